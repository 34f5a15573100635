// Stand-in for androidx recyclerview-selection's ItemDetailsLookup, which no registry here serves.
// Written from this app's callers: maps a touch to the item under it.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemDetailsLookup<K> {

    /** The item under the touch, or null where there is none. */
    public abstract @Nullable ItemDetails<K> getItemDetails(@NonNull MotionEvent e);

    /** One item: its adapter position and its selection key. */
    public abstract static class ItemDetails<K> {
        public abstract int getPosition();

        public abstract @Nullable K getSelectionKey();
    }
}
