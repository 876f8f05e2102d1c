/*
 * Holds one label TextView, which the code using it assigns.
 */
package app.alarm.ui;

import android.widget.TextView;

public final class TextViewHolder {
    public TextView label;
}
