// Stand-in for a play-services-ads parcel (type 6 of MultiTypeParcelCreator). It holds nothing.
package labels;

public final class LabelInfo {
    public LabelInfo(String label, int code) {
    }
}
