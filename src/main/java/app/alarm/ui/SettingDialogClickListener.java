/*
 * Handles item clicks for two dialogs, told apart by type. Type 0 maps the fragment's current area
 * name to a string-array resource and saves the clicked entry of that array as "city". It then
 * saves the area name with the matching entry of the param array as "cityName" and reads that back
 * into the area preference summary. Other types delete the template at adapter position param from
 * T_TEMPLATE inside a transaction, drop it from the adapter and refresh the list. Both branches
 * read fragment fields that must already be set; an unset one ends in throw null, a
 * NullPointerException.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.preference.Preference;

import com.google.android.gms.internal.ads.fi1;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.SettingsPrefs;
import app.util.AppUtils;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivitySetting;

/**
 * Type 0 stores the city chosen in SettingsFragment. Every other type deletes one template from
 * TemplateDialog.
 */
public final class SettingDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which dialog this listener serves.
    public final int type;
    /**
     * Cast to ActivitySetting.SettingsFragment for type 0 and to TemplateDialog for every other
     * type, so a mismatch fails only at click time.
     */
    public final View.OnCreateContextMenuListener owner;
    // Array resource id of the city names (type 0) or template position (other types).
    public final int param;

    /**
     * param comes before type here, the reverse of the (owner, type, captured) order in
     * AlarmDialogClickListener, so swapped ints still compile.
     */
    public SettingDialogClickListener(View.OnCreateContextMenuListener owner, int param, int type) {
        this.type = type;
        this.owner = owner;
        this.param = param;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Stays 0 when the area name matches no case below; getStringArray(0) then throws
        // Resources.NotFoundException, since 0 is not a resource id.
        int arrayId = 0;
        switch (this.type) {
            case 0: {
                ActivitySetting.SettingsFragment settingsFragment = (ActivitySetting.SettingsFragment) this.owner;
                fi1.g(settingsFragment, "this$0");
                String areaName = settingsFragment.mAreaName;
                if (areaName == null) {
                    fi1.s("mAreaName");
                    throw null;
                }
                // A String switch needs an exact match; each fixed area name selects its own
                // arr_area_valueN array, with N running from 1 to 47 once each, so no two names
                // share an array.
                switch (areaName) {
                    case "\u4e09\u91cd":
                        arrayId = R.array.arr_area_value24;
                        break;
                    case "\u4eac\u90fd":
                        arrayId = R.array.arr_area_value26;
                        break;
                    case "\u4f50\u8cc0":
                        arrayId = R.array.arr_area_value41;
                        break;
                    case "\u5175\u5eab":
                        arrayId = R.array.arr_area_value28;
                        break;
                    case "\u5343\u8449":
                        arrayId = R.array.arr_area_value12;
                        break;
                    case "\u57fc\u7389":
                        arrayId = R.array.arr_area_value11;
                        break;
                    case "\u5927\u5206":
                        arrayId = R.array.arr_area_value44;
                        break;
                    case "\u5948\u826f":
                        arrayId = R.array.arr_area_value29;
                        break;
                    case "\u5927\u962a":
                        arrayId = R.array.arr_area_value27;
                        break;
                    case "\u5bae\u57ce":
                        arrayId = R.array.arr_area_value4;
                        break;
                    case "\u5bae\u5d0e":
                        arrayId = R.array.arr_area_value45;
                        break;
                    case "\u5bcc\u5c71":
                        arrayId = R.array.arr_area_value16;
                        break;
                    case "\u5c71\u53e3":
                        arrayId = R.array.arr_area_value35;
                        break;
                    case "\u5c71\u5f62":
                        arrayId = R.array.arr_area_value6;
                        break;
                    case "\u5ca1\u5c71":
                        arrayId = R.array.arr_area_value33;
                        break;
                    case "\u5c71\u68a8":
                        arrayId = R.array.arr_area_value19;
                        break;
                    case "\u5ca9\u624b":
                        arrayId = R.array.arr_area_value3;
                        break;
                    case "\u5cf6\u6839":
                        arrayId = R.array.arr_area_value32;
                        break;
                    case "\u5c90\u961c":
                        arrayId = R.array.arr_area_value21;
                        break;
                    case "\u5e83\u5cf6":
                        arrayId = R.array.arr_area_value34;
                        break;
                    case "\u5fb3\u5cf6":
                        arrayId = R.array.arr_area_value36;
                        break;
                    case "\u611b\u5a9b":
                        arrayId = R.array.arr_area_value38;
                        break;
                    case "\u611b\u77e5":
                        arrayId = R.array.arr_area_value23;
                        break;
                    case "\u65b0\u6f5f":
                        arrayId = R.array.arr_area_value15;
                        break;
                    case "\u6771\u4eac":
                        arrayId = R.array.arr_area_value13;
                        break;
                    case "\u6803\u6728":
                        arrayId = R.array.arr_area_value9;
                        break;
                    case "\u6c96\u7e04":
                        arrayId = R.array.arr_area_value47;
                        break;
                    case "\u6ecb\u8cc0":
                        arrayId = R.array.arr_area_value25;
                        break;
                    case "\u718a\u672c":
                        arrayId = R.array.arr_area_value43;
                        break;
                    case "\u77f3\u5ddd":
                        arrayId = R.array.arr_area_value17;
                        break;
                    case "\u798f\u4e95":
                        arrayId = R.array.arr_area_value18;
                        break;
                    case "\u798f\u5ca1":
                        arrayId = R.array.arr_area_value40;
                        break;
                    case "\u798f\u5cf6":
                        arrayId = R.array.arr_area_value7;
                        break;
                    case "\u79cb\u7530":
                        arrayId = R.array.arr_area_value5;
                        break;
                    case "\u7fa4\u99ac":
                        arrayId = R.array.arr_area_value10;
                        break;
                    case "\u8328\u57ce":
                        arrayId = R.array.arr_area_value8;
                        break;
                    case "\u9577\u5d0e":
                        arrayId = R.array.arr_area_value42;
                        break;
                    case "\u9577\u91ce":
                        arrayId = R.array.arr_area_value20;
                        break;
                    case "\u9759\u5ca1":
                        arrayId = R.array.arr_area_value22;
                        break;
                    case "\u9752\u68ee":
                        arrayId = R.array.arr_area_value2;
                        break;
                    case "\u9999\u5ddd":
                        arrayId = R.array.arr_area_value37;
                        break;
                    case "\u9ad8\u77e5":
                        arrayId = R.array.arr_area_value39;
                        break;
                    case "\u9ce5\u53d6":
                        arrayId = R.array.arr_area_value31;
                        break;
                    case "\u5317\u6d77\u9053":
                        arrayId = R.array.arr_area_value1;
                        break;
                    case "\u548c\u6b4c\u5c71":
                        arrayId = R.array.arr_area_value30;
                        break;
                    case "\u795e\u5948\u5ddd":
                        arrayId = R.array.arr_area_value14;
                        break;
                    case "\u9e7f\u5150\u5cf6":
                        arrayId = R.array.arr_area_value46;
                        break;
                    default:
                        break;
                }
                SettingsPrefs prefs = settingsFragment.mPrefs;
                if (prefs == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                // The clicked index i picks from the arrayId array the value stored under "city";
                // an i past that array's end throws ArrayIndexOutOfBoundsException.
                String city = settingsFragment.getResources().getStringArray(arrayId)[i];
                fi1.f(city, "get(...)");
                prefs.putString("city", city);
                SettingsPrefs prefs2 = settingsFragment.mPrefs;
                if (prefs2 == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                String areaName2 = settingsFragment.mAreaName;
                if (areaName2 == null) {
                    fi1.s("mAreaName");
                    throw null;
                }
                // The label comes from the param array at the same index, so that array must list
                // cities in the same order as the arrayId array; with area name A and entry L the
                // stored cityName is "A (L)".
                String cityName = areaName2 + " (" + settingsFragment.getResources().getStringArray(this.param)[i] + ")";
                fi1.g(cityName, "value");
                prefs2.putString("cityName", cityName);
                Preference area = settingsFragment.area;
                if (area == null) {
                    fi1.s("mArea");
                    throw null;
                }
                SettingsPrefs prefs3 = settingsFragment.mPrefs;
                if (prefs3 == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                // The summary is read back from the preferences rather than taken from cityName
                // directly, with a fixed fallback string passed to getStringPref.
                area.setSummary(prefs3.getStringPref("cityName", "\u6771\u4eac (\u6771\u4eac)"));
                return;
            }
            default: {
                TemplateDialog templateDialog = (TemplateDialog) this.owner;
                fi1.g(templateDialog, "this$0");
                // All database and list work goes through the InputDialogFragment from
                // getFragment, whose mActivity and mAdapter must already be set.
                InputDialogFragment listDialog = templateDialog.getFragment();
                SQLiteDatabase database = null;
                try {
                    androidx.fragment.app.FragmentActivity activity = listDialog.mActivity;
                    if (activity == null) {
                        fi1.s("mActivity");
                        throw null;
                    }
                    database = AlarmDbHelper.Companion.instance(activity).getWritableDatabase();
                    // The delete and the adapter removal sit in one non-exclusive transaction, and
                    // setTransactionSuccessful runs only after both, so an exception from either
                    // skips it.
                    database.beginTransactionNonExclusive();
                    TemplateAdapter templateAdapter = listDialog.mAdapter;
                    if (templateAdapter == null) {
                        fi1.s("mAdapter");
                        throw null;
                    }
                    // The row is chosen by the recno of the adapter item at position param, read
                    // before removeItem runs on that same position.
                    database.delete("T_TEMPLATE", "recno = ?",
                            new String[]{String.valueOf(templateAdapter.getItem(this.param).getRecno())});
                    TemplateAdapter templateAdapter2 = listDialog.mAdapter;
                    if (templateAdapter2 == null) {
                        fi1.s("mAdapter");
                        throw null;
                    }
                    templateAdapter2.removeItem(this.param);
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    androidx.fragment.app.FragmentActivity activity = listDialog.mActivity;
                    if (activity == null) {
                        fi1.s("mActivity");
                        throw null;
                    }
                    AppUtils.showError(activity, e);
                } finally {
                    // Runs on success and failure alike, after the catch.
                    AppUtils.closeDatabase(database);
                }
                // The list is refreshed whether or not the delete succeeded; mAdapter is read as a
                // BaseAdapter, so TemplateAdapter is one.
                BaseAdapter baseAdapter = listDialog.mAdapter;
                if (baseAdapter == null) {
                    fi1.s("mAdapter");
                    throw null;
                }
                baseAdapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
