/*
 * Holds a text and a boxed score; getScore returns null until set.
 */
package com.sysabex.a;

public final class Action {
    String text;
    Integer score;

    public final Integer getScore() {
        return this.score;
    }

    public final String getText() {
        return this.text;
    }

}
