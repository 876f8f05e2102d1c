/*
 * Long-pressing a list item asks for delete confirmation. Only the OK button acts, handing the
 * template dialog, the pressed position and the value 1 to a SettingDialogClickListener, while
 * Cancel just closes the dialog.
 */
package app.alarm.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import net.raltatia.talking_alarm.R;

public final class AlarmLongClickListener implements AdapterView.OnItemLongClickListener {

	public final InputDialogFragment fragment;

	public final TemplateDialog templateDialog;

	public AlarmLongClickListener(InputDialogFragment fragment, TemplateDialog templateDialog) {
		this.fragment = fragment;
		this.templateDialog = templateDialog;
	}

	@Override
	public final boolean onItemLongClick(
			AdapterView adapterView,
			View view,
			int position,
			long id
	) {
		InputDialogFragment inputDialog = fragment;
		fi1.g(inputDialog, "this$0");
		fi1.g(templateDialog, "this$1");
		// A missing activity ends the call with an exception before any dialog is built.
		FragmentActivity fragmentActivity = inputDialog.mActivity;
		if (fragmentActivity == null) {
			fi1.s("mActivity");
			throw null;
		}
		MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragmentActivity);
		builder.setMessage(R.string.msg_confirm_delete);
		builder.setNegativeButton(R.string.str_cancel, null);
		builder.setPositiveButton(R.string.str_ok, new SettingDialogClickListener(templateDialog, position, 1));
		builder.show();
		// Returning true consumes the long click, so the list does not also treat it as an
		// ordinary item click.
		return true;
	}
}
