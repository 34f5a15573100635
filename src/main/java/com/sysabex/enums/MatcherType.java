package com.sysabex.enums;

public enum MatcherType {
    /**
     * Each constant pairs a short code with a score fixed at declaration.
     */
    AWARE("aw", 4D),
    BOZORTH("bz", 40D),
    INNOVATIRCS("in", 60D),
    NEURO("ve", 98D),
    IDENTY("idty", 10D);
    public String code = "";
    public double score = 0;

    MatcherType(String code, double score) {
        this.code = code;
        this.score = score;
    }
}
