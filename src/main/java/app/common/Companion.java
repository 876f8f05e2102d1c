package app.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;

/**
 * AlarmDbHelper などのコンパニオンです (一つのクラスで、種別番号で区別します)。
 * 種別 16 が AlarmDbHelper で、データベースの取得とエラー処理をまとめて持ちます。
 */
public final class Companion {
    /** データベースのファイル名 */
    public static final String DATABASE_NAME = "talking_alarm.db";

    /** スキーマのバージョン (onUpgrade の最終段) */
    public static final int DATABASE_VERSION = 4;

    /** コンパニオンの種別 */
    public final int kind;

    /**
     * コンストラクタです。
     *
     * @param kind   コンパニオンの種別 (16 = AlarmDbHelper, 18 = ViewHelper)
     * @param marker 未使用
     */
    public Companion(final int kind, final int marker) {
        this.kind = kind;
    }

    /**
     * アプリで一つの AlarmDbHelper を返します。
     *
     * @param context コンテクスト
     * @return データベースヘルパー
     */
    public AlarmDbHelper getInstance(final Context context) {
        synchronized (Companion.class) {
            if (AlarmDbHelper.instance == null) {
                AlarmDbHelper.instance = new AlarmDbHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
            }
            return AlarmDbHelper.instance;
        }
    }

    /**
     * {@link #getInstance(Context)} と同じです。
     *
     * @param context コンテクスト
     * @return データベースヘルパー
     */
    public AlarmDbHelper instance(final Context context) {
        return getInstance(context);
    }

    /**
     * 例外を出力し、メッセージがあればメインスレッドで長めのトーストに出します。
     *
     * @param context コンテクスト
     * @param error   例外
     */
    public void reportError(final Context context, final Throwable error) {
        error.printStackTrace();
        final String message = error.getMessage();
        if (message != null && !message.trim().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * 開いたままのトランザクションを終えます。共有の接続は閉じません。
     *
     * @param db データベース (null 可)
     */
    public void endTransaction(final SQLiteDatabase db) {
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }

    /**
     * 失敗を表す結果を作ります。
     *
     * @param message メッセージ
     * @return 失敗の結果
     */
    public ListResult failure(final String message) {
        return new ListResult(null, true, message == null ? "" : message);
    }
}
