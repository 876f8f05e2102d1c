/*
 * Keeps a shared boolean array in step with a multi-choice dialog, writing each item's new checked
 * state into the slot at that item's index.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.fi1;

public final class CheckedItemsClickListener implements DialogInterface.OnMultiChoiceClickListener {
    public final boolean[] checkedItems;

    public CheckedItemsClickListener(boolean[] checkedItems) {
        this.checkedItems = checkedItems;
    }

    @Override // android.content.DialogInterface.OnMultiChoiceClickListener
    public final void onClick(DialogInterface dialogInterface, int i, boolean z) {
        boolean[] checkedItems = this.checkedItems;
        fi1.g(checkedItems, "$checkedItems");
        // An index past the array's end throws ArrayIndexOutOfBoundsException.
        checkedItems[i] = z;
    }
}
