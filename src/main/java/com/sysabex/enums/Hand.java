/*
 * Names the left and right hands; toString returns each constant's lowercase label, not its name.
 */
package com.sysabex.enums;

import java.io.Serializable;

@SuppressWarnings("unused")
public enum Hand implements Serializable {
    LEFT("left"),
    RIGHT("right");

    String hand = "";

    Hand(String hand) {
        this.hand = hand;
    }

    @Override
    public final String toString() {
        return hand;
    }
}
