/*
 * Drives the settings activity under Robolectric, clicking each preference and menu item as a user
 * would, then checking the intent started, the dialog shown, or the values written to default
 * shared preferences and the alarm database. setUp resets the text-to-speech shadow, builds and
 * resumes a fresh activity, and looks up its settings fragment. tearDown restores the process-wide
 * night mode and clears the database. The helpers click and pick drain the main looper with idle
 * after acting, so dialogs and listeners have run before a test reads their result. await is used
 * where one idle is not enough, such as waiting for a list adapter to be set.
 */
package net.raltatia.talking_alarm.ui;

import static net.raltatia.talking_alarm.TestSupport.await;
import static net.raltatia.talking_alarm.TestSupport.idle;
import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.Locale;

import android.database.Cursor;
import app.alarm.store.AlarmDbHelper;
import app.alarm.ui.AboutDialogFragment;
import app.alarm.ui.DialogCalendar;
import app.alarm.ui.TermsDialogFragment;
import net.raltatia.talking_alarm.R;

/**
 * The settings screen: each item and menu action clicked as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivitySettingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivitySetting activity;
    private ActivitySetting.SettingsFragment fragment;

    @Before
    public void setUp() {
        // ShadowTextToSpeech keeps static state, so it is cleared before the activity is built.
        // Otherwise language availability added by an earlier test would carry into this one.
        ShadowTextToSpeech.reset();
        // setup() runs the whole create-to-resume sequence, so the fragment and its preferences
        // exist when they are looked up below.
        activity = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        // Runs work posted during startup so the fragment found by the container id is attached
        // and its summaries are set.
        idle();
        fragment = (ActivitySetting.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.setting);
    }

    @After
    public void tearDown() {
        // The default night mode is static for the whole process and nightModeAppliesAtOnce
        // changes it. Without this reset, later tests would build their activities in night mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Removes rows written by tests such as audioStreamChangeLowersAlarmVolumes, so no test
        // sees data left by another.
        resetDatabase();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * An unknown key gives null here and the test fails with a NullPointerException. The idle
     * afterwards lets any dialog or started activity from the click appear.
     */
    private void click(String key) {
        Preference preference = fragment.findPreference(key);
        preference.performClick();
        idle();
    }

    /**
     * ShadowDialog remembers the dialog shown most recently. The cast throws ClassCastException if
     * that dialog is not an appcompat AlertDialog.
     */
    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void pick(AlertDialog dialog, int position) {
        ListView list = dialog.getListView();
        // Acts like a tap on the row at position, passing the position as the id as well.
        list.performItemClick(null, position, position);
        idle();
    }

    private Intent nextStarted() {
        // Robolectric queues started intents: each call removes and returns the oldest unread one,
        // or null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** One installed text-to-speech engine for loadTtsEngines to find. */
    private void installTtsEngine() {
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.example.tts";
        info.serviceInfo.name = "com.example.tts.Engine";
        // This label is what ttsPickStoresTheJapaneseEngine and
        // menuResetRestoresDefaultsAndFirstEngine expect to find as the stored name and summary.
        info.serviceInfo.nonLocalizedLabel = "Example TTS";
        info.serviceInfo.applicationInfo = new ApplicationInfo();
        info.serviceInfo.applicationInfo.packageName = "com.example.tts";
        // Registering the info for the TTS service action makes a package manager query for that
        // action return exactly this one engine.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
    }

    @Test
    public void notificationOpensAppSettingsAndShowsGranted() {
        // Robolectric's notification manager reports notifications as enabled by default, so the
        // summary ends with the granted text.
        assertTrue(fragment.mNotification.getSummary().toString().endsWith(app.getString(R.string.str_granted)));
        click("notification");
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals(app.getPackageName(), intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));
    }

    @Test
    public void notificationListenerOpensListenerSettings() {
        click("notification_listener");
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void drawOverAppsOpensOverlayPermission() {
        click("can_draw_overlays");
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, intent.getAction());
        // The overlay permission screen is opened for this package only, through a package: URI.
        assertEquals("package:" + app.getPackageName(), intent.getDataString());
    }

    /** Picks the only engine in the TTS dialog; returns the engine the fragment then builds. */
    private TextToSpeech pickTtsEngine() throws InterruptedException {
        installTtsEngine();
        click("tts");
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("DIALOG_TTS");
        ListView list = dialog.requireDialog().findViewById(R.id.LV_MAIN);
        // The engine list fills only after the dialog is shown, so the test waits for an adapter
        // before clicking row 0.
        await(() -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        idle();
        // The fragment keeps the TextToSpeech it built for the chosen engine. That engine's init
        // listener decides what gets stored.
        return fragment.ttsEngine;
    }

    @Test
    public void ttsPickStoresTheJapaneseEngine() throws InterruptedException {
        // Making the Japan locale available lets the language check in the init listener pass, so
        // the chosen engine is kept.
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
        TextToSpeech engine = pickTtsEngine();
        assertNotNull(engine);
        // The test calls the captured listener with SUCCESS itself, to run the fragment's check at
        // a known point.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("Example TTS", prefs().getString("tts_app_name", ""));
        assertEquals("com.example.tts", prefs().getString("tts_package_name", ""));
        assertEquals("Example TTS", fragment.mTTS.getSummary().toString());
    }

    @Test
    public void ttsWithoutJapaneseFallsBackWithToast() throws InterruptedException {
        // No locale is added, so the same pick ends with the engine rejected: the name falls back
        // to the not-used text, the package to empty, and a toast is shown.
        TextToSpeech engine = pickTtsEngine();
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(app.getString(R.string.str_not_use), prefs().getString("tts_app_name", ""));
        // The default "x" makes this fail if the key were missing, so it proves an empty string
        // was actually stored.
        assertEquals("", prefs().getString("tts_package_name", "x"));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.msg_failed_locale_tts)));
    }

    @Test
    public void colourResetAsksThenRestoresDefaults() {
        // Both colours are moved away from their defaults first, so the reset has something to
        // undo.
        fragment.backColor.saveValue(0xFF123456);
        fragment.textColor.saveValue(0xFF123456);
        click("default_color");
        // The click alone changes nothing; the reset waits for the positive button of the confirm
        // dialog.
        assertEquals(0xFF123456, prefs().getInt("back_color", 0));
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(app.getResources().getInteger(R.integer.default_back_color), prefs().getInt("back_color", 0));
        assertEquals(app.getResources().getInteger(R.integer.default_text_color), prefs().getInt("text_color", 0));
        assertEquals(app.getResources().getInteger(R.integer.default_button_color), prefs().getInt("button_color", 0));
    }

    @Test
    public void areaPicksPrefectureThenAreaAndStoresCity() {
        click("area");
        // The first dialog lists prefectures. Picking row 0 opens a second dialog with that
        // prefecture's areas, which come from arr_area1.
        pick(latestDialog(), 0);
        String[] areas = app.getResources().getStringArray(R.array.arr_area1);
        String[] values = app.getResources().getStringArray(R.array.arr_area_value1);
        pick(latestDialog(), 1);
        assertEquals(values[1], prefs().getString("city", ""));
        // The stored name is the prefecture followed by the area in parentheses. For prefecture
        // row 0 and area row 1 it is arr_area[0] + " (" + arr_area1[1] + ")".
        String name = app.getResources().getStringArray(R.array.arr_area)[0] + " (" + areas[1] + ")";
        assertEquals(name, prefs().getString("cityName", ""));
        assertEquals(name, fragment.area.getSummary().toString());
    }

    @Test
    public void calendarWithoutPermissionExplainsFirst() {
        // No calendar permission has been granted, so the click shows the permission explanation
        // dialog instead of the calendar list. Its id argument selects the calendar entries.
        click("calendar");
        FragmentManager manager = fragment.getParentFragmentManager();
        TermsDialogFragment terms = (TermsDialogFragment) manager.findFragmentByTag("DIALOG_PERMISSIONS");
        assertNotNull(terms);
        assertEquals(R.array.permission_calendar_entries, terms.requireArguments().getInt("id"));
    }

    @Test
    public void calendarPickOfMissingAppAsksAndCanClear() throws InterruptedException {
        // With the permission granted, the same click opens the calendar dialog instead.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR);
        click("calendar");
        DialogCalendar calendar = (DialogCalendar) fragment.getParentFragmentManager().findFragmentByTag("DIALOG_CALENDAR");
        await(() -> calendar.mLvMain.getAdapter() != null);
        // The list holds the fixed entry and "not used" (no device calendars here)
        assertEquals(2, calendar.mLvMain.getAdapter().getCount());
        // Choosing the fixed entry stores its id and name. Because no app for it is installed, a
        // not-found dialog follows.
        calendar.mLvMain.performItemClick(null, 0, 0);
        idle();
        assertEquals(app.getString(R.string.str_encircle_calendar_id), prefs().getString("calendar_id", ""));
        assertEquals(app.getString(R.string.str_encircle_calendar), fragment.mCalendar.getSummary().toString());
        AlertDialog notFound = latestDialog();
        assertEquals(app.getString(R.string.msg_app_not_found), ((TextView) notFound.findViewById(android.R.id.message)).getText().toString());
        // The negative button clears the choice: the id becomes empty and the summary shows the
        // not-used text.
        notFound.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", prefs().getString("calendar_id", "x"));
        assertEquals(app.getString(R.string.str_not_use), fragment.mCalendar.getSummary().toString());
    }

    @Test
    public void audioStreamChangeLowersAlarmVolumes() throws InterruptedException {
        ContentValues values = new ContentValues();
        values.put("alarm_name", "a");
        values.put("volume", 99);
        // Both volumes start at 99, so the test can see which column the stream change lowers.
        values.put("volume_tts", 99);
        AlarmDbHelper.getInstance(app).getWritableDatabase().insert("T_ALARM", null, values);
        ((ListPreference) fragment.findPreference("audio_stream")).setValue("1");
        idle();
        int max = app.getSystemService(AudioManager.class).getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Polls because the volume update may not be finished after a single idle.
        await(() -> column("volume") == max);
        assertEquals(99, column("volume_tts"));
    }

    private int column(String name) {
        // Reads only the first row, so it relies on T_ALARM holding just the row inserted above.
        // name is pasted into the SQL, so only fixed column names are passed in.
        try (Cursor cursor = AlarmDbHelper.getInstance(app).getReadableDatabase().rawQuery("SELECT " + name + " FROM T_ALARM", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void statusBarOptionShowsNotification() {
        // Each click toggles the option: turning it on posts one notification, and the second
        // click removes it.
        click("show_statusbar");
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
        click("show_statusbar");
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }

    @Test
    public void nightModeAppliesAtOnce() {
        // Applied while the value is stored (the activity's recreation is left to the looper)
        ((ListPreference) fragment.findPreference("night_mode")).setValue("1");
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void htmlItemOpensWebScrapeSettings() {
        click("html_preference");
        // The HTML item starts ActivityHtml by its explicit class.
        assertEquals(ActivityHtml.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuDeveloperOpensChosenLink() {
        shadowOf(activity).clickMenuItem(R.id.M_DEVELOPER);
        idle();
        // The developer menu opens a list of links; row 1 should open developer_values[1] with
        // ACTION_VIEW.
        pick(latestDialog(), 1);
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.getResources().getStringArray(R.array.developer_values)[1], intent.getDataString());
    }

    @Test
    public void menuFollowAndPrivacyOpenTheirPages() {
        shadowOf(activity).clickMenuItem(R.id.M_FOLLOW);
        assertEquals(String.format(app.getString(R.string.url_twitter_profile), "sample_user"), nextStarted().getDataString());
        shadowOf(activity).clickMenuItem(R.id.M_PRIVACY);
        // Each menu click starts its own intent, and nextStarted returns them in the order they
        // were started.
        assertEquals(app.getString(R.string.url_privacy_policy), nextStarted().getDataString());
    }

    @Test
    public void menuResetRestoresDefaultsAndFirstEngine() throws InterruptedException {
        installTtsEngine();
        // auto_stop is set to a non-default value that should return to "5", and cityName should
        // be removed outright. commit() writes synchronously, so both values are in place before
        // the reset runs.
        prefs().edit().putString("auto_stop", "30").putString("cityName", "札幌").commit();
        shadowOf(activity).clickMenuItem(R.id.M_INIT);
        idle();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the reset finishes the activity and starts the settings screen again, as the
        // last assertion shows.
        await(activity::isFinishing);
        // The default "5" lets this pass whether the reset stores "5" or removes the key.
        assertEquals("5", prefs().getString("auto_stop", "5"));
        assertEquals(false, prefs().contains("cityName"));
        // Since an engine is installed, the reset picks the first engine found, so the name and
        // package match installTtsEngine.
        assertEquals("Example TTS", prefs().getString("tts_app_name", ""));
        assertEquals("com.example.tts", prefs().getString("tts_package_name", ""));
        assertEquals(ActivitySetting.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void menuAboutShowsNameVersionYearAndDescription() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.M_ABOUT);
        idle();
        // The about dialog lives in the activity's fragment manager under the DIALOG_ABOUT tag.
        AboutDialogFragment about = (AboutDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DIALOG_ABOUT");
        android.app.Dialog dialog = about.requireDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.TV_NAME)).getText().toString().startsWith(app.getString(R.string.app_name)));
        String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        assertEquals("Ver " + version, ((TextView) dialog.findViewById(R.id.TV_VER)).getText().toString());
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        assertTrue(((TextView) dialog.findViewById(R.id.TV_COPYRIGHT)).getText().toString().contains(year));
        // The description is read from the description.txt asset and compared with the dialog text
        // after both are trimmed.
        String description = new String(app.getAssets().open("description.txt").readAllBytes(), "UTF-8").trim();
        assertEquals(description, ((TextView) dialog.findViewById(R.id.TV_DESCRIPTION)).getText().toString().trim());
    }
}
