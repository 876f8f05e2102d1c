/*
 * Runs the close check for a TtsDialog as a coroutine body. It compares the text field with the
 * dialog's saved text and either dismisses at once or shows an OK/Cancel prompt whose OK goes to
 * SymbolInsertClickListener type 1. Both textInput and hostActivity must be set, otherwise the run
 * ends in throw null.
 */
package app.alarm.ui;

import android.widget.EditText;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import kotlin.ResultKt;

import net.raltatia.talking_alarm.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ValueCheckCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TtsDialog dialog;
    
    public ValueCheckCoroutine(TtsDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }
    
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // Each run gets a fresh copy bound to the same dialog.
        return new ValueCheckCoroutine(this.dialog, continuation);
    }
    
    @Override
    public final Object invoke(Object coroutineScope, Object continuation) {
        // invoke always returns Unit and ignores what invokeSuspend returns.
        ValueCheckCoroutine coroutine = (ValueCheckCoroutine) create(coroutineScope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }
    
    @Override
    public final Object invokeSuspend(Object value) {
        // A failed resumption value is rethrown before the field is read.
        ResultKt.throwOnFailure(value);
        // The field's current contents are taken whole through toString(), with no trimming before
        // the comparison.
        EditText editText = this.dialog.textInput;
        if (editText != null) {
            // Unchanged text closes the dialog at once through dismiss(). Changed text asks
            // for confirmation instead.
            if (fi1.c(editText.getText().toString(), this.dialog.text)) {
                this.dialog.dismiss();
                return Unit.INSTANCE;
            }
            androidx.fragment.app.FragmentActivity hostActivity = this.dialog.hostActivity;
            if (hostActivity == null) {
                fi1.s("mActivity");
                throw null;
            }
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
            builder.setMessage(R.string.msg_close);
            // Cancel has no listener, so it only closes the prompt and leaves the text dialog
            // open.
            builder.setNegativeButton(R.string.str_cancel, null);
            builder.setPositiveButton(R.string.str_ok, new SymbolInsertClickListener(this.dialog, 1));
            builder.show();
            return Unit.INSTANCE;
        }
        fi1.s("mEtValue");
        throw null;
    }
}
