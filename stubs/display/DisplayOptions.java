// Stand-in for a play-services-ads parcel (type 7 of MultiTypeParcelCreator). It holds nothing.
package display;

import app.parcel.MultiTypeParcelCreator;

public final class DisplayOptions {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(7);

    public DisplayOptions(boolean enabled, boolean visible, String label, boolean muted, float ratio, int mode, boolean fullscreen, boolean immersive, boolean custom) {
    }
}
