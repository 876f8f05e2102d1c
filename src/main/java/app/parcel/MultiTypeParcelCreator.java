package app.parcel;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.vs;

import java.util.ArrayList;

import clientinternal.AccountRequest;
import clientinternal.ClientSettings;
import clientinternal.ConfigBundle;
import clientinternal.ConnectionInfo;
import clientinternal.FlagSet;
import clientinternal.ItemInfo;
import clientinternal.ItemList;
import clientinternal.RequestOptions;
import connection.ResultInfo;
import connection.StatusDetail;
import display.DisplayOptions;
import labels.LabelInfo;
import overlay.ServiceInfo;
import parcelreading.ParcelReader;
import parcelwriting.ParcelWriter;
import results.CombinedResult;
import results.IntentResult;
import results.NameList;
import results.TokenResult;
import savedstate.IntegerValue;
import timing.TimeWindow;
import values.CodedValue;
import values.KeyValuePair;

// One creator for several parcelable classes; the type given to the constructor picks the class.
public final class MultiTypeParcelCreator implements Parcelable.Creator {
    public final int type;

    public MultiTypeParcelCreator(int type) {
        this.type = type;
    }

    // Writes the client settings in the field layout that type 20 reads back.
    public static void writeClientSettings(ClientSettings settings, Parcel parcel, int flags) {
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        int version = settings.version;
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(version);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(settings.serviceId);
        ParcelWriter.writeHeader(parcel, 3, 4);
        parcel.writeInt(settings.clientVersion);
        ParcelWriter.writeString(parcel, 4, settings.packageName);
        ParcelWriter.writeBinder(parcel, 5, settings.binder);
        ParcelWriter.writeTypedArray(parcel, 6, settings.scopes, flags);
        ParcelWriter.writeBundle(parcel, 7, settings.extras);
        ParcelWriter.writeParcelable(parcel, 8, settings.account, flags);
        ParcelWriter.writeTypedArray(parcel, 10, settings.features, flags);
        ParcelWriter.writeTypedArray(parcel, 11, settings.apiFeatures, flags);
        ParcelWriter.writeHeader(parcel, 12, 4);
        parcel.writeInt(settings.requiresTelemetry ? 1 : 0);
        ParcelWriter.writeHeader(parcel, 13, 4);
        parcel.writeInt(settings.apiType);
        int attribution = settings.attributionEnabled ? 1 : 0;
        ParcelWriter.writeHeader(parcel, 14, 4);
        parcel.writeInt(attribution);
        ParcelWriter.writeString(parcel, 15, settings.attributionTag);
        ParcelWriter.finishObjectHeader(parcel, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (type) {
            case 0: {
                int validateObjectHeader = ParcelReader.readHeader(parcel);
                String label = null;
                SettingsParcel[] nestedSettings = null;
                boolean enabled = false;
                int primaryValue = 0;
                int secondaryValue = 0;
                int interruptionFilter = 0;
                int policyAccess = 0;
                boolean lightsEffect = false;
                boolean vibrateEffect = false;
                boolean afterCall = false;
                boolean beforeCall = false;
                boolean msgSender = false;
                boolean fromAny = false;
                boolean fromCont = false;
                boolean fromFav = false;
                while (parcel.dataPosition() < validateObjectHeader) {
                    int fieldId = parcel.readInt();
                    // the low 16 bits of the field header hold the field number
                    switch ((char) fieldId) {
                        case 2:
                            label = ParcelReader.readString(parcel, fieldId);
                            break;
                        case 3:
                            primaryValue = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case 4:
                            secondaryValue = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case 5:
                            enabled = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 6:
                            interruptionFilter = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case 7:
                            policyAccess = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case 8:
                            nestedSettings = (SettingsParcel[]) ParcelReader.readTypedArray(parcel, fieldId, SettingsParcel.CREATOR);
                            break;
                        case 9:
                            afterCall = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 10:
                            beforeCall = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 11:
                            msgSender = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 12:
                            lightsEffect = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 13:
                            vibrateEffect = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 14:
                            fromFav = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 15:
                            fromCont = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case 16:
                            fromAny = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, validateObjectHeader);
                return new SettingsParcel(label, primaryValue, secondaryValue, enabled, interruptionFilter,
                        policyAccess, nestedSettings,
                        afterCall, beforeCall, msgSender,
                        lightsEffect, vibrateEffect,
                        fromFav, fromCont, fromAny);
            }
            case 1: {
                int end = ParcelReader.readHeader(parcel);
                int cnt = 0;
                long millis = 0;
                int secondId = 0;
                String text = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            cnt = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0002':
                            secondId = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0003':
                            text = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0004':
                            millis = ParcelReader.readLong(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new CounterInfo(cnt, secondId,
                        millis, text);
            }
            case 2: {
                int end = ParcelReader.readHeader(parcel);
                long time = 0L;
                Bundle extras = null;
                ExtraInfo extraInfo = null;
                String name = null;
                String origin = null;
                String detail = null;
                String category = null;
                String tag = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            name = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0002':
                            time = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\u0003':
                            extraInfo = (ExtraInfo) ParcelReader.readParcelable(parcel, fieldId, ExtraInfo.CREATOR);
                            break;
                        case '\u0004':
                            extras = ParcelReader.readBundle(parcel, fieldId);
                            break;
                        case '\u0005':
                            origin = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0006':
                            detail = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0007':
                            category = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\b':
                            tag = ParcelReader.readString(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new EventRecord(name, time,
                        extraInfo, extras, origin,
                        detail, category, tag);
            }
            case 3: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    if ((char) fieldId != '\u0002') {
                        ParcelReader.skipUnknown(parcel, fieldId);
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new VersionInfo(version);
            }
            case 4: {
                int end = ParcelReader.readHeader(parcel);
                boolean allowed = false;
                String action = null;
                String url = null;
                String mimeType = null;
                String packageName = null;
                String className = null;
                String flags = null;
                String extras = null;
                Intent intent = null;
                IBinder listenerBinder = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            action = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0003':
                            url = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0004':
                            mimeType = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0005':
                            packageName = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0006':
                            className = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0007':
                            flags = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\b':
                            extras = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\t':
                            intent = (Intent) ParcelReader.readParcelable(parcel, fieldId, Intent.CREATOR);
                            break;
                        case '\n':
                            listenerBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u000b':
                            allowed = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ServiceInfo(action, url,
                        mimeType, packageName,
                        className, flags,
                        extras, intent,
                        listenerBinder, allowed);
            }
            case 5: {
                int end = ParcelReader.readHeader(parcel);
                ServiceInfo serviceInfo = null;
                IBinder adBinder = null;
                IBinder listenerBinder = null;
                IBinder callbackBinder = null;
                IBinder viewBinder = null;
                String baseUrl = null;
                boolean customClose = false;
                String html = null;
                IBinder controllerBinder = null;
                int orientation = 0;
                int overlayType = 0;
                String url = null;
                vs versionInfo = null;
                String debugText = null;
                DisplayOptions displayOptions = null;
                IBinder eventBinder = null;
                String requestId = null;
                String adUnitId = null;
                String correlationId = null;
                IBinder reportBinder = null;
                IBinder signalBinder = null;
                IBinder queryBinder = null;
                boolean privileged = false;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            serviceInfo = (ServiceInfo) ParcelReader.readParcelable(parcel, fieldId, ServiceInfo.CREATOR);
                            break;
                        case '\u0003':
                            adBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0004':
                            listenerBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0005':
                            callbackBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0006':
                            viewBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0007':
                            baseUrl = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\b':
                            customClose = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\t':
                            html = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\n':
                            controllerBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u000b':
                            orientation = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\f':
                            overlayType = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\r':
                            url = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u000e':
                            versionInfo = (vs) ParcelReader.readParcelable(parcel, fieldId, vs.CREATOR);
                            break;
                        case '\u0010':
                            debugText = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0011':
                            displayOptions = (DisplayOptions) ParcelReader.readParcelable(parcel, fieldId, DisplayOptions.CREATOR);
                            break;
                        case '\u0012':
                            eventBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0013':
                            requestId = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0018':
                            adUnitId = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0019':
                            correlationId = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u001a':
                            reportBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u001b':
                            signalBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u001c':
                            queryBinder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u001d':
                            privileged = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new AdOverlayInfoParcel(serviceInfo, adBinder,
                        listenerBinder, callbackBinder, viewBinder,
                        baseUrl, customClose, html,
                        controllerBinder, orientation, overlayType,
                        url, versionInfo, debugText,
                        displayOptions, eventBinder, requestId,
                        adUnitId, correlationId, reportBinder,
                        signalBinder, queryBinder, privileged);
            }
            case 6: {
                int end = ParcelReader.readHeader(parcel);
                int code = 0;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            code = ParcelReader.readInt(parcel, fieldId);
                        }
                    } else {
                        label = ParcelReader.readString(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new LabelInfo(label, code);
            }
            case 7: {
                int end = ParcelReader.readHeader(parcel);
                float ratio = 0.0f;
                boolean enabled = false;
                boolean visible = false;
                boolean muted = false;
                int mode = 0;
                boolean fullscreen = false;
                boolean immersive = false;
                boolean custom = false;
                String label = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0002':
                            enabled = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0003':
                            visible = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0004':
                            label = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0005':
                            muted = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0006':
                            ParcelReader.ensureSize(parcel, fieldId, 4);
                            ratio = parcel.readFloat();
                            break;
                        case '\u0007':
                            mode = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\b':
                            fullscreen = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\t':
                            immersive = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\n':
                            custom = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new DisplayOptions(enabled, visible, label, muted, ratio, mode, fullscreen, immersive, custom);
            }
            case 8: {
                int end = ParcelReader.readHeader(parcel);
                String key = null;
                String value = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            value = ParcelReader.readString(parcel, fieldId);
                        }
                    } else {
                        key = ParcelReader.readString(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new KeyValuePair(key, value);
            }
            case 9: {
                int end = ParcelReader.readHeader(parcel);
                int code = 0;
                String name = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            code = ParcelReader.readInt(parcel, fieldId);
                        }
                    } else {
                        name = ParcelReader.readString(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new CodedValue(name, code);
            }
            case 10: {
                int end = ParcelReader.readHeader(parcel);
                int versionCode = 0;
                String id = null;
                String idToken = null;
                String email = null;
                String displayName = null;
                Uri photoUrl = null;
                String serverAuthCode = null;
                String obfuscatedId = null;
                ArrayList grantedScopes = null;
                String givenName = null;
                String familyName = null;
                long expirationTime = 0;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            versionCode = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0002':
                            id = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0003':
                            idToken = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0004':
                            email = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0005':
                            displayName = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0006':
                            photoUrl = (Uri) ParcelReader.readParcelable(parcel, fieldId, Uri.CREATOR);
                            break;
                        case '\u0007':
                            serverAuthCode = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\b':
                            expirationTime = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\t':
                            obfuscatedId = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\n':
                            Parcelable.Creator<Scope> creator = Scope.CREATOR;
                            int size = ParcelReader.readSize(parcel, fieldId);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                grantedScopes = null;
                                break;
                            } else {
                                grantedScopes = parcel.createTypedArrayList(creator);
                                parcel.setDataPosition(dataPosition + size);
                                break;
                            }
                        case '\u000b':
                            givenName = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\f':
                            familyName = ParcelReader.readString(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTime, obfuscatedId, grantedScopes, givenName, familyName);
            }
            case 11: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                String scopeUri = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            scopeUri = ParcelReader.readString(parcel, fieldId);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new Scope(version, scopeUri);
            }
            case 12: {
                int end = ParcelReader.readHeader(parcel);
                int versionCode = 0;
                int statusCode = 0;
                String statusMessage = null;
                PendingIntent pendingIntent = null;
                ResultInfo resultInfo = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u03e8') {
                                        ParcelReader.skipUnknown(parcel, fieldId);
                                    } else {
                                        versionCode = ParcelReader.readInt(parcel, fieldId);
                                    }
                                } else {
                                    resultInfo = (ResultInfo) ParcelReader.readParcelable(parcel, fieldId, ResultInfo.CREATOR);
                                }
                            } else {
                                pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, fieldId, PendingIntent.CREATOR);
                            }
                        } else {
                            statusMessage = ParcelReader.readString(parcel, fieldId);
                        }
                    } else {
                        statusCode = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new Status(versionCode, statusCode, statusMessage, pendingIntent, resultInfo);
            }
            case 13: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                ArrayList items = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            Parcelable.Creator<ItemInfo> creator = ItemInfo.CREATOR;
                            int size = ParcelReader.readSize(parcel, fieldId);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                items = null;
                            } else {
                                items = parcel.createTypedArrayList(creator);
                                parcel.setDataPosition(dataPosition + size);
                            }
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ItemList(version, items);
            }
            case 14: {
                int end = ParcelReader.readHeader(parcel);
                long startMillis = 0L;
                long endMillis = 0L;
                int kind = 0;
                int code = 0;
                int count = 0;
                int category = 0;
                int duration = -1;
                String name = null;
                String detail = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            kind = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0002':
                            code = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0003':
                            count = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0004':
                            startMillis = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\u0005':
                            endMillis = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\u0006':
                            name = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0007':
                            detail = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\b':
                            category = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\t':
                            duration = ParcelReader.readInt(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ItemInfo(kind, code, count, startMillis, endMillis, name, detail, category, duration);
            }
            case 15: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                Account account = null;
                int sessionId = 0;
                GoogleSignInAccount googleSignInAccount = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelReader.skipUnknown(parcel, fieldId);
                                } else {
                                    googleSignInAccount = (GoogleSignInAccount) ParcelReader.readParcelable(parcel, fieldId, GoogleSignInAccount.CREATOR);
                                }
                            } else {
                                sessionId = ParcelReader.readInt(parcel, fieldId);
                            }
                        } else {
                            account = (Account) ParcelReader.readParcelable(parcel, fieldId, Account.CREATOR);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new AccountRequest(version, account, sessionId, googleSignInAccount);
            }
            case 16: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                IBinder binder = null;
                ResultInfo resultInfo = null;
                boolean enabled = false;
                boolean resolved = false;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u0005') {
                                        ParcelReader.skipUnknown(parcel, fieldId);
                                    } else {
                                        resolved = ParcelReader.readBoolean(parcel, fieldId);
                                    }
                                } else {
                                    enabled = ParcelReader.readBoolean(parcel, fieldId);
                                }
                            } else {
                                resultInfo = (ResultInfo) ParcelReader.readParcelable(parcel, fieldId, ResultInfo.CREATOR);
                            }
                        } else {
                            binder = ParcelReader.readBinder(parcel, fieldId);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ConnectionInfo(version, binder, resultInfo, enabled, resolved);
            }
            case 17: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                boolean enabled = false;
                boolean active = false;
                int limit = 0;
                int period = 0;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    if (field != '\u0005') {
                                        ParcelReader.skipUnknown(parcel, fieldId);
                                    } else {
                                        period = ParcelReader.readInt(parcel, fieldId);
                                    }
                                } else {
                                    limit = ParcelReader.readInt(parcel, fieldId);
                                }
                            } else {
                                active = ParcelReader.readBoolean(parcel, fieldId);
                            }
                        } else {
                            enabled = ParcelReader.readBoolean(parcel, fieldId);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new FlagSet(version, enabled, active, limit, period);
            }
            case 18: {
                int end = ParcelReader.readHeader(parcel);
                int count = 0;
                Bundle extras = null;
                StatusDetail[] details = null;
                RequestOptions options = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelReader.skipUnknown(parcel, fieldId);
                                } else {
                                    options = (RequestOptions) ParcelReader.readParcelable(parcel, fieldId, RequestOptions.CREATOR);
                                }
                            } else {
                                count = ParcelReader.readInt(parcel, fieldId);
                            }
                        } else {
                            details = (StatusDetail[]) ParcelReader.readTypedArray(parcel, fieldId, StatusDetail.CREATOR);
                        }
                    } else {
                        extras = ParcelReader.readBundle(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                ConfigBundle configBundle = new ConfigBundle();
                configBundle.extras = extras;
                configBundle.details = details;
                configBundle.count = count;
                configBundle.options = options;
                return configBundle;
            }
            case 19: {
                int end = ParcelReader.readHeader(parcel);
                FlagSet flagSet = null;
                boolean enabled = false;
                boolean active = false;
                int limit = 0;
                int[] firstArray = null;
                int[] secondArray = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            flagSet = (FlagSet) ParcelReader.readParcelable(parcel, fieldId, FlagSet.CREATOR);
                            break;
                        case '\u0002':
                            enabled = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0003':
                            active = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0004': {
                            int size = ParcelReader.readSize(parcel, fieldId);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                firstArray = null;
                                break;
                            } else {
                                int[] created = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + size);
                                firstArray = created;
                                break;
                            }
                        }
                        case '\u0005':
                            limit = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0006': {
                            int size = ParcelReader.readSize(parcel, fieldId);
                            int dataPosition = parcel.dataPosition();
                            if (size == 0) {
                                secondArray = null;
                                break;
                            } else {
                                int[] created = parcel.createIntArray();
                                parcel.setDataPosition(dataPosition + size);
                                secondArray = created;
                                break;
                            }
                        }
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new RequestOptions(flagSet, enabled, active, firstArray, limit, secondArray);
            }
            case 20: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                IBinder binder = null;
                int apiType = 0;
                Bundle extras = new Bundle();
                int serviceId = 0;
                boolean requiresTelemetry = false;
                boolean attributionEnabled = false;
                int clientVersion = 0;
                String packageName = null;
                Scope[] scopes = ClientSettings.DEFAULT_SCOPES;
                StatusDetail[] features = ClientSettings.DEFAULT_FEATURES;
                StatusDetail[] apiFeatures = features;
                String attributionTag = null;
                Account account = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            version = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0002':
                            serviceId = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0003':
                            clientVersion = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u0004':
                            packageName = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0005':
                            binder = ParcelReader.readBinder(parcel, fieldId);
                            break;
                        case '\u0006':
                            scopes = (Scope[]) ParcelReader.readTypedArray(parcel, fieldId, Scope.CREATOR);
                            break;
                        case '\u0007':
                            extras = ParcelReader.readBundle(parcel, fieldId);
                            break;
                        case '\b':
                            account = (Account) ParcelReader.readParcelable(parcel, fieldId, Account.CREATOR);
                            break;
                        case '\t':
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                        case '\n':
                            features = (StatusDetail[]) ParcelReader.readTypedArray(parcel, fieldId, StatusDetail.CREATOR);
                            break;
                        case '\u000b':
                            apiFeatures = (StatusDetail[]) ParcelReader.readTypedArray(parcel, fieldId, StatusDetail.CREATOR);
                            break;
                        case '\f':
                            requiresTelemetry = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\r':
                            apiType = ParcelReader.readInt(parcel, fieldId);
                            break;
                        case '\u000e':
                            attributionEnabled = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u000f':
                            attributionTag = ParcelReader.readString(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ClientSettings(version, serviceId, clientVersion, packageName,
                        binder, scopes, extras, account,
                        features, apiFeatures, requiresTelemetry, apiType,
                        attributionEnabled, attributionTag);
            }
            case 21: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                int code = 0;
                String message = null;
                PendingIntent pendingIntent = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                if (field != '\u0004') {
                                    ParcelReader.skipUnknown(parcel, fieldId);
                                } else {
                                    message = ParcelReader.readString(parcel, fieldId);
                                }
                            } else {
                                pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, fieldId, PendingIntent.CREATOR);
                            }
                        } else {
                            code = ParcelReader.readInt(parcel, fieldId);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new ResultInfo(version, code, pendingIntent, message);
            }
            case 22: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                String name = null;
                long value = -1;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelReader.skipUnknown(parcel, fieldId);
                            } else {
                                value = ParcelReader.readLong(parcel, fieldId);
                            }
                        } else {
                            version = ParcelReader.readInt(parcel, fieldId);
                        }
                    } else {
                        name = ParcelReader.readString(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new StatusDetail(version, value, name);
            }
            case 23: {
                int end = ParcelReader.readHeader(parcel);
                long endTime = 0;
                long startTime = 0;
                String origin = null;
                String source = null;
                String tag = null;
                Bundle extras = null;
                String name = null;
                boolean enabled = false;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    switch ((char) fieldId) {
                        case '\u0001':
                            startTime = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\u0002':
                            endTime = ParcelReader.readLong(parcel, fieldId);
                            break;
                        case '\u0003':
                            enabled = ParcelReader.readBoolean(parcel, fieldId);
                            break;
                        case '\u0004':
                            name = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0005':
                            origin = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0006':
                            source = ParcelReader.readString(parcel, fieldId);
                            break;
                        case '\u0007':
                            extras = ParcelReader.readBundle(parcel, fieldId);
                            break;
                        case '\b':
                            tag = ParcelReader.readString(parcel, fieldId);
                            break;
                        default:
                            ParcelReader.skipUnknown(parcel, fieldId);
                            break;
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new TimeWindow(startTime, endTime,
                        enabled, name, origin, source,
                        extras, tag);
            }
            case 24: {
                int end = ParcelReader.readHeader(parcel);
                int resultCode = 0;
                int version = 0;
                Intent intent = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelReader.skipUnknown(parcel, fieldId);
                            } else {
                                intent = (Intent) ParcelReader.readParcelable(parcel, fieldId, Intent.CREATOR);
                            }
                        } else {
                            resultCode = ParcelReader.readInt(parcel, fieldId);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new IntentResult(version, resultCode, intent);
            }
            case 25: {
                int end = ParcelReader.readHeader(parcel);
                String name = null;
                ArrayList names = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            name = ParcelReader.readString(parcel, fieldId);
                        }
                    } else {
                        names = ParcelReader.readStringList(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new NameList(name, names);
            }
            case 26: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                AccountRequest accountRequest = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            ParcelReader.skipUnknown(parcel, fieldId);
                        } else {
                            accountRequest = (AccountRequest) ParcelReader.readParcelable(parcel, fieldId, AccountRequest.CREATOR);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new TokenResult(version, accountRequest);
            }
            case 27: {
                int end = ParcelReader.readHeader(parcel);
                int version = 0;
                ResultInfo resultInfo = null;
                ConnectionInfo connectionInfo = null;
                while (parcel.dataPosition() < end) {
                    int fieldId = parcel.readInt();
                    char field = (char) fieldId;
                    if (field != '\u0001') {
                        if (field != '\u0002') {
                            if (field != '\u0003') {
                                ParcelReader.skipUnknown(parcel, fieldId);
                            } else {
                                connectionInfo = (ConnectionInfo) ParcelReader.readParcelable(parcel, fieldId, ConnectionInfo.CREATOR);
                            }
                        } else {
                            resultInfo = (ResultInfo) ParcelReader.readParcelable(parcel, fieldId, ResultInfo.CREATOR);
                        }
                    } else {
                        version = ParcelReader.readInt(parcel, fieldId);
                    }
                }
                ParcelReader.finishRead(parcel, end);
                return new CombinedResult(version, resultInfo, connectionInfo);
            }
            case 28: {
                IntegerValue ssMinMaxFilterValueHelper = new IntegerValue(parcel);
                ssMinMaxFilterValueHelper.value = (Integer) parcel.readValue(IntegerValue.class.getClassLoader());
                return ssMinMaxFilterValueHelper;
            }
            default: {
                // Material's own creator reads these same fields; Month and the constructor are not public.
                return com.google.android.material.datepicker.CalendarConstraints.CREATOR.createFromParcel(parcel);
            }
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new SettingsParcel[i];
            case 1:
                return new CounterInfo[i];
            case 2:
                return new EventRecord[i];
            case 3:
                return new VersionInfo[i];
            case 4:
                return new ServiceInfo[i];
            case 5:
                return new AdOverlayInfoParcel[i];
            case 6:
                return new LabelInfo[i];
            case 7:
                return new DisplayOptions[i];
            case 8:
                return new KeyValuePair[i];
            case 9:
                return new CodedValue[i];
            case 10:
                return new GoogleSignInAccount[i];
            case 11:
                return new Scope[i];
            case 12:
                return new Status[i];
            case 13:
                return new ItemList[i];
            case 14:
                return new ItemInfo[i];
            case 15:
                return new AccountRequest[i];
            case 16:
                return new ConnectionInfo[i];
            case 17:
                return new FlagSet[i];
            case 18:
                return new ConfigBundle[i];
            case 19:
                return new RequestOptions[i];
            case 20:
                return new ClientSettings[i];
            case 21:
                return new ResultInfo[i];
            case 22:
                return new StatusDetail[i];
            case 23:
                return new TimeWindow[i];
            case 24:
                return new IntentResult[i];
            case 25:
                return new NameList[i];
            case 26:
                return new TokenResult[i];
            case 27:
                return new CombinedResult[i];
            case 28:
                return new IntegerValue[i];
            default:
                return new com.google.android.material.datepicker.CalendarConstraints[i];
        }
    }
}
