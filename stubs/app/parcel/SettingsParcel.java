// Stand-in for a play-services-ads parcel (type 0 of MultiTypeParcelCreator, which nests an array of itself).
// Only its constructor and CREATOR are used; it holds nothing.
package app.parcel;

public final class SettingsParcel {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(0);

    public SettingsParcel(String label, int primaryValue, int secondaryValue, boolean enabled, int interruptionFilter, int policyAccess, SettingsParcel[] nestedSettings, boolean afterCall, boolean beforeCall, boolean msgSender, boolean lightsEffect, boolean vibrateEffect, boolean fromFav, boolean fromCont, boolean fromAny) {
    }
}
