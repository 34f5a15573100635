package tz.co.tcbbank.agencybanking.model;

/**
 * Text to filter a list by.
 */
public class QueryReq {
    private String query;

    public QueryReq(String query) {
        this.query = query;
    }
}
