/*
 * Three states an operation can report: success, error or loading.
 */
package tz.co.tcbbank.agencybanking.utils

enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
