// Stand-in for a play-services-ads parcel (type 1 of MultiTypeParcelCreator). It holds nothing.
package app.parcel;

public final class CounterInfo {
    public CounterInfo(int count, int secondId, long millis, String text) {
    }
}
