/*
 * Holds one log tag, built by WorkLogger.tagWithPrefix from a fixed name.
 */
package app.constraint;

import app.work.WorkLogger;

/** Logger tag. */
abstract public class TrackingTags {
    public static final String TAG = WorkLogger.tagWithPrefix("ConstraintTrkngWrkr");
}
