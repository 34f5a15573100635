/*
 * Tracks an angle in degrees and changes its stored value only when a new reading is more than 60
 * degrees away around the circle, snapping the accepted reading to a multiple of 90.
 */
package org.sysabex.opencv.d;

import com.sysabex.support.Attempt;

import java.util.Hashtable;

public final class RotationTracker {
    private boolean active = false;
    private int DegreeCounter = 0;
    public RotationTracker(){
        super();
    }
    public RotationTracker(byte unused) {
        active = true;
        new Hashtable<Integer, Integer>();
        Attempt.FormatException();
    }
    public final void update(int angle) {
        // A reading of -1 returns at once and leaves DegreeCounter unchanged.
        if (angle == -1 ) return;
        int total = Math.abs(angle - DegreeCounter);
        // dist is the shorter way round the circle: from 0 to 350 the total is 350, so dist is 10
        // and nothing changes.
        int dist = total > 180 ? 360 - total : total;
        if (dist > 60 ){
            // snap to the nearest multiple of 90 degrees
            angle = (angle + 45) / 90 * 90 % 360;
            // With angle 100 and DegreeCounter 0, dist is 100, the snap gives 145 / 90 * 90 = 90,
            // and DegreeCounter becomes 90.
            if (angle != DegreeCounter){
                DegreeCounter = angle;
                Attempt.FormatException();
            }
        }
    }
    public final boolean isActive() {
        return active;
    }
}
