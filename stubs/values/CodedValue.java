// Stand-in for a play-services-ads parcel (type 9 of MultiTypeParcelCreator). It holds nothing.
package values;

public final class CodedValue {
    public CodedValue(String name, int code) {
    }
}
