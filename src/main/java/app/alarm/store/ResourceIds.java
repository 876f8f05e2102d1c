/*
 * Holds two fixed arrays of integer resource identifiers for other code to read; callers that
 * index attrIds rely on the entries keeping the order listed.
 */
package app.alarm.store;

/** Resource IDs. */
public abstract class ResourceIds {
    public static final int[] attrIds = {
        2130968734,
        2130968735,
        2130968736,
        2130968737,
        2130968738,
        2130968739,
        2130968740,
        2130968741,
        2130968742,
        2130968743,
        2130968744,
        2130969137,
        2130969180,
        2130969181,
        2130969182,
        2130969183,
        2130969184,
        2130969185,
        2130969186,
        2130969187,
        2130969188
    };

    public static final int[] colorIds = {
        2130969133
    };
}
