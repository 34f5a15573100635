/*
 * Matcher kinds, each with a short code in getScore and a threshold in getQualityScore;
 * ResultEvaluator compares a match score against BOZORTH's 40.
 */
package com.sysabex.enums;

public enum Action {
    AWARE("aw", 4D),
    BOZORTH("bz", 40D),
    INNOVATIRCS("in", 60D),
    NEURO("ve", 98D),
    IDENTY("idty", 10D);
    public String getScore = "";
    public double getQualityScore = 0;

    Action(String code, double score) {
        this.getScore = code;
        this.getQualityScore = score;
    }
}
