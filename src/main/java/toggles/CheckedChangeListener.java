package toggles;

import android.view.View;
import android.widget.CompoundButton;

import net.raltatia.talking_alarm.ui.ActivityEdit;

/**
 * 編集画面のチェックボックスの切り替えを受けるリスナーです。
 * kind 1 は自動スヌーズで、スヌーズを使う設定でオンの間だけスヌーズ回数の行を表示します。
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    /** 対象の画面 */
    public final ActivityEdit activity;
    /** どのチェックボックスかを表す種類 */
    public final int kind;

    public CheckedChangeListener(ActivityEdit activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (kind == 1) {
            // Same rule as onCreate: the count row is shown only while snooze is in use and auto snooze is on
            activity.snoozeCntLayout.setVisibility(isChecked && activity.prefs.isUseSnooze() ? View.VISIBLE : View.GONE);
        }
    }
}
