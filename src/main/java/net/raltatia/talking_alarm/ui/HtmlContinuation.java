package net.raltatia.talking_alarm.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation state for HtmlSettingsFragment.fetchParseTitle; result and label carry the resumed value
 * and step between suspensions.
 */
public final class HtmlContinuation extends ContinuationImpl {
    public final ActivityHtml.HtmlSettingsFragment owner;
    public Object result;
    public int label;
    public int savedIndex;
    public ActivityHtml.HtmlSettingsFragment cachedOwner;

    public HtmlContinuation(final ActivityHtml.HtmlSettingsFragment owner, final Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public Object invokeSuspend(final Object result) {
        this.result = result;
        // sign bit marks this call as a resumption
        label |= Integer.MIN_VALUE;
        return owner.fetchParseTitle(owner, 0, this);
    }
}
