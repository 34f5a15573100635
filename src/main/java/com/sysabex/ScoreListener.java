/*
 * Callbacks for quality verdict changes and LManager replacement.
 */
package com.sysabex;

public interface ScoreListener {
     void onScoreChanged(boolean qualityGood);
     void onManagerChanged(LManager newManager);
}
