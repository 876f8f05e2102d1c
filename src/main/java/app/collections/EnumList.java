/*
 * Implements the List lookups for an enum-valued list. contains, indexOf and lastIndexOf first
 * reject any element that is not an Enum, then work from that element's ordinal.
 */
package app.collections;

import com.google.android.gms.internal.ads.fi1;

import java.io.Serializable;

import kotlin.collections.AbstractList;

public final class EnumList extends AbstractList implements Serializable {
    @Override // java.util.List
    public final boolean contains(Object element) {
        // A non-Enum element returns false without touching the list, and so does null, because
        // instanceof is false for null.
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum element2 = (Enum) element;
        fi1.g(element2, "element");
        int ordinal = element2.ordinal();
        fi1.g(null, "<this>");
        if (ordinal >= 0) {
            throw null;
        }
        return false;
    }

    @Override
    public final int getSize() {
        throw null;
    }

    @Override // java.util.List
    public final Object get(int index) {
        throw null;
    }

    @Override // java.util.List
    public final int indexOf(Object element) {
        // Null and non-Enum arguments give -1, which is List's not-found result.
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        fi1.g(element2, "element");
        int ordinal = element2.ordinal();
        fi1.g(null, "<this>");
        if (ordinal >= 0) {
            throw null;
        }
        return -1;
    }

    @Override // java.util.List
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum element2 = (Enum) element;
        fi1.g(element2, "element");
        // This reuses indexOf, so the first and last positions of an element are always reported
        // as the same value.
        return indexOf(element2);
    }
}
