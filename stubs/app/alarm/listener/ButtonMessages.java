// Stand-in for appcompat's AlertController.ButtonHandler data (the buttons and their messages), as EditClickHandler uses it.
package app.alarm.listener;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * アラートダイアログのボタンと、押されたときに送るメッセージの組です
 * (appcompat の AlertController がボタンごとに持つものの代わり)。
 */
public final class ButtonMessages {
    /** 肯定ボタン */
    public View positiveButton;
    /** 否定ボタン */
    public View negativeButton;
    /** 中立ボタン */
    public View neutralButton;
    /** 肯定ボタンで送るメッセージ */
    public Message positiveMessage;
    /** 否定ボタンで送るメッセージ */
    public Message negativeMessage;
    /** 中立ボタンで送るメッセージ */
    public Message neutralMessage;
    /** クリック後の通知を受けるハンドラー */
    public Handler handler;
    /** 通知に添えるダイアログ */
    public Object which;
}
