package com.sysabex.enums;

import java.io.Serializable;

/**
 * What one capture takes: four fingers or a thumb of a hand, both thumbs, or one finger. Single
 * fingers of the same hand can be captured together (canClub). Modes of the same finger(s) on
 * either hand share a code.
 */
public enum FingerDetectionMode implements Serializable {
    L4F(Hand.LEFT, null, false, "4F"),
    R4F(Hand.RIGHT, null, false, "4F"),
    TWO_THUMB(null, Finger.THUMB, false, null),
    LEFT_THUMB(Hand.LEFT, Finger.THUMB, false, "THUMB"),
    RIGHT_THUMB(Hand.RIGHT, Finger.THUMB, false, "THUMB"),
    LEFT_INDEX(Hand.LEFT, Finger.INDEX, true, "INDEX"),
    LEFT_MIDDLE(Hand.LEFT, Finger.MIDDLE, true, "MIDDLE"),
    LEFT_RING(Hand.LEFT, Finger.RING, true, "RING"),
    LEFT_LITTLE(Hand.LEFT, Finger.LITTLE, true, "LITTLE"),
    RIGHT_INDEX(Hand.RIGHT, Finger.INDEX, true, "INDEX"),
    RIGHT_MIDDLE(Hand.RIGHT, Finger.MIDDLE, true, "MIDDLE"),
    RIGHT_RING(Hand.RIGHT, Finger.RING, true, "RING"),
    RIGHT_LITTLE(Hand.RIGHT, Finger.LITTLE, true, "LITTLE");

    private final Hand hand;
    private final Finger finger;
    private final boolean club;
    private final String code;

    FingerDetectionMode(Hand hand, Finger finger, boolean club, String code) {
        this.hand = hand;
        this.finger = finger;
        this.club = club;
        this.code = code;
    }

    public final Hand getHand() {
        return hand;
    }

    /**
     * Null for the four-finger modes.
     */
    public final Finger getFinger() {
        return finger;
    }

    public final boolean canClub() {
        return club;
    }

    public final String getCode() {
        return code;
    }

    /**
     * The same mode on the other hand; TWO_THUMB stays itself.
     */
    public final FingerDetectionMode changeHand() {
        for (FingerDetectionMode mode : values()) {
            if (hand != null && mode.hand != null && mode.hand != hand && mode.finger == finger) {
                return mode;
            }
        }
        return this;
    }

    public final String getTransactionCode() {
        return name();
    }
}
