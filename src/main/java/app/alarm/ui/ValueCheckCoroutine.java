package app.alarm.ui;

import android.widget.EditText;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.gms.internal.ads.yd1;

import net.raltatia.talking_alarm.R;

/**
 * Decides how the text dialog closes by comparing the edited text with the text the dialog started
 * with.
 */
public final class ValueCheckCoroutine extends m5.g_2 implements r5.p_2 {
    public final TtsDialog dialog;
    
    public ValueCheckCoroutine(TtsDialog dialog, k5.e_2 continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }
    
    @Override
    public final k5.e_2 b(Object value, k5.e_2 continuation) {
        return new ValueCheckCoroutine(this.dialog, continuation);
    }
    
    @Override
    public final Object g(Object coroutineScope, Object continuation) {
        // g always returns h5.g_2.a and ignores what i returns.
        ValueCheckCoroutine coroutine = (ValueCheckCoroutine) b((a6.t_2) coroutineScope, (k5.e_2) continuation);
        h5.g_2 unit = h5.g_2.a;
        coroutine.i(unit);
        return unit;
    }
    
    @Override
    public final Object i(Object value) {
        l5.a_2 coroutineSingletons = l5.a_2.COROUTINE_SUSPENDED;
        yd1.z(value);
        EditText editText = this.dialog.textInput;
        if (editText != null) {
            // Unchanged text closes the dialog at once through T(false, false). Changed text asks
            // for confirmation instead.
            if (fi1.c(editText.getText().toString(), this.dialog.text)) {
                this.dialog.T(false, false);
                return h5.g_2.a;
            }
            androidx.fragment.app.w_2 hostActivity = this.dialog.hostActivity;
            if (hostActivity == null) {
                fi1.s("mActivity");
                throw null;
            }
            // No close happens here. Closing after the prompt is left to SymbolInsertClickListener
            // with mode 1.
            h4.b_2 builder = new h4.b_2(hostActivity, 0);
            builder.B(R.string.msg_close);
            builder.E(null);
            builder.G(new SymbolInsertClickListener(this.dialog, 1));
            builder.s();
            return h5.g_2.a;
        }
        // This path is reached only when textInput is null, and it throws.
        fi1.s("mEtValue");
        throw null;
    }
}
