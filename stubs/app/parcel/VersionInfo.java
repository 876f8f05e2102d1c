// Stand-in for a play-services-ads parcel (type 3 of MultiTypeParcelCreator). It holds nothing.
package app.parcel;

public final class VersionInfo {
    public VersionInfo(int version) {
    }
}
