/*
 * Holds four action-name strings used for capture, captured, NFIQ update and focus events.
 */
package com.sysabex;

/**
 * Action names used for capture events
 */
public final class getCaptureTime
{
  public static String Action = "com.sysabex.capture";
  
  public static String Attempt = "com.sysabex.captured"; 
  
  public static String valueOf = "com.sysabex.nfiq.update";
  
  public static String values = "com.sysabex.focus";
}
