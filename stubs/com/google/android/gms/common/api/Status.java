// Stand-in for play-services-basement's Status (type 12 of MultiTypeParcelCreator). It holds nothing.
package com.google.android.gms.common.api;

import android.app.PendingIntent;

import connection.ResultInfo;

public final class Status {
    public Status(int versionCode, int statusCode, String statusMessage, PendingIntent pendingIntent, ResultInfo resultInfo) {
    }
}
