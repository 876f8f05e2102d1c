/*
 * Routes a click to one of four dialog actions chosen by id. The owning dialog fragment and a
 * payload are fixed at construction, and their types depend on the id. Id 0 opens the market page
 * for a string held in a ValuePair. Id 1 and the default post a boolean fragment result under the
 * owner's tag and then dismiss an InfoDialog. Id 2 asks for confirmation before handing off to
 * AlarmDialogClickListener. The types of owner and payload must match the id, or the casts in
 * onClick throw ClassCastException on click.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.alarm.tuple.ValuePair;
import app.util.TalkingAlarmUtils;
import net.raltatia.talking_alarm.R;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0, 1 and 2 have their own cases, and every other value,
     * negative ones included, takes the default terms-agreement path.
     */
    public final int id;
    public final DialogFragment owner;
    /**
     * Cast in onClick to ValuePair for id 0, to AlertDialog for id 2, and to InfoDialog for id 1
     * and the default.
     */
    public final Object payload;
    
    public DialogClickListener(DialogFragment owner, Object payload, int id) {
        this.id = id;
        this.owner = owner;
        this.payload = payload;
    }
    
    @Override
    public final void onClick(View view) {
        int id = this.id;
        Object payload = this.payload;
        DialogFragment owner = this.owner;
        
        switch (id) {
            case 0: {
                FinishDialog finishDialog = (FinishDialog) owner;
                ValuePair pair = (ValuePair) payload;
                fi1.g(finishDialog, "this$0");
                fi1.g(pair, "$pair");
                FragmentActivity hostActivity = finishDialog.hostActivity;
                if (hostActivity != null) {
                    // Only pair.second is used, cast to String, so a second value that is not a
                    // String fails here with ClassCastException.
                    TalkingAlarmUtils.openAppMarketPage(hostActivity, (String) pair.second);
                    return;
                }
                // With no host activity this branch ends in throw null, so no market page opens.
                fi1.s("mActivity");
                throw null;
            }
                
            case 1: {
                FinishDialog finishDialog = (FinishDialog) owner;
                InfoDialog infoDialog = (InfoDialog) payload;
                fi1.g(finishDialog, "this$0");
                fi1.g(infoDialog, "this$1");
                FragmentManager manager = finishDialog.getParentFragmentManager();
                // The tag this dialog was added under doubles as the result request key, so a
                // listener registered for that same tag receives is_finish=true.
                String requestKey = finishDialog.getTag();
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_finish", true);
                // A dialog added without a tag sends no result, yet the InfoDialog below is still
                // dismissed.
                if (requestKey != null) {
                    manager.setFragmentResult(requestKey, bundle);
                }
                infoDialog.dismiss();
                return;
            }
                
            case 2: {
                HolidayDialogFragment holidayDialog = (HolidayDialogFragment) owner;
                AlertDialog alertDialog = (AlertDialog) payload;
                fi1.g(holidayDialog, "this$0");
                fi1.g(alertDialog, "$this_apply");
                FragmentActivity hostActivity = holidayDialog.requireActivity();
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
                builder.setMessage(R.string.msg_holiday_update_check);
                // Cancel gets a null listener, so it only closes the prompt.
                builder.setNegativeButton(R.string.str_cancel, null);
                // Nothing is updated here. The alert dialog and this fragment go to an
                // AlarmDialogClickListener with type 3, which acts on the prompt.
                builder.setPositiveButton(R.string.str_ok, new AlarmDialogClickListener(alertDialog, 3, holidayDialog));
                builder.show();
                return;
            }
                
            default: {
                TermsDialogFragment termsDialog = (TermsDialogFragment) owner;
                InfoDialog infoDialog = (InfoDialog) payload;
                fi1.g(termsDialog, "this$0");
                fi1.g(infoDialog, "this$1");
                // As in case 1, the tag is the request key, and here the result carries
                // agree=true. An untagged dialog sends nothing but is still dismissed.
                String requestKey = termsDialog.getTag();
                if (requestKey != null) {
                    FragmentManager manager = termsDialog.getParentFragmentManager();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("agree", true);
                    manager.setFragmentResult(requestKey, bundle);
                }
                infoDialog.dismiss();
                return;
            }
        }
    }
}
