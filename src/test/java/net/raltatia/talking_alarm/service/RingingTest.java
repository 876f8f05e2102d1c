/*
 * Drives the ringing chain of ServiceInit, ServiceAlarm and the ActivityAlarm screen under
 * Robolectric, and checks the rules behind snooze, auto-stop, text looping, manner mode and the
 * choice of screen. setUp sets a TTS package, overlay permission, a locked keyguard, Japanese TTS
 * availability and media info for SOUND, so the shadow player can play it. Alarms are inserted
 * straight into T_ALARM and loaded as DataAlarm. ring() starts ServiceAlarm with ACTION_START and
 * waits for either the screen start or the speech engine. openScreen binds the activity to that
 * live service. send() delivers broadcasts or PendingIntents and then idles the main looper, so
 * receivers run before the assertions. Each ServiceAlarm controller from ring is kept, so looping
 * tests can destroy them between cases.
 */
package net.raltatia.talking_alarm.service;

import static net.raltatia.talking_alarm.TestSupport.idle;
import static net.raltatia.talking_alarm.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import app.alarm.store.AlarmDbHelper;
import app.util.TalkingAlarmUtils;
import app.util.TrayPrefs;

import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.stub.StubServer;
import net.raltatia.talking_alarm.ui.ActivityAlarm;
import net.raltatia.talking_alarm.ui.SwipeButton;

/**
 * 鳴動 (ServiceInit から停止まで) の各ジョブと、それが拠る規則のテストです。
 */
@RunWith(RobolectricTestRunner.class)
public class RingingTest {
    /**
     * The package prefix of the service's action names.
     */
    private static final String P = "net.raltatia.talking_alarm.";
    /**
     * The alarm sound URI for every inserted alarm; setUp registers media info for it.
     */
    private static final Uri SOUND = Uri.parse("content://media/internal/audio/media/7");

    private Application app;
    private SharedPreferences prefs;
    private AlarmManager alarmManager;
    /**
     * Controllers of each ServiceAlarm started by ring, kept for destroyServices.
     */
    private final List<ServiceController<ServiceAlarm>> services = new ArrayList<>();
    /**
     * The last screen opened by openScreen, kept so a test can destroy it.
     */
    private ActivityController<ActivityAlarm> screen;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        alarmManager = app.getSystemService(AlarmManager.class);
        // Sets a TTS engine package name in preferences before any service reads it.
        prefs.edit().putString("tts_package_name", "com.example.tts").commit();
        // Grants overlay permission by default; the tests for the full-screen intent path turn it
        // off.
        ShadowSettings.setCanDrawOverlays(true);
        // The alarm rings over the lock screen
        shadowOf(app.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        ShadowTextToSpeech.addLanguageAvailability(Locale.JAPAN);
        // MediaInfo(1000, 0) gives a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, SOUND), new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    // ---- jobs ----

    /** ServiceInit goes foreground, fetches the text's placeholder data and hands the alarm to ServiceAlarm. */
    @Test
    public void serviceInitStartsServiceAlarm() throws Exception {
        StubServer stub = new StubServer();
        stub.start(0);
        prefs.edit().putString("weather_url", stub.baseUrl() + "/bosai").commit();
        // #WF in the text is what makes ServiceInit fetch the forecast.
        DataAlarm alarm = insertAlarm("今日は#WF", 0);
        // The snooze extra must carry through to ServiceAlarm's start intent.
        Intent start = new Intent(app, ServiceInit.class).putExtra("recno", alarm.getRecno()).putExtra("snooze", true);
        ServiceInit init = Robolectric.buildService(ServiceInit.class, start).create().startCommand(0, 1).get();
        // ServiceInit's foreground notification id is 99, while ServiceAlarm uses 1.
        assertEquals(99, shadowOf(init).getLastForegroundNotificationId());
        try {
            // ServiceInit stops itself after handing the alarm over, so its stop marks the fetch
            // as done.
            await(() -> shadowOf(init).isStoppedBySelf());
            assertFalse(new TrayPrefs(app).getString(TrayPrefs.KEY_WEATHER_FORECAST, "").isEmpty());
            Intent next = shadowOf(app).getNextStartedService();
            assertEquals(ServiceAlarm.class.getName(), next.getComponent().getClassName());
            assertEquals(P + "ACTION_START", next.getAction());
            // The DataAlarm goes across as a Parcelable extra carrying the recno.
            assertEquals(alarm.getRecno(), ((DataAlarm) next.getParcelableExtra("data_alarm")).getRecno());
            assertTrue(next.getBooleanExtra("snooze", false));
            assertFalse(next.getBooleanExtra("test", true));
            // The fetch succeeded, so is_error is false.
            assertFalse(next.getBooleanExtra("is_error", true));
            // An area the forecast lacks fails; the conditions fetched after it do not hide that
            prefs.edit().putString("city", "130000,139999,44132").commit();
            start = new Intent(app, ServiceInit.class).putExtra("recno", insertAlarm("#WF#WC", 0).getRecno());
            ServiceInit second = Robolectric.buildService(ServiceInit.class, start).create().startCommand(0, 1).get();
            await(() -> shadowOf(second).isStoppedBySelf());
            // The first hand-over was consumed at 829, so this is the second ServiceInit's start
            // intent.
            assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("is_error", false));
        } finally {
            // Stopped in finally, so a failed assertion does not leave the server running.
            stub.stop();
        }
    }

