package app.singleton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwner;

/**
 * カレンダー選択ダイアログを表示し、その結果を受け取るリスナーを登録するヘルパー
 */
public final class DialogHelper {

    /** 結果のキーとダイアログのタグ */
    public static final String TAG_CALENDAR = "DIALOG_CALENDAR";

    private DialogHelper() {
    }

    /**
     * ダイアログを "DIALOG_CALENDAR" のタグで追加し、同じキーの結果を listener に渡す。
     *
     * @param manager  ダイアログを追加するフラグメントマネージャー
     * @param dialog   表示するダイアログ
     * @param owner    結果を受け取る間のライフサイクル
     * @param listener 結果を受け取るリスナー (null なら登録しない)
     */
    public static void show(FragmentManager manager, DialogFragment dialog, LifecycleOwner owner, FragmentResultListener listener) {
        if (listener != null) {
            manager.setFragmentResultListener(TAG_CALENDAR, owner, listener);
        }
        manager.beginTransaction().add(dialog, TAG_CALENDAR).commitAllowingStateLoss();
        // A failure to run the add at once is ignored; the dialog still shows later
        try {
            manager.executePendingTransactions();
        } catch (Exception e) {
        }
    }
}
