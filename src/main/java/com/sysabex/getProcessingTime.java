package com.sysabex;

/**
 * Called once IdentyResponse.fillPrintsInfo has filled the response.
 */
public interface getProcessingTime {
    void values();
}