    /** ServiceAlarm posts its notification, arms auto-stop, sets the volume, vibrates, plays and shows the screen. */
    @Test
    public void serviceAlarmRings() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        // The changes are made on the DataAlarm object, which reaches ServiceAlarm through the
        // parcel that ring sends; the table keeps the inserted values.
        alarm.setVolume(3);
        alarm.setVibrator(true);
        ServiceAlarm service = ring(alarm, false);
        assertEquals(ActivityAlarm.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        // The two actions are snooze at index 0 and stop at index 1, as the later tests use them.
        assertEquals(2, notification.actions.length);
        // The first scheduled alarm after a ring is the auto-stop.
        ScheduledAlarm autoStop = shadowOf(alarmManager).peekNextScheduledAlarm();
        assertEquals(P + "ACTION_AUTO_STOP", shadowOf(autoStop.operation).getSavedIntent().getAction());
        // About five minutes ahead, with 5 s of tolerance for the time the test takes.
        assertEquals(5 * 60000, autoStop.triggerAtTime - System.currentTimeMillis(), 5000);
        // The alarm's volume of 3 is applied to STREAM_ALARM.
        assertEquals(3, app.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_ALARM));
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        assertTrue(service.mediaPlayer.isPlaying());
        assertTrue(service.mediaPlayer.isLooping());
        assertNotNull(service.textToSpeech);
    }

    /** ACTION_TEXT_START speaks the expanded text and shows it on the bound alarm screen. */
    @Test
    public void textStartSpeaksAndShowsText() {
        ServiceAlarm service = ring(insertAlarm("おはようございます", 0), false);
        ActivityAlarm activity = openScreen(service);
        // Calls the stored init listener with SUCCESS, as the engine would once it is ready.
        shadowOf(service.textToSpeech).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        app.sendBroadcast(new Intent(P + "ACTION_TEXT_START").setPackage(app.getPackageName()));
        idle();
        // The expected texts come from the same expansion with isError false, the alarm's name and
        // 7:00; index 0 is spoken and index 1 is shown.
        String[] texts = TalkingAlarmUtils.expandPlaceholders(app, false, "朝", 7, 0, "おはようございます");
        assertEquals(texts[0], shadowOf(service.textToSpeech).getLastSpokenText());
        assertEquals(texts[1], ((TextView) activity.findViewById(R.id.TV_ALARM_TEXT)).getText().toString());
    }

    /** The auto-stop alarm stops the sound and, with auto-snooze on, books the snooze. */
    @Test
    public void autoStopSnoozes() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        alarm.setAutoSnooze(true);
        alarm.setSnoozeCnt(2);
        ServiceAlarm service = ring(alarm, false);
        // getNextScheduledAlarm removes the auto-stop from the shadow list; send then fires its
        // PendingIntent.
        ScheduledAlarm autoStop = shadowOf(alarmManager).getNextScheduledAlarm();
        send(autoStop);
        assertNull(service.mediaPlayer);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // With snooze_state 0 and snooze_cnt 2, auto-snooze is still allowed, so the snooze row is
        // written.
        assertTrue(hasSnoozeRow(alarm.getRecno()));
    }

    /** The notification's snooze action books the snooze, marks the alarm and stops. */
    @Test
    public void notificationSnoozeBooksSnooze() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        ServiceAlarm service = ring(alarm, false);
        send(shadowOf(service).getLastForegroundNotification().actions[0].actionIntent);
        assertTrue(hasSnoozeRow(alarm.getRecno()));
        // A manual snooze leaves snooze_state at -1 in the table.
        assertEquals(-1, TalkingAlarmUtils.loadAlarm(app, alarm.getRecno()).getSnoozeState());
        // The row holds whole minutes, so equality shows the snooze tick is booked at the start of
        // the minute.
        assertEquals(snoozeRowTime(alarm.getRecno()), snoozeAlarmTime());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** The snooze button on the alarm screen does the same and closes the screen. */
    @Test
    public void screenSnoozeButtonBooksSnooze() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        ServiceAlarm service = ring(alarm, false);
        ActivityAlarm activity = openScreen(service);
        activity.findViewById(R.id.IB_SNOOZE).performClick();
        // The screen finishes after the click, possibly after work off the main thread, hence the
        // wait.
        await(activity::isFinishing);
        assertTrue(hasSnoozeRow(alarm.getRecno()));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** Swiping the stop control to its end stops the service and closes the screen. */
    @Test
    public void swipeStops() {
        ServiceAlarm service = ring(insertAlarm("おはよう", 0), false);
        ActivityAlarm activity = openScreen(service);
        SwipeButton button = activity.findViewById(R.id.SB_STOP);
        // Drags from 2 px in from the left edge to 2 px short of the right edge, at half the
        // height.
        float end = button.getWidth() - 2;
        touch(button, MotionEvent.ACTION_DOWN, 2);
        touch(button, MotionEvent.ACTION_MOVE, end);
        touch(button, MotionEvent.ACTION_UP, end);
        // Two seconds of looper time let whatever runs after the release finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        await(activity::isFinishing);
        assertTrue(button.swiped);
        assertEquals(View.INVISIBLE, button.getVisibility());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.mediaPlayer);
        // Stopping writes no snooze row.
        assertFalse(hasSnoozeRow(service.alarmData.getRecno()));
    }

    /** The notification's stop action and its delete intent both stop the ringing. */
    @Test
    public void notificationStopAndDismissStop() {
        for (int which = 0; which < 2; which++) {
            ServiceAlarm service = ring(insertAlarm("おはよう", 0), false);
            Notification notification = shadowOf(service).getLastForegroundNotification();
            // which 0 uses the stop action at index 1; which 1 uses the delete intent.
            send(which == 0 ? notification.actions[1].actionIntent : notification.deleteIntent);
            assertTrue(shadowOf(service).isStoppedBySelf());
            assertNull(service.mediaPlayer);
            // The service is destroyed before the next round, so each round starts a fresh one.
            destroyServices();
        }
    }

    /** The alarm screen shows over the lock screen with the set colours, the clock, the test label, ignores back, and stops its clock when closed. */
    @Test
    public void alarmScreenShowsAlarm() throws InterruptedException {
        // use_snooze false is what hides the snooze button later.
        prefs.edit().putInt("back_color", 0xFF112233).putInt("text_color", 0xFF445566).putBoolean("use_snooze", false).commit();
        DataAlarm alarm = insertAlarm("おはよう", 0);
        // Opens the screen directly with test true, without a ring.
        Intent intent = new Intent(app, ActivityAlarm.class).putExtra("data_alarm", alarm).putExtra("test", true);
        // A snapshot of the threads before the screen opens, so the clock thread it starts can be
        // told apart.
        Set<Thread> others = Thread.getAllStackTraces().keySet();
        // A created but not started ServiceAlarm serves as the service the screen binds to.
        ActivityAlarm activity = openScreen(Robolectric.buildService(ServiceAlarm.class).create().get(), intent);
        assertTrue(shadowOf(activity).getShowWhenLocked());
        assertTrue(shadowOf(activity).getTurnScreenOn());
        assertEquals(0xFF112233, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        TextView name = activity.findViewById(R.id.TV_ALARM_NAME);
        assertEquals(alarm.getAlarmName(), name.getText().toString());
        assertEquals(0xFF445566, name.getCurrentTextColor());
        // test true makes TV_SNOOZE show the test-run label.
        assertEquals(app.getString(R.string.str_test_run), ((TextView) activity.findViewById(R.id.TV_SNOOZE)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.IB_SNOOZE).getVisibility());
        TextView clock = activity.findViewById(R.id.TV_TIME);
        // The clock text is filled from a background timer, so the test waits for it.
        await(() -> clock.getText().length() > 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back does not close the alarm screen.
        assertFalse(activity.isFinishing());
        // java.util.Timer names its threads "Timer-" followed by a number; exactly one new one
        // belongs to the screen.
        List<Thread> clocks = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("Timer-") && !others.contains(t)).collect(Collectors.toList());
        assertEquals(1, clocks.size());
        screen.destroy();
        clocks.get(0).join(2000);
        // Destroying the screen ends the clock thread within 2 s.
        assertFalse(clocks.get(0).isAlive());
    }

    /** A test run from the list goes ServiceInit → ServiceAlarm → the screen with test = true, which shows the test-run label. */
    @Test
    public void testRunReachesScreen() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        TalkingAlarmUtils.startAlarm(app, alarm.getRecno(), true, false);
        // The ServiceInit start intent is taken from the shadow and run by hand.
        Intent init = shadowOf(app).getNextStartedService();
        ServiceInit serviceInit = Robolectric.buildService(ServiceInit.class, init).create().startCommand(0, 1).get();
        await(() -> shadowOf(serviceInit).isStoppedBySelf());
        Intent start = shadowOf(app).getNextStartedService();
        // Overlay permission is turned off before ServiceAlarm starts; a test run still shows the
        // screen, matching ring's rule of test or canDrawOverlays.
        ShadowSettings.setCanDrawOverlays(false);
        ServiceAlarm service = Robolectric.buildService(ServiceAlarm.class, start).create().startCommand(0, 1).get();
        Intent screen = awaitScreen();
        assertTrue(screen.getBooleanExtra("test", false));
        assertEquals(alarm.getRecno(), ((DataAlarm) screen.getParcelableExtra("data_alarm")).getRecno());
        TextView label = openScreen(service, screen).findViewById(R.id.TV_SNOOZE);
        assertEquals(View.VISIBLE, label.getVisibility());
        assertEquals(app.getString(R.string.str_test_run), label.getText().toString());
    }

    // ---- rules ----

    /** Snooze interval index → minutes, and the T_SNOOZE row holds the booked time. */
    @Test
    public void snoozeIntervalIndexGivesMinutes() {
        // Pairs of snooze_interval index and minutes: 0 gives 1, 3 gives 10 and 10 gives 120.
        int[][] cases = {{0, 1}, {3, 10}, {10, 120}};
        for (int[] c : cases) {
            DataAlarm alarm = insertAlarm("おはよう", 0);
            alarm.setSnoozeInterval(c[0]);
            // Created but not started; scheduleSnooze is called directly.
            ServiceAlarm service = Robolectric.buildService(ServiceAlarm.class).create().get();
            long now = System.currentTimeMillis();
            service.scheduleSnooze(alarm);
            long booked = snoozeRowTime(alarm.getRecno());
            // The row drops seconds, so the booked time falls after now + (m-1) minutes and no
            // later than now + m minutes; for index 3 that is between 9 and 10 minutes from now.
            assertTrue(c[1] + " min", booked > now + (c[1] - 1) * 60000L && booked <= now + c[1] * 60000L);
            assertEquals(booked, snoozeAlarmTime());
            // Clears the bookings and ends the service, so snoozeAlarmTime sees only the next
            // case's tick.
            alarmManager.cancelAll();
            service.onDestroy();
        }
    }

    /** Auto-snooze stops snoozing once snooze_state passes snooze_cnt; a test run never snoozes. */
    @Test
    public void autoSnoozeCountLimitAndTestRun() {
        // Each case is {snooze_state, snooze_cnt, test}: 1 and 1 snoozes, 2 and 1 is past the
        // count, and a test run never snoozes.
        int[][] cases = {{1, 1, 0}, {2, 1, 0}, {0, 0, 1}};
        boolean[] expected = {true, false, false};
        for (int i = 0; i < cases.length; i++) {
            DataAlarm alarm = insertAlarm("おはよう", 0);
            alarm.setAutoSnooze(true);
            alarm.setSnoozeState(cases[i][0]);
            alarm.setSnoozeCnt(cases[i][1]);
            ServiceAlarm service = ring(alarm, cases[i][2] == 1);
            // Broadcasts ACTION_AUTO_STOP directly instead of firing the booked alarm.
            send(new Intent(P + "ACTION_AUTO_STOP"));
            assertEquals("case " + i, expected[i], hasSnoozeRow(alarm.getRecno()));
            assertTrue(shadowOf(service).isStoppedBySelf());
            destroyServices();
        }
    }

    /** A test run's snooze writes nothing and books nothing. */
    @Test
    public void testRunSnoozeWritesNothing() {
        DataAlarm alarm = insertAlarm("おはよう", 0);
        ServiceAlarm service = ring(alarm, true);
        // ACTION_COMMAND carries the action to run in its "action" extra.
        send(new Intent(P + "ACTION_COMMAND").putExtra("action", P + "ACTION_SNOOZE"));
        assertFalse(hasSnoozeRow(alarm.getRecno()));
        assertEquals(0, TalkingAlarmUtils.loadAlarm(app, alarm.getRecno()).getSnoozeState());
        // No snooze tick is armed, so snoozeAlarmTime returns 0.
        assertEquals(0, snoozeAlarmTime());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    /** text_loop: 0 speaks once, 1 books the next reading, 2 stops the alarm after speaking. */
    @Test
    public void textLoopAfterSpeech() {
        for (int loop = 0; loop < 3; loop++) {
            // A test run for each text_loop value, 0, 1 and 2.
            ServiceAlarm service = ring(insertAlarm("おはよう", loop), true);
            TextToSpeech tts = service.textToSpeech;
            shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
            // Clears the auto-stop and any other bookings, so textStartArmed sees only what the
            // speech step books.
            shadowOf(alarmManager).getScheduledAlarms().forEach(a -> alarmManager.cancel(a.operation));
            send(new Intent(P + "ACTION_TEXT_START"));
            assertNotNull(shadowOf(tts).getLastSpokenText());
            assertEquals("loop " + loop, loop == 1, textStartArmed());
            assertEquals("loop " + loop, loop == 2, shadowOf(service).isStoppedBySelf());
            destroyServices();
        }
    }

    /** Silent ringer with manner "0": vibrate only, no sound and no speech engine. */
    @Test
    public void mannerModeVibratesOnly() {
        app.getSystemService(AudioManager.class).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        // Both are needed: a silent ringer and manner "0".
        prefs.edit().putString("manner", "0").commit();
        ServiceAlarm service = ring(insertAlarm("おはよう", 0), false);
        assertNull(service.mediaPlayer);
        assertNull(service.textToSpeech);
        assertNotNull(service.getVibrator());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
    }

    /** Without overlay permission the notification carries a full-screen intent; text_loop 3 shows no screen at all. */
    @Test
    public void screenOrFullScreenIntent() {
        ShadowSettings.setCanDrawOverlays(false);
        ServiceAlarm service = ring(insertAlarm("おはよう", 0), false);
        // Without overlay permission, a normal ring puts a full-screen intent on the notification
        // and starts no activity.
        assertNotNull(shadowOf(service).getLastForegroundNotification().fullScreenIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
        // text_loop 3 with test true gives neither a full-screen intent nor a screen.
        service = ring(insertAlarm("おはよう", 3), true);
        assertNull(shadowOf(service).getLastForegroundNotification().fullScreenIntent);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** An ACTION_START without alarm data goes foreground only to stop at once, ringing nothing. */
    @Test
    public void startWithoutAlarmStops() {
        // No data_alarm extra is given.
        Intent intent = new Intent(app, ServiceAlarm.class).setAction(P + "ACTION_START");
        ServiceAlarm service = Robolectric.buildService(ServiceAlarm.class, intent).create().startCommand(0, 1).get();
        // The service still goes foreground with id 1, then stops foreground and itself.
        assertEquals(1, shadowOf(service).getLastForegroundNotificationId());
        assertTrue(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(service.mediaPlayer);
        // Nothing is armed, not even the auto-stop.
        assertNull(shadowOf(alarmManager).peekNextScheduledAlarm());
    }

    // ---- helpers ----

    private DataAlarm insertAlarm(String text, int textLoop) {
        // Sets every column that loadAlarm reads; snooze_interval 2 is an index, and auto_snooze
        // and vibrator are off.
        ContentValues values = new ContentValues();
        values.put("alarm_name", "朝");
        values.put("hour", 7);
        values.put("minute", 0);
        values.put("alarm_sound", SOUND.toString());
        values.put("alarm_text", text);
        values.put("text_start", 0);
        values.put("text_loop", textLoop);
        values.put("volume", 5);
        values.put("volume_tts", 5);
        values.put("vibrator", 0);
        values.put("snooze_interval", 2);
        values.put("auto_snooze", 0);
        values.put("snooze_cnt", 0);
        values.put("enable", 1);
        values.put("skip", 0);
        values.put("snooze_state", 0);
        values.put("sound_loop", 0);
        long recno = AlarmDbHelper.getInstance(app).getWritableDatabase().insert("T_ALARM", null, values);
        return TalkingAlarmUtils.loadAlarm(app, (int) recno);
    }

    /** Starts ServiceAlarm as ServiceInit does and waits until its set-up has run. */
    private ServiceAlarm ring(DataAlarm alarm, boolean test) {
        Intent intent = new Intent(app, ServiceAlarm.class).setAction(P + "ACTION_START")
                .putExtra("data_alarm", alarm).putExtra("test", test);
        // Clears earlier starts, so peekNextStartedActivity reflects only this ring.
        shadowOf(app).clearNextStartedActivities();
        // text_loop 3 never shows a screen; otherwise a test run or overlay permission does.
        // Without a screen, the wait is for the speech engine instead.
        boolean screen = alarm.getTextLoop() != 3 && (test || Settings.canDrawOverlays(app));
        ServiceController<ServiceAlarm> controller = Robolectric.buildService(ServiceAlarm.class, intent).create().startCommand(0, 1);
        services.add(controller);
        ServiceAlarm service = controller.get();
        await(() -> screen ? shadowOf(app).peekNextStartedActivity() != null : service.textToSpeech != null);
        return service;
    }

    /** Destroys the services started so far, as the system does after they stop themselves. */
    private void destroyServices() {
        services.forEach(ServiceController::destroy);
        services.clear();
    }

    /** Opens the alarm screen the service started, bound to the service. */
    private ActivityAlarm openScreen(ServiceAlarm service) {
        return openScreen(service, service.createAlarmIntent());
    }

    private ActivityAlarm openScreen(ServiceAlarm service, Intent intent) {
        shadowOf(app).clearNextStartedActivities();
        // Registers the service's binder, so the activity's bind connects to this exact instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ServiceAlarm.class), service.onBind(new Intent()));
        screen = Robolectric.buildActivity(ActivityAlarm.class, intent).setup();
        ActivityAlarm activity = screen.get();
        idle();
        // The binding must be set in both directions, from activity to service and from service to
        // activity.
        assertSame(service, activity.alarmService);
        assertSame(activity, service.activityRef.activity);
        return activity;
    }

    private Intent awaitScreen() {
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private void send(ScheduledAlarm alarm) {
        send(alarm.operation);
    }

    private void send(android.app.PendingIntent pendingIntent) {
        try {
            pendingIntent.send();
        } catch (android.app.PendingIntent.CanceledException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private void send(Intent intent) {
        // Limits delivery to the app's package.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        idle();
    }

    /** The trigger time of the armed snooze tick, or 0. */
    private long snoozeAlarmTime() {
        // The latest trigger among the bookings whose snooze extra is true, or 0 when there are
        // none.
        return shadowOf(alarmManager).getScheduledAlarms().stream()
                .filter(a -> shadowOf(a.operation).getSavedIntent().getBooleanExtra("snooze", false))
                .mapToLong(a -> a.triggerAtTime).max().orElse(0);
    }

    private boolean textStartArmed() {
        return shadowOf(alarmManager).getScheduledAlarms().stream()
                .anyMatch(a -> (P + "ACTION_TEXT_START").equals(shadowOf(a.operation).getSavedIntent().getAction()));
    }

    private boolean hasSnoozeRow(int recno) {
        // Any booked row gives a positive time, so more than 0 means a row exists.
        return snoozeRowTime(recno) > 0;
    }

    /** The time booked in T_SNOOZE for recno, or 0. */
    private long snoozeRowTime(int recno) {
        try (Cursor c = AlarmDbHelper.getInstance(app).getReadableDatabase().query("T_SNOOZE",
                new String[]{"year", "month", "day", "hour", "minute"}, "recno = ?", new String[]{String.valueOf(recno)}, null, null, null)) {
            if (!c.moveToFirst()) {
                return 0;
            }
            java.util.Calendar cal = java.util.Calendar.getInstance();
            // clear zeroes the seconds and milliseconds; the month is stored from 0, as Calendar
            // expects.
            cal.clear();
            cal.set(c.getInt(0), c.getInt(1), c.getInt(2), c.getInt(3), c.getInt(4));
            return cal.getTimeInMillis();
        }
    }

    private static void touch(View view, int action, float x) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event at x and half the view's height, with no meta keys; it is
        // recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
