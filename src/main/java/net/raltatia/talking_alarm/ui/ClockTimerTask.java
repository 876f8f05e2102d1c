package net.raltatia.talking_alarm.ui;

import android.os.Handler;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimerTask;

/**
 * アラーム画面の時刻表示を更新するタイマータスクです。
 */
public final class ClockTimerTask extends TimerTask {
    /**
     * メインスレッドの Handler です。
     */
    public final Handler handler;

    /**
     * アラーム画面です。
     */
    public final ActivityAlarm activity;

    /**
     * 時刻の書式です。
     */
    public final DateFormat format;

    /**
     * コンストラクタです。
     *
     * @param handler メインスレッドの Handler
     * @param activity アラーム画面
     * @param format 時刻の書式
     */
    public ClockTimerTask(Handler handler, ActivityAlarm activity, DateFormat format) {
        this.handler = handler;
        this.activity = activity;
        this.format = format;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // The timer thread may not touch views, so the text is set on the handler's thread.
        this.handler.post(() -> this.activity.getTimeText().setText(this.format.format(new Date())));
    }
}
