/*
 * Performs one of three dialog button actions chosen by type, with owner cast to the class that
 * type expects. Type 0 writes default values back into each setting key listed here on an
 * ActivitySetting and then starts a coroutine with the rewritten prefs. Type 1 inserts the text
 * typed in a SpeechDialog's TTS dialog as a new T_TEMPLATE row inside a transaction, reporting
 * success by toast and failure through DatabaseCleanup. Any other type cancels a
 * TextInputDialogFragment's dialog. The which argument is never read, so every button wired to one
 * instance gets the same action.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import app.alarm.helper.DatabaseCleanup;
import app.alarm.store.AlarmDbHelper;
import app.alarm.store.SettingsPrefs;
import text.StringUtils;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivitySetting;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
    public final int type;
    /**
     * Stored under a broad interface type; onClick casts it according to type, so a mismatch
     * between type and owner fails with ClassCastException at click time.
     */
    public final View.OnCreateContextMenuListener owner;

    public DialogClickListener2(View.OnCreateContextMenuListener owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int type = this.type;
        View.OnCreateContextMenuListener owner = this.owner;
        // Declared before the switch so the finally block of type 1 can close it; it stays null if
        // the method fails before the database is opened.
        SQLiteDatabase database = null;
        switch (type) {
            case 0: {
                // Restore every setting to its default value
                ActivitySetting setting = (ActivitySetting) owner;
                fi1.g(setting, "this$0");
                // A fresh SettingsPrefs on the activity takes all the writes below, and this same
                // object is later handed to the coroutine.
                SettingsPrefs prefs = new SettingsPrefs(setting);
                prefs.putBoolean("show_statusbar", false);
                prefs.putBoolean("add_button", false);
                prefs.putString("audio_stream", "0");
                prefs.putString("audio_stream_tts", "1");
                int backColor = setting.getResources().getInteger(R.integer.default_back_color);
                // The three colors are ints from integer resources and go straight to the
                // underlying SharedPreferences, each edit applied asynchronously on its own.
                SharedPreferences preferences = prefs.preferences;
                preferences.edit().putInt("back_color", backColor).apply();
                int textColor = setting.getResources().getInteger(R.integer.default_text_color);
                preferences.edit().putInt("text_color", textColor).apply();
                int buttonColor = setting.getResources().getInteger(R.integer.default_button_color);
                preferences.edit().putInt("button_color", buttonColor).apply();
                prefs.putString("gradually_increase_volume", "0");
                prefs.putString("manner", "1");
                prefs.putString("auto_stop", "5");
                prefs.putString("night_mode", "2");
                prefs.putString("city", "130000,130010,44132");
                prefs.putString("cityName", "\u6771\u4eac (\u6771\u4eac)");
                prefs.putString("calendar_id", "");
                String notUse = setting.getString(R.string.str_not_use);
                fi1.f(notUse, "getString(...)");
                prefs.putString("calendar_name", notUse);
                prefs.putString("account_name", "");
                // Only parse slot 1 gets resource defaults for its four keys (url, select, index,
                // attr).
                String parseUrl = setting.getString(R.string.default_parse_url);
                fi1.f(parseUrl, "getString(...)");
                prefs.putString("parse_url1", parseUrl);
                String parseSelect = setting.getString(R.string.default_parse_select);
                fi1.f(parseSelect, "getString(...)");
                prefs.putString("parse_select1", parseSelect);
                String parseIndex = setting.getString(R.string.default_parse_index);
                fi1.f(parseIndex, "getString(...)");
                prefs.putString("parse_index1", parseIndex);
                String parseAttr = setting.getString(R.string.default_parse_attr);
                fi1.f(parseAttr, "getString(...)");
                prefs.putString("parse_attr1", parseAttr);
                // n runs from 2 to 5, clearing four further slots: sixteen keys from parse_url2 to
                // parse_attr5 all become empty strings.
                for (int n = 2; n < 6; n++) {
                    prefs.putString("parse_url" + n, "");
                    prefs.putString("parse_select" + n, "");
                    prefs.putString("parse_index" + n, "");
                    prefs.putString("parse_attr" + n, "");
                }
                // Launched last, after every write above, with the activity as its coroutine
                // scope; CoroutineStart.DEFAULT schedules it rather than finishing it before
                // onClick returns.
                BuildersKt.launch(setting, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> SettingCoroutineKt.settingCoroutine(setting, prefs, c));
                return;
            }
            case 1: {
                // Save the entered text as a new template
                SpeechDialog speechDialog = (SpeechDialog) owner;
                fi1.g(speechDialog, "this$0");
                // The text to save lives in the TTS dialog that the speech dialog holds.
                TtsDialog ttsDialog = speechDialog.getSpeech();
                try {
                    try {
                        FragmentActivity hostActivity = ttsDialog.hostActivity;
                        if (hostActivity == null) {
                            fi1.s("mActivity");
                            throw null;
                        }
                        // The helper's shared instance opens the writable database, and the
                        // transaction starts in non-exclusive (immediate) mode.
                        database = AlarmDbHelper.companion.getInstance(hostActivity).getWritableDatabase();
                        database.beginTransactionNonExclusive();
                        ContentValues values = new ContentValues();
                        EditText textInput = ttsDialog.textInput;
                        if (textInput == null) {
                            fi1.s("mEtValue");
                            throw null;
                        }
                        // Only the text after StringUtils.trim is stored, in the alarm_text
                        // column.
                        values.put("alarm_text", StringUtils.trim(textInput.getText().toString()).toString());
                        database.insert("T_TEMPLATE", null, values);
                        // Marked successful only after insert returns; an exception before this
                        // line skips both the mark and the success toast and goes to the catch.
                        database.setTransactionSuccessful();
                        FragmentActivity toastActivity = ttsDialog.hostActivity;
                        if (toastActivity == null) {
                            fi1.s("mActivity");
                            throw null;
                        }
                        Toast.makeText(toastActivity, R.string.msg_add_template_success, Toast.LENGTH_SHORT).show();
                    } catch (Exception exception) {
                        FragmentActivity hostActivity = ttsDialog.hostActivity;
                        if (hostActivity == null) {
                            fi1.s("mActivity");
                            throw null;
                        }
                        DatabaseCleanup.showError(hostActivity, exception);
                    }
                } finally {
                    // Runs after success, failure and the early null exits alike, receiving
                    // whatever database was opened or null.
                    DatabaseCleanup.close(database);
                }
                return;
            }
            default: {
                DialogFragment fragment = (TextInputDialogFragment) owner;
                fi1.g(fragment, "this$0");
                // getDialog is null when the fragment currently has no dialog, in which case the
                // click does nothing.
                Dialog fragmentDialog = fragment.getDialog();
                if (fragmentDialog != null) {
                    // cancel, unlike dismiss, also notifies the dialog's cancel listener before
                    // dismissing it.
                    fragmentDialog.cancel();
                }
                return;
            }
        }
    }
}
