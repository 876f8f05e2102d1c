/*
 * Fetches the HTML page title of one configured parse URL as a two-argument suspend lambda.
 * invokeSuspend reads the URL for index from the owner's SettingsPrefs, downloads the page with
 * Jsoup and wraps its title in a ListResult; any exception becomes an error result built from its
 * message.
 */
package net.raltatia.talking_alarm.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import db.DatabaseCleanup;
import functions.Operation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.alarm.store.ListResult;
import app.alarm.store.SettingsPrefs;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import org.jsoup.Jsoup;

public final class FetchTitleCoroutine extends SuspendLambda implements Operation {
    public final ActivityHtml.HtmlSettingsFragment owner;
    public final int index;

    public FetchTitleCoroutine(final ActivityHtml.HtmlSettingsFragment owner, final int index, final Continuation completion) {
        // Arity 2 matches the two-argument invoke below.
        super(2, completion);
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Continuation create(final Object value, final Continuation completion) {
        return new FetchTitleCoroutine(this.owner, index, completion);
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        // Each call runs a fresh copy made by create, which ignores the first argument and keeps
        // only owner and index.
        return ((FetchTitleCoroutine) create(o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(final Object result) {
        ResultKt.throwOnFailure(result);
        final SettingsPrefs prefs = owner.mPrefs;
        if (prefs == null) {
            fi1.s("mPrefs");
            throw null;
        }
        final String parseUrl = prefs.getParseUrl(this.index);
        try {
            return new ListResult(null, false, Jsoup.connect(parseUrl).get().title());
        } catch (Exception e) {
            return DatabaseCleanup.errorResult(e.getMessage());
        }
    }
}
