package tz.co.tcbbank.agencybanking.model;

import java.io.Serializable;

/**
 * A request to the national-ID (NIDA) service, by ninQryType: "qns" asks for a security question
 * (reqQns "Y") or answers one (answerQnsCode, answerQns); "bio" sends one finger image with its
 * code ("L1".."R5"); "syncbio" sends the four fingers of one hand.
 */
public class NidaRequest implements Serializable {
    private String nin;
    private String ninQryType;
    private String reqQns;
    private String answerQnsCode;
    private String answerQns;
    private String fingerImage;
    private String fingerCode;
    private Hand biometrics;

    public String getNin() {
        return nin;
    }

    public void setNin(String nin) {
        this.nin = nin;
    }

    public String getNinQryType() {
        return ninQryType;
    }

    public void setNinQryType(String ninQryType) {
        this.ninQryType = ninQryType;
    }

    public String getReqQns() {
        return reqQns;
    }

    public void setReqQns(String reqQns) {
        this.reqQns = reqQns;
    }

    public String getAnswerQnsCode() {
        return answerQnsCode;
    }

    public void setAnswerQnsCode(String answerQnsCode) {
        this.answerQnsCode = answerQnsCode;
    }

    public String getAnswerQns() {
        return answerQns;
    }

    public void setAnswerQns(String answerQns) {
        this.answerQns = answerQns;
    }

    public String getFingerImage() {
        return fingerImage;
    }

    public void setFingerImage(String fingerImage) {
        this.fingerImage = fingerImage;
    }

    public String getFingerCode() {
        return fingerCode;
    }

    public void setFingerCode(String fingerCode) {
        this.fingerCode = fingerCode;
    }

    public void setBiometrics(Hand biometrics) {
        this.biometrics = biometrics;
    }
}
