package app.alarm.store;

import app.common.Companion;
import app.helper.BaseHelper;
import app.source.ImageSource;

/**
 * Adds nothing to BaseHelper except the static companion and instance fields.
 */
final public class ViewHelper extends BaseHelper {
    public ViewHelper(ImageSource imageSource) {
        super(imageSource);
    }

    public static final Companion companion = new Companion(18, 0);
    public static ViewHelper instance;
}
