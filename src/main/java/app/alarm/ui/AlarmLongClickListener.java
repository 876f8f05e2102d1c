package app.alarm.ui;

import android.view.View;
import android.widget.AdapterView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;

import h4.b_2;
import net.raltatia.talking_alarm.R;

/**
 * A long press on a template row asks the user to confirm deletion before anything is removed.
 */
public final class AlarmLongClickListener implements AdapterView.OnItemLongClickListener {

	public final InputDialogFragment fragment;

	public final TemplateDialog adapter;

	public AlarmLongClickListener(InputDialogFragment fragment, TemplateDialog adapter) {
		this.fragment = fragment;
		this.adapter = adapter;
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
		TemplateDialog templateDialog = adapter;
		fi1.g(templateDialog, "this$1");
		FragmentActivity fragmentActivity = inputDialog.mActivity;
		if (fragmentActivity == null) {
			fi1.s("mActivity");
			throw null;
		}
		b_2 builder = new b_2(fragmentActivity, 0);
		builder.setMessage(R.string.msg_confirm_delete);
		builder.E(null);
		// The positive button carries the pressed row position to the listener.
		builder.G(new SettingDialogClickListener(templateDialog, position, 1));
		builder.show();
		// Returning true consumes the long press, so a normal click is not also delivered.
		return true;
	}
}
