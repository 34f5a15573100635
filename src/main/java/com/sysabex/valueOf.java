/*
 * Three outcomes: success, a retake, or no success.
 */
package com.sysabex;

public enum valueOf {
   SUCCESS,
   RETAKE,
   UNSUCCESS
}
