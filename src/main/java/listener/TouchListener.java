package listener;

import android.view.MotionEvent;
import android.view.View;

import app.alarm.ui.AlarmViewHolder;

/**
 * 有効スイッチに触れたとき、次の切り替えを利用者の操作として AlarmCheckedListener に渡す印を立てます。
 */
public final class TouchListener implements View.OnTouchListener {
    public final int kind;
    public final AlarmViewHolder holder;

    public TouchListener(int kind, AlarmViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        holder.isChecking = true;
        // false lets the switch handle the touch as usual.
        return false;
    }
}
