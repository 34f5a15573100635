package tz.co.tcbbank.agencybanking.model;

/**
 * The branch an account belongs to.
 */
public class Branch {
    private String name;

    public String getName() {
        return name;
    }
}
