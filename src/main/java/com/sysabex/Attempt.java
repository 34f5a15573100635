/*
 * Immutable record of one finger capture attempt, carrying scores, quality flags and stage timings
 * in final fields that only the constructor sets.
 */
package com.sysabex;

/**
 * One capture attempt of a finger, as reported to IdentyResponseListener.onAttempt.
 */
public final class Attempt {
    public final int score;
    public final double error;
    public final int qc;
    public final int attempt;
    public final float spoofScore;
    public final float outerStd;
    public final float imageStd;
    public final long binaTime;
    public final long luqaTime;
    public final long naTime;
    public final boolean quality;
    public final boolean qualityFailed;

    /**
     * Arguments are stored in the order given, with no checks, so callers must pass the three long
     * timings and the two flags in exactly this order, because swapped values of the same type
     * still compile.
     */
    public Attempt(int score, double error, int qc, int attempt, float spoofScore, float outerStd, float imageStd,
                   long binaTime, long luqaTime, long naTime, boolean quality, boolean qualityFailed) {
        this.score = score;
        this.error = error;
        this.qc = qc;
        this.attempt = attempt;
        this.spoofScore = spoofScore;
        this.outerStd = outerStd;
        this.imageStd = imageStd;
        this.binaTime = binaTime;
        this.luqaTime = luqaTime;
        this.naTime = naTime;
        this.quality = quality;
        this.qualityFailed = qualityFailed;
    }
}
