package tz.co.tcbbank.agencybanking.model;

/**
 * A customer picked as a signatory: name, customer number (RIM) and phone. Each one made gets its
 * own id, the key the selection library uses.
 */
public class RimName {
    private static long lastId = 0;

    private final long id;
    private String name;
    private String rimNo;
    private String msisdn;

    public RimName(String name, String rimNo, String msisdn) {
        this.id = ++lastId;
        this.name = name;
        this.rimNo = rimNo;
        this.msisdn = msisdn;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRimNo() {
        return rimNo;
    }

    public String getMsisdn() {
        return msisdn;
    }
}
