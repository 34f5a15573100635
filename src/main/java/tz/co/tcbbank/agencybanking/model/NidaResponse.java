/*
 * Read-only result of sendNidaPayload, filled by Gson from JSON whose keys must match these
 * lowercase field names exactly. With no setters, values come only from deserialization, and every
 * field is a string. Which fields arrive depends on bodystatus, so a caller branches on it first;
 * any key absent from the reply leaves its field null.
 */
package tz.co.tcbbank.agencybanking.model;

import java.io.Serializable;

/**
 * The NIDA service's answer. bodystatus "120" carries a question (rqcode, en, sw); "00" carries
 * the person's record (photo and signature as base64, dateofbirth as yyyy-MM-dd).
 */
public class NidaResponse implements Serializable {
    /**
     * Checked before anything else; the question fields and the record fields are not expected
     * together in one reply.
     */
    private String bodystatus;
    private String rqcode;
    /**
     * The question text comes in two languages under the same codes LocaleHelper stores, so a
     * screen can pick en or sw by the saved language.
     */
    private String en;
    private String sw;
    private String nin;
    private String photo;
    private String signature;
    private String firstname;
    private String middlename;
    private String surname;
    private String sex;
    private String dateofbirth;
    private String nationality;
    private String birthregion;
    private String birthdistrict;
    private String birthward;
    private String placeofbirth;

    public String getBodystatus() {
        return bodystatus;
    }

    public String getRqcode() {
        return rqcode;
    }

    public String getEn() {
        return en;
    }

    public String getSw() {
        return sw;
    }

    public String getNin() {
        return nin;
    }

    public String getPhoto() {
        return photo;
    }

    public String getSignature() {
        return signature;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getMiddlename() {
        return middlename;
    }

    public String getSurname() {
        return surname;
    }

    public String getSex() {
        return sex;
    }

    public String getDateofbirth() {
        return dateofbirth;
    }

    public String getNationality() {
        return nationality;
    }

    public String getBirthregion() {
        return birthregion;
    }

    public String getBirthdistrict() {
        return birthdistrict;
    }

    public String getBirthward() {
        return birthward;
    }

    public String getPlaceofbirth() {
        return placeofbirth;
    }
}
