// Stand-in for androidx recyclerview-selection's ItemKeyProvider, which no registry here serves.
// Written from this app's callers: maps adapter positions to selection keys and back.
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {
    /** Keys are known only for the items currently laid out. */
    public static final int SCOPE_MAPPED = 0;

    /** SCOPE_MAPPED is the only scope here, so scope asks for nothing more. */
    protected ItemKeyProvider(int scope) {
    }

    public abstract @Nullable K getKey(int position);

    public abstract int getPosition(@NonNull K key);
}
