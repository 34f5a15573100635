// Stand-in for androidx recyclerview-selection's SelectionTracker, which no registry here serves.
// Written from this app's callers, which only ask whether a key is selected.
package androidx.recyclerview.selection;

import androidx.annotation.Nullable;

public abstract class SelectionTracker<K> {

    public abstract boolean isSelected(@Nullable K key);
}
