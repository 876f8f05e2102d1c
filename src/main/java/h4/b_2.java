package h4;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListAdapter;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.raltatia.talking_alarm.R;

/**
 * R8 がこの名前にした MaterialAlertDialogBuilder です。短い名前のメソッドは本物のメソッドに渡します。
 * R8 が落としたボタンの文字列は、アプリの OK とキャンセルの文字列です。
 */
public class b_2 extends MaterialAlertDialogBuilder
{
    public b_2(final Context context, final int overrideThemeResId)
    {
        super(context, overrideThemeResId);
    }

    public final b_2 A(final ListAdapter adapter, final DialogInterface.OnClickListener listener)
    {
        setAdapter(adapter, listener);
        return this;
    }

    public final b_2 B(final int messageId)
    {
        setMessage(messageId);
        return this;
    }

    public final b_2 C(final CharSequence message)
    {
        setMessage(message);
        return this;
    }

    public final b_2 E(final DialogInterface.OnClickListener listener)
    {
        setNegativeButton(R.string.str_cancel, listener);
        return this;
    }

    public final b_2 F(final int textId, final DialogInterface.OnClickListener listener)
    {
        setNeutralButton(textId, listener);
        return this;
    }

    public final b_2 G(final DialogInterface.OnClickListener listener)
    {
        setPositiveButton(R.string.str_ok, listener);
        return this;
    }

    public final b_2 H(final CharSequence[] items, final int checkedItem, final DialogInterface.OnClickListener listener)
    {
        setSingleChoiceItems(items, checkedItem, listener);
        return this;
    }

    public final b_2 I(final CharSequence title)
    {
        setTitle(title);
        return this;
    }

    public final b_2 J(final int titleId)
    {
        setTitle(titleId);
        return this;
    }

    public final b_2 K(final View view)
    {
        setView(view);
        return this;
    }

    public final AlertDialog e()
    {
        return create();
    }

    public final AlertDialog s()
    {
        return show();
    }
}
