package tz.co.tcbbank.agencybanking.model;

import java.io.Serializable;

/**
 * The four finger images (index to little, base64) of one hand, "Left" or "Right".
 */
public class Hand implements Serializable {
    private String handType;
    private String finger1;
    private String finger2;
    private String finger3;
    private String finger4;

    public void setHandType(String handType) {
        this.handType = handType;
    }

    public void setFinger1(String finger1) {
        this.finger1 = finger1;
    }

    public void setFinger2(String finger2) {
        this.finger2 = finger2;
    }

    public void setFinger3(String finger3) {
        this.finger3 = finger3;
    }

    public void setFinger4(String finger4) {
        this.finger4 = finger4;
    }
}
