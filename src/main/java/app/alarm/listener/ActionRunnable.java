package app.alarm.listener;

import net.raltatia.talking_alarm.ui.ActivityAlarm;

/**
 * アラーム画面に表示する文言を UI スレッドで設定する Runnable です。
 * 種別 10 はアラーム文言 (TV_ALARM_TEXT) の表示です。
 */
public final class ActionRunnable implements Runnable {
    /**
     * 対象のアラーム画面です。
     */
    public final ActivityAlarm activity;

    /**
     * 処理の種別です。
     */
    public final int kind;

    /**
     * 表示する文言です。
     */
    public final String text;

    /**
     * コンストラクタです。
     *
     * @param activity アラーム画面
     * @param kind 処理の種別
     * @param text 表示する文言
     */
    public ActionRunnable(ActivityAlarm activity, int kind, String text) {
        this.activity = activity;
        this.kind = kind;
        this.text = text;
    }

    /**
     * 文言をアラーム画面のテキストに設定します。
     */
    @Override
    public void run() {
        this.activity.alarmText.setText(this.text);
    }
}
