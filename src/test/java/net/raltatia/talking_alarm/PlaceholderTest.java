/*
 * Tests TalkingAlarmUtils placeholder expansion, the network fetches that feed it, and the holiday
 * table update, under Robolectric. Each test starts a StubServer on a free port and points the
 * weather_url and holiday_url preferences at it, so the fetches in these tests go to that local
 * server. Values stored through TrayPrefs, and notifications held by the ServiceNotification
 * listener, are read back by expandPlaceholders. That method returns the spoken text at index 0
 * and the screen text at index 1. tearDown stops the server, clears the static listener field and
 * drops the database helper, so no state carries into the next test.
 */
package net.raltatia.talking_alarm;

import static net.raltatia.talking_alarm.TestSupport.resetDatabase;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;

import androidx.preference.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

import app.alarm.store.AlarmDbHelper;
import app.alarm.store.ListResult;
import app.util.TalkingAlarmUtils;
import app.util.TrayPrefs;
import check.ActivityChecker;
import holiday.HolidayUtils;
import loader.EditLoader;
import net.raltatia.talking_alarm.model.DataTts;
import net.raltatia.talking_alarm.service.ServiceNotification;
import net.raltatia.talking_alarm.stub.StubServer;

/**
 * Placeholders (#WF #WC #H1-#H5 #MC), the fetches behind them and the holiday update, against the
 * stand-in server of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceholderTest {
    /**
     * Robolectric's application context, which is used for preferences, TrayPrefs, the database
     * and string resources.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final StubServer stub = new StubServer();
    private String base;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port, so baseUrl is read only after start and
        // carries that port.
        stub.start(0);
        base = stub.baseUrl();
        // Points the weather and holiday fetches at the local server; tests that change the city
        // or parse_* keys add to these values, and commit writes them synchronously.
        prefs().edit().putString("weather_url", base + "/bosai")
                .putString("holiday_url", base + "/chosei/shukujitsu/syukujitsu.csv").commit();
    }

    @After
    public void tearDown() {
        stub.stop();
        // The field is static and outlives each test, so it is cleared here.
        ServiceNotification.instance = null;
        // Closes and drops the singleton helper, so the next test opens a fresh database.
        resetDatabase();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Expands with isError false, an empty alarm name and 0:00, and keeps only the spoken text at
     * index 0.
     */
    private String spoken(String text) {
        return TalkingAlarmUtils.expandPlaceholders(context, false, "", 0, 0, text)[0];
    }

    @Test
    public void eachTokenIsExpandedFromStoredValues() {
        // Seeds the stored values that #WF, #WC and #H1 to #H5 read; putParsedSetting(no, ...)
        // fills web slot no.
        TrayPrefs trayPrefs = new TrayPrefs(context);
        trayPrefs.put("weather_forecast", "晴れ");
        trayPrefs.put("weather_conditions", "気温8度");
        for (int no = 1; no <= 5; no++) {
            trayPrefs.putParsedSetting(no, "見出し" + no);
        }
        // The listener's active notifications are what #MC reads; the title and text come out
        // joined, as the expected string shows.
        ServiceNotification listener = Robolectric.setupService(ServiceNotification.class);
        shadowOf(listener).addActiveNotification("com.example.mail", 1, new Notification.Builder(context, "mail")
                .setContentTitle("メール").setContentText("会議は10時から").build());

        // The arguments are isError false, the alarm name, hour 7, minute 5 and the text
        // containing all eight tokens.
        String[] texts = TalkingAlarmUtils.expandPlaceholders(context, false, "朝", 7, 5, "#WF/#WC/#H1/#H2/#H3/#H4/#H5/#MC");
        assertEquals("晴れ/気温8度/見出し1/見出し2/見出し3/見出し4/見出し5/メール、会議は10時から", texts[0]);
        // Without an error, the spoken text and the screen text are the same.
        assertEquals(texts[0], texts[1]);
        // After a failed fetch the speech says so, with the alarm's name and time; the screen shows the text
        texts = TalkingAlarmUtils.expandPlaceholders(context, true, "朝", 7, 5, "今日は#WF");
        // The hour and minute appear as given, without padding: 7 and 5 give 7時5分.
        assertEquals("朝 7時5分です。情報を取得できませんでした。今日は晴れ", texts[0]);
        assertEquals("今日は晴れ", texts[1]);
    }

    @Test
    public void weatherFetchStoresWhatTheStandInServedForTheCity() {
        // No city is set here, so both fetches use the default city and return true once the value
        // is stored.
        assertTrue(TalkingAlarmUtils.fetchWeatherForecast(context));
        assertTrue(TalkingAlarmUtils.fetchWeatherConditions(context));
        // A single call expands both tokens, which stay joined by the literal "|".
        assertEquals("晴れ　時々　くもり|気温8.4度、湿度42パーセント", spoken("#WF|#WC"));
        // Another area of the same office
        prefs().edit().putString("city", "130000,130020,44132").commit();
        assertTrue(TalkingAlarmUtils.fetchWeatherForecast(context));
        assertEquals("くもり", spoken("#WF"));
    }

    @Test
    public void webSlotStoresTheSelectedElementOfALocalPage() {
        String page = base + "/pages/headlines.html";
        // Slots 2 and 3 read the same page with the same selector. parse_index picks among the
        // matched elements, counting from 0, and parse_attr names the attribute to read, which is
        // empty for slot 2.
        prefs().edit().putString("parse_url2", page).putString("parse_select2", "ul.news a").putString("parse_index2", "1")
                .putString("parse_attr2", "").putString("parse_url3", page).putString("parse_select3", "ul.news a")
                .putString("parse_index3", "0").putString("parse_attr3", "title").putString("http_agent", "TestAgent").commit();
        assertTrue(TalkingAlarmUtils.fetchParsedSetting(context, 2));
        assertTrue(TalkingAlarmUtils.fetchParsedSetting(context, 3));
        // Slot 2 (index 1, no attribute) and slot 3 (index 0, title attribute) give different
        // strings from the same list.
        assertEquals("週末は各地で紅葉が見ごろ|一つ目の記事", spoken("#H2|#H3"));
    }

    @Test
    public void failedFetchesReturnFalse() {
        // Unknown codes: the server answers 404
        prefs().edit().putString("city", "999999,999990,99999").commit();
        // Both weather fetches fail on the unknown codes.
        assertFalse(TalkingAlarmUtils.fetchWeatherForecast(context));
        assertFalse(TalkingAlarmUtils.fetchWeatherConditions(context));
        // An area the office does not list, and an element index past the end
        prefs().edit().putString("city", "130000,139999,44132").putString("parse_url4", base + "/pages/headlines.html")
                .putString("parse_select4", "ul.news a").putString("parse_index4", "5").commit();
        // An area code that the office's forecast does not list still fails, even though the
        // office itself answers.
        assertFalse(TalkingAlarmUtils.fetchWeatherForecast(context));
        // parse_index 5 is past the end of the matched elements, so slot 4 fails.
        assertFalse(TalkingAlarmUtils.fetchParsedSetting(context, 4));
        // Unreachable server
        stub.stop();
        // The city is set back to a listed area, so only the stopped server can cause these
        // failures.
        prefs().edit().putString("city", "130000,130010,44132").commit();
        assertFalse(TalkingAlarmUtils.fetchWeatherForecast(context));
        assertFalse(TalkingAlarmUtils.fetchParsedSetting(context, 4));
        // With the server stopped, check is expected to report the failed holiday update: flag
        // true marks the error, and the label is the update-error message.
        ListResult result = ActivityChecker.check(context);
        assertTrue(result.flag);
        assertEquals(context.getString(R.string.msg_holiday_update_error), result.label);
    }

    @Test
    public void holidayUpdateFillsThisYearAndNext() {
        // Rows are expected for the current calendar year and the next, so the expected values
        // follow the clock's year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // load runs the holiday update; here flag false means success, the reverse of the failing
        // case above.
        ListResult result = EditLoader.load(context);
        assertFalse(result.flag);
        SQLiteDatabase db = AlarmDbHelper.companion.getInstance(context).getReadableDatabase();
        int count = 0;
        // Grouping by year must give exactly two groups, this year and next; their counts are
        // summed for the label checks.
        try (Cursor cursor = db.rawQuery("SELECT year, COUNT(*) FROM T_HOLIDAY GROUP BY year ORDER BY year", null)) {
            assertEquals(2, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(year, cursor.getInt(0));
            count += cursor.getInt(1);
            cursor.moveToNext();
            assertEquals(year + 1, cursor.getInt(0));
            count += cursor.getInt(1);
        }
        // Months are kept from 0
        try (Cursor cursor = db.rawQuery("SELECT title FROM T_HOLIDAY WHERE year = ? AND month = 0 AND day = 1",
                new String[]{String.valueOf(year + 1)})) {
            // New Year's Day of next year is stored as month 0, day 1, following Calendar.MONTH
            // numbering.
            assertTrue(cursor.moveToFirst());
            assertEquals("元日", cursor.getString(0));
        }
        // The update label and the summary both format the two years and the total row count.
        assertEquals(context.getString(R.string.fmt_holiday_updated, year, year + 1, count), result.label);
        assertEquals(context.getString(R.string.fmt_holiday_summary, year, year + 1, count), HolidayUtils.getSummary(context));
        // A second update replaces the rows
        EditLoader.load(context);
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM T_HOLIDAY", null)) {
            cursor.moveToFirst();
            // The count is unchanged after a second load, so the rows were replaced, not appended.
            assertEquals(count, cursor.getInt(0));
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void ttsEnginesAreListedByName() {
        // None installed: a failed result whose label the dialog shows
        assertTrue(TalkingAlarmUtils.loadTtsEngines(context).flag);
        // Each engine is registered with the shadow package manager for the TTS service intent,
        // with its label, package and service class name.
        for (String name : new String[]{"Yomi", "Akane"}) {
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = "com.example." + name.toLowerCase();
            info.serviceInfo.name = info.serviceInfo.packageName + ".TtsService";
            info.serviceInfo.nonLocalizedLabel = name;
            info.serviceInfo.applicationInfo = new ApplicationInfo();
            info.serviceInfo.applicationInfo.packageName = info.serviceInfo.packageName;
            shadowOf(context.getPackageManager()).addResolveInfoForIntent(new Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), info);
        }
        // items is untyped, which is the reason for the cast and the @SuppressWarnings.
        List<DataTts> engines = (List<DataTts>) TalkingAlarmUtils.loadTtsEngines(context).items;
        assertEquals(2, engines.size());
        // The engines were added as Yomi then Akane but come back with Akane first, so the list is
        // ordered by name.
        assertEquals("Akane", engines.get(0).getAppName());
        assertEquals("com.example.akane", engines.get(0).getPackageName());
        assertEquals("com.example.akane.TtsService", engines.get(0).getActivityName());
        assertEquals("Yomi", engines.get(1).getAppName());
    }
}
