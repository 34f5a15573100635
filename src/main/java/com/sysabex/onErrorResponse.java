/*
 * Declares an empty public class with no fields or methods.
 */
package com.sysabex;

public class onErrorResponse {}
