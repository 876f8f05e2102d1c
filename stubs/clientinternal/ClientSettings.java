// Stand-in for play-services-basement's GetServiceRequest (type 20 of MultiTypeParcelCreator): the fields
// that MultiTypeParcelCreator.writeClientSettings writes back.
package clientinternal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;

import com.google.android.gms.common.api.Scope;

import connection.StatusDetail;

public final class ClientSettings {
    public static final Scope[] DEFAULT_SCOPES = new Scope[0];
    public static final StatusDetail[] DEFAULT_FEATURES = new StatusDetail[0];
    public final int version, serviceId, clientVersion, apiType;
    public final String packageName, attributionTag;
    public final IBinder binder;
    public final Scope[] scopes;
    public final Bundle extras;
    public final Account account;
    public final StatusDetail[] features, apiFeatures;
    public final boolean requiresTelemetry, attributionEnabled;

    /**
     * The arguments are stored exactly as given, so null scopes, extras or features stay null
     * here, whereas Play services' GetServiceRequest substitutes empty defaults for them.
     */
    public ClientSettings(int version, int serviceId, int clientVersion, String packageName, IBinder binder, Scope[] scopes, Bundle extras, Account account, StatusDetail[] features, StatusDetail[] apiFeatures, boolean requiresTelemetry, int apiType, boolean attributionEnabled, String attributionTag) {
        this.version = version;
        this.serviceId = serviceId;
        this.clientVersion = clientVersion;
        this.packageName = packageName;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.features = features;
        this.apiFeatures = apiFeatures;
        this.requiresTelemetry = requiresTelemetry;
        this.apiType = apiType;
        this.attributionEnabled = attributionEnabled;
        this.attributionTag = attributionTag;
    }
}
