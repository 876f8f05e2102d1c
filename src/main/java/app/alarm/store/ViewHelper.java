package app.alarm.store;

import app.common.Companion;
import android.content.Context;

/**
 * Adds nothing to PrefsStore except the static companion and instance fields.
 */
final public class ViewHelper extends PrefsStore {
    public ViewHelper(Context context) {
        super(context);
    }

    public static final Companion companion = new Companion(18, 0);
    public static ViewHelper instance;
}
