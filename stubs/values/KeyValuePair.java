// Stand-in for a play-services-ads parcel (type 8 of MultiTypeParcelCreator). It holds nothing.
package values;

public final class KeyValuePair {
    public KeyValuePair(String key, String value) {
    }
}
