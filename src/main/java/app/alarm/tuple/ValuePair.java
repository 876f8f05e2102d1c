/*
 * Two untyped values fixed at construction; readers cast first and second themselves.
 */
package app.alarm.tuple;

/**
 * 2 つの値の組です (終了ダイアログの広告画像とそのパッケージ名)。
 */
public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
