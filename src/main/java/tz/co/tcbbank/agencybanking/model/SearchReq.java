package tz.co.tcbbank.agencybanking.model;

/**
 * A customer search: the field to search by (e.g. "custno") and the text to look for.
 */
public class SearchReq {
    private String searchBy;
    private String searchText;

    public SearchReq(String searchBy, String searchText) {
        this.searchBy = searchBy;
        this.searchText = searchText;
    }
}
