/*
 * Auto-complete suggestion adapter for OpeningReason objects, showing each reason's description as
 * its row text. getObject gives the full reason at a clicked position. Filtering returns the
 * complete list for any non-null query, so typing never reduces the choices. The dropdown is
 * invalidated when the query is null or no reasons are loaded.
 */
package tz.co.tcbbank.agencybanking.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

import tz.co.tcbbank.agencybanking.model.OpeningReason;

public class ReasonSuggestAdapter extends ArrayAdapter<String> implements Filterable {

    private final List<OpeningReason> mListData = new ArrayList<>();

    public ReasonSuggestAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * The list is replaced in place without an explicit notify; the next filter pass triggers
     * notifyDataSetChanged.
     */
    public void setData(List<OpeningReason> list) {
        mListData.clear();
        mListData.addAll(list);
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public String getItem(int position) {
        return mListData.get(position).getDescription();
    }

    public OpeningReason getObject(int position){
        return mListData.get(position);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                if (charSequence != null) {
                    // The live list itself becomes the result, so every loaded reason is offered.
                    filterResults.values = mListData;
                    filterResults.count = mListData.size();
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // An empty result, including a null query, calls notifyDataSetInvalidated rather
                // than notifyDataSetChanged.
                if (filterResults != null && filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
    }
}
