/*
 * Posted to the main screen after alarms change. Kinds 3 and 4 launch the coroutine from
 * mainReloadContinuation in the activity's scope. Every other kind only asks the adapter to redraw
 * the row at scrollPosition.
 */
package app.alarm.ui;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * メイン画面に投げる処理です。kind 0-2 は scrollPosition の行を描き直し、3 (全オフ) と 4 (全オン) は一覧を読み直します。
 */
public final class MainRunnable implements Runnable {
    public final ActivityMain activity;
    public final int kind;

    public MainRunnable(ActivityMain activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
            case 4:
                BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, MainReloadContinuationKt.mainReloadContinuation(activity));
                return;
            default:
                // Any kind besides 3 and 4 takes this path, not only 0 to 2.
                activity.adapter.notifyItemChanged(activity.scrollPosition);
        }
    }
}
