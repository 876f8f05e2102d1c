/*
 * Handles clicks from the settings screen's dialogs, and the dialogType fixed at construction
 * selects the behaviour. Type 0 clears the calendar selection, type 1 opens a market page with the
 * stored calendar_id, type 2 restores the default background, text and button colours, and any
 * other type treats the click as a prefecture choice. The prefecture path is the first step of a
 * two-level picker: the tapped index picks a name from arr_area, the name maps to that
 * prefecture's area array, and a second dialog lists those areas with SettingDialogClickListener
 * handling the final choice. The fragment fields each branch reads must be set first, or the
 * branch ends in a throw.
 */
package app.alarm.ui;

import android.content.DialogInterface;

import com.google.android.gms.internal.ads.fi1;
import com.jaredrummler.android.colorpicker.ColorPreferenceCompat;

import app.alarm.store.SettingsPrefs;
import app.util.TalkingAlarmUtils;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.fragment.app.FragmentActivity;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivitySetting;

public final class SettingDialogListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    /**
     * Fragment whose fields and resources are read and whose mAreaName is written by the
     * prefecture branch.
     */
    public final ActivitySetting.SettingsFragment owner;

    public SettingDialogListener(ActivitySetting.SettingsFragment settingsFragment, int i) {
        this.dialogType = i;
        this.owner = settingsFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2;
        ActivitySetting.SettingsFragment settingsFragment = this.owner;
        // Stays 0 and is passed unchanged as the third argument of SettingDialogClickListener.
        int i3 = 0;
        switch (this.dialogType) {
            case 0:
                fi1.g(settingsFragment, "this$0");
                // Same effect as SettingCancelListener, so confirming this dialog and cancelling
                // it leave the same state.
                settingsFragment.clearCalendarSelection();
                return;
            case 1:
                fi1.g(settingsFragment, "this$0");
                FragmentActivity activity = settingsFragment.mActivity;
                if (activity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                SettingsPrefs settingsPrefs = settingsFragment.mPrefs;
                if (settingsPrefs != null) {
                    // A missing calendar_id falls back to the empty string, which is passed on as
                    // is.
                    TalkingAlarmUtils.openAppMarketPage(activity, settingsPrefs.getStringPref("calendar_id", ""));
                    return;
                } else {
                    fi1.s("mPrefs");
                    throw null;
                }
            case 2:
                fi1.g(settingsFragment, "this$0");
                ColorPreferenceCompat backColor = settingsFragment.backColor;
                if (backColor == null) {
                    fi1.s("mBackColor");
                    throw null;
                }
                // Each default comes from an integer resource and the three are saved one by one,
                // so an earlier reset stays saved even if a later colour field is null and throws.
                backColor.saveValue(settingsFragment.getResources().getInteger(R.integer.default_back_color));
                ColorPreferenceCompat textColor = settingsFragment.textColor;
                if (textColor == null) {
                    fi1.s("mTextColor");
                    throw null;
                }
                textColor.saveValue(settingsFragment.getResources().getInteger(R.integer.default_text_color));
                ColorPreferenceCompat buttonColor = settingsFragment.buttonColor;
                if (buttonColor == null) {
                    fi1.s("mButtonColor");
                    throw null;
                }
                buttonColor.saveValue(settingsFragment.getResources().getInteger(R.integer.default_button_color));
                return;
            default:
                fi1.g(settingsFragment, "this$0");
                // i indexes arr_area directly, so the dialog using this listener must list
                // arr_area in the same order; an index past its end throws
                // ArrayIndexOutOfBoundsException.
                String prefectureName = settingsFragment.getResources().getStringArray(R.array.arr_area)[i];
                fi1.f(prefectureName, "get(...)");
                // The chosen prefecture name is kept on the fragment, because
                // SettingDialogClickListener receives only the fragment and the sub-array id.
                settingsFragment.mAreaName = prefectureName;
                // A switch on String compares with equals, so only text exactly equal to a case
                // label selects a sub-array: 東京 gives arr_area13 and 北海道 gives arr_area1.
                switch (prefectureName) {
                    case "三重":
                        i2 = R.array.arr_area24;
                        break;
                    case "京都":
                        i2 = R.array.arr_area26;
                        break;
                    case "佐賀":
                        i2 = R.array.arr_area41;
                        break;
                    case "兵庫":
                        i2 = R.array.arr_area28;
                        break;
                    case "千葉":
                        i2 = R.array.arr_area12;
                        break;
                    case "埼玉":
                        i2 = R.array.arr_area11;
                        break;
                    case "大分":
                        i2 = R.array.arr_area44;
                        break;
                    case "奈良":
                        i2 = R.array.arr_area29;
                        break;
                    case "大阪":
                        i2 = R.array.arr_area27;
                        break;
                    case "宮城":
                        i2 = R.array.arr_area4;
                        break;
                    case "宮崎":
                        i2 = R.array.arr_area45;
                        break;
                    case "富山":
                        i2 = R.array.arr_area16;
                        break;
                    case "山口":
                        i2 = R.array.arr_area35;
                        break;
                    case "山形":
                        i2 = R.array.arr_area6;
                        break;
                    case "岡山":
                        i2 = R.array.arr_area33;
                        break;
                    case "山梨":
                        i2 = R.array.arr_area19;
                        break;
                    case "岩手":
                        i2 = R.array.arr_area3;
                        break;
                    case "島根":
                        i2 = R.array.arr_area32;
                        break;
                    case "岐阜":
                        i2 = R.array.arr_area21;
                        break;
                    case "広島":
                        i2 = R.array.arr_area34;
                        break;
                    case "徳島":
                        i2 = R.array.arr_area36;
                        break;
                    case "愛媛":
                        i2 = R.array.arr_area38;
                        break;
                    case "愛知":
                        i2 = R.array.arr_area23;
                        break;
                    case "新潟":
                        i2 = R.array.arr_area15;
                        break;
                    case "東京":
                        i2 = R.array.arr_area13;
                        break;
                    case "栃木":
                        i2 = R.array.arr_area9;
                        break;
                    case "沖縄":
                        i2 = R.array.arr_area47;
                        break;
                    case "滋賀":
                        i2 = R.array.arr_area25;
                        break;
                    case "熊本":
                        i2 = R.array.arr_area43;
                        break;
                    case "石川":
                        i2 = R.array.arr_area17;
                        break;
                    case "福井":
                        i2 = R.array.arr_area18;
                        break;
                    case "福岡":
                        i2 = R.array.arr_area40;
                        break;
                    case "福島":
                        i2 = R.array.arr_area7;
                        break;
                    case "秋田":
                        i2 = R.array.arr_area5;
                        break;
                    case "群馬":
                        i2 = R.array.arr_area10;
                        break;
                    case "茨城":
                        i2 = R.array.arr_area8;
                        break;
                    case "長崎":
                        i2 = R.array.arr_area42;
                        break;
                    case "長野":
                        i2 = R.array.arr_area20;
                        break;
                    case "静岡":
                        i2 = R.array.arr_area22;
                        break;
                    case "青森":
                        i2 = R.array.arr_area2;
                        break;
                    case "香川":
                        i2 = R.array.arr_area37;
                        break;
                    case "高知":
                        i2 = R.array.arr_area39;
                        break;
                    case "鳥取":
                        i2 = R.array.arr_area31;
                        break;
                    case "北海道":
                        i2 = R.array.arr_area1;
                        break;
                    case "和歌山":
                        i2 = R.array.arr_area30;
                        break;
                    case "神奈川":
                        i2 = R.array.arr_area14;
                        break;
                    case "鹿児島":
                        i2 = R.array.arr_area46;
                        break;
                    default:
                        i2 = 0;
                        break;
                }
                // The host activity, not the fragment, is used as the dialog context.
                FragmentActivity hostActivity = settingsFragment.mActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(hostActivity);
                dialogBuilder.setTitle(R.string.pref_area);
                // Items are the chosen prefecture's area names, and SettingDialogClickListener
                // receives the same array id to go with the name already stored in mAreaName.
                CharSequence[] stringArray = settingsFragment.getResources().getStringArray(i2);
                dialogBuilder.setItems(stringArray, new SettingDialogClickListener(settingsFragment, i2, i3));
                // Cancel has no listener, so backing out leaves mAreaName set to the chosen
                // prefecture.
                dialogBuilder.setNegativeButton(R.string.str_cancel, null);
                dialogBuilder.show();
                return;
        }
    }
}
