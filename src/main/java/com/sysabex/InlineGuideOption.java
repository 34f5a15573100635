package com.sysabex;

/**
 * Animation of the inline guide: duration of one run in milliseconds and number of repeats.
 */
public final class InlineGuideOption {
    private final int duration;
    private final int numberOfRepeats;

    public InlineGuideOption(int duration, int numberOfRepeats) {
        this.duration = duration;
        this.numberOfRepeats = numberOfRepeats;
    }

    public final int getDuration() {
        return duration;
    }

    public final int getNumberOfRepeats() {
        return numberOfRepeats;
    }
}
