package com.sysabex;

/**
 * Action names used for capture events
 */
public final class CaptureActions
{
  /**
   * These fields are not final, so any code can reassign them.
   */
  public static String CAPTURE_ACTION = "com.sysabex.capture";
  
  public static String CAPTURED_ACTION = "com.sysabex.captured"; 
  
  public static String NFIQ_UPDATE_ACTION = "com.sysabex.nfiq.update";
  
  public static String FOCUS_ACTION = "com.sysabex.focus";
}
