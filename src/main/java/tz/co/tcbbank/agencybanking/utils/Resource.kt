/*
 * Pairs an optional result with a status and an optional message, so callers can branch on status.
 */
package tz.co.tcbbank.agencybanking.utils

data class Resource<out T>(val status: Status, val data:T?, val message: String?) {
    //here we are creating some helper methods
    companion object {
        /**
         * Success always carries a null message.
         */
        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS,data, null)
        }

        /**
         * Error is the only factory that takes a message, and the message must not be null.
         */
        fun <T>error(data: T?, message: String): Resource<T> {
            return Resource(Status.ERROR, data,message)
        }
        fun <T>loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data,null)
        }
    }
}
