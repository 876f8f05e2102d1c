/*
 * Runs the main screen of a talking-alarm app: a pull-to-refresh list of alarms, toolbar actions,
 * ads and a notification-permission flow. onCreate wires views, listeners, result launchers and
 * broadcast receivers, then starts reloadAlarms in the activity's coroutine scope. reloadAlarms
 * loads rows on the IO dispatcher and copies them into the adapter's shared alarms list.
 * setAllAlarmsEnabled edits the database and that same list in one pass. The banner ad waits until
 * at least one alarm is loaded. Receivers registered in onCreate are unregistered in onDestroy.
 */
package net.raltatia.talking_alarm.ui

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import app.alarm.store.AlarmDbHelper
import data.DataResult
import app.alarm.store.SettingsPrefs
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.model.DataTts
import app.alarm.ui.ResultActionListener as AdsInitListener
import app.alarm.ui.AlarmAdapter
import app.alarm.ui.MainActivityHolder as AlarmItemListener
import app.alarm.ui.CoroutineActivity as BaseActivity
import app.alarm.ui.TermsDialogFragment as EntriesDialog
import app.alarm.ui.MainActivityCallback as MainCallback
import app.alarm.ui.MainClickListener
import app.alarm.ui.AlarmBroadcastReceiver as MainReceiver
import app.util.TalkingAlarmUtils
import app.alarm.ui.FinishDialog
import app.alarm.ui.LoadAlarmsCoroutine
import app.alarm.ui.MainActivityCoroutine
import app.coroutines.exec
import androidx.core.content.ContextCompat

class ActivityMain : BaseActivity() {

  /**
   * Pull-to-refresh is handled by MainCallback; reloadAlarms turns the spinner on and off.
   */
  lateinit var mSrMain: SwipeRefreshLayout
  // The Java listeners read these three as fields under the names recyclerView, prefs and adapter.
  lateinit var recyclerView: RecyclerView
  /**
   * Delegating to this::recyclerView makes mRvMain and recyclerView read and write one backing
   * field; mPrefs and mAdapter follow the same pattern.
   */
  var mRvMain: RecyclerView by this::recyclerView
  lateinit var mTvEmpty: TextView
  lateinit var prefs: SettingsPrefs
  var mPrefs: SettingsPrefs by this::prefs
  lateinit var adapter: AlarmAdapter
  var mAdapter: AlarmAdapter by this::adapter
  @JvmField var scrollPosition: Int = DEFAULT_VALUE
  lateinit var mAdContainerView: FrameLayout
  @JvmField var bannerAd: AdView? = null
  @JvmField var adLoader: AdLoader? = null
  @JvmField var nativeAd: NativeAd? = null
  lateinit var activityResultLauncher: ActivityResultLauncher<Intent>
  lateinit var mRegisterRequestPermissionNotification: ActivityResultLauncher<Array<String>>
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_main)
    val toolbar = findViewById<Toolbar>(R.id.toolbar)
    setSupportActionBar(toolbar)
    // Back presses open the exit dialog instead of finishing directly; the dialog's answer comes
    // back through the "DIALOG_FINISH" listener registered next.
    onBackPressedDispatcher.addCallback { showFinishDialog() }
    supportFragmentManager.setFragmentResultListener("DIALOG_FINISH", this, dialogResultListener)
    mAdContainerView = findViewById(R.id.FL_AD)
    MobileAds.initialize(this, AdsInitListener(this, 2))
    mPrefs = SettingsPrefs(this)
    // Stores the WebView's default user-agent string under "http_agent" on every creation of this
    // screen.
    mPrefs.putString("http_agent", WebView(this).settings.userAgentString)
    mSrMain = findViewById(R.id.SR_MAIN)
    mSrMain.setOnRefreshListener(MainCallback(this, 1))
    // The !! relies on setSupportActionBar having run above, so that call must stay before this
    // line.
    mAdapter = AlarmAdapter(supportActionBar!!.themedContext, ArrayList<DataAlarm>())
    // Each of the four row callbacks gets its own listener instance bound to this activity.
    mAdapter.onSkipToggle = AlarmItemListener(this)
    mAdapter.onSnoozeClick = AlarmItemListener(this)
    mAdapter.onEnableToggle = AlarmItemListener(this)
    mAdapter.onMenuClick = AlarmItemListener(this)
    mRvMain = findViewById(R.id.RV_MAIN)
    mRvMain.setHasFixedSize(true)
    mRvMain.layoutManager = LinearLayoutManager(this)
    mRvMain.itemAnimator = DefaultItemAnimator()
    mRvMain.adapter = mAdapter
    mTvEmpty = findViewById(R.id.TV_EMPTY)
    findViewById<ImageButton>(R.id.IB_SETTINGS).setOnClickListener(MainClickListener(this, 0))
    findViewById<Button>(R.id.B_ADD).setOnClickListener(MainClickListener(this, 1))
    findViewById<ImageButton>(R.id.IB_SORT).setOnClickListener(MainClickListener(this, 2))
    // This flag is read before the block below can set it, so TTS prefs are also loaded on the
    // very launch that first records a launcher start; after that they are skipped.
    if (!getSharedPreferences("android.support.AppLaunchChecker", MODE_PRIVATE).getBoolean("startedFromLauncher", false)) {
      launch { loadTtsPrefs(this@ActivityMain) }
    }
    getSharedPreferences("android.support.AppLaunchChecker", MODE_PRIVATE).let {
      // The flag is set only when the launch intent is ACTION_MAIN with a LAUNCHER or
      // LEANBACK_LAUNCHER category, and once true it is never reset here.
      if (!it.getBoolean("startedFromLauncher", false) && Intent.ACTION_MAIN == intent?.action &&
          (intent!!.hasCategory(Intent.CATEGORY_LAUNCHER) || intent!!.hasCategory(
              Intent.CATEGORY_LEANBACK_LAUNCHER)))
        it.edit().putBoolean("startedFromLauncher", true).apply()
    }
    TalkingAlarmUtils.requestIgnoreBatteryOptimization(this)
    // Passing true shows the refresh spinner during this first load.
    launch { reloadAlarms(this@ActivityMain, true, null) }
    // Result launchers must be registered before the activity starts, which is why both are
    // created in onCreate.
    activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), MainCallback(this, 3)::onActivityResult)
    // POST_NOTIFICATIONS is a runtime permission only from API 33; older versions take the granted
    // path at the else branch.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      mRegisterRequestPermissionNotification = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), MainCallback(this, 4)::onActivityResult)
      val permissions = arrayOf(Manifest.permission.POST_NOTIFICATIONS)
      if (permissions.all { checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }) {
        TalkingAlarmUtils.onNotificationPermissionGranted(this)
      } else if (mPrefs.preferences.getBoolean("agree_permissions_notification", false)) {
        mRegisterRequestPermissionNotification.launch(permissions)
      } else {
        supportFragmentManager.apply {
          EntriesDialog().let {
            it.arguments = Bundle().let { bundle ->
              bundle.putInt("id", R.array.permission_notification_entries)
              bundle
            }
            setFragmentResultListener("DIALOG_PERMISSION_NOTIFICATION", this@ActivityMain, dialogResultListener)
            // The dialog is committed without state checks and then forced to run at once; any
            // exception from running the pending transactions is discarded.
            beginTransaction().add(it, "DIALOG_PERMISSION_NOTIFICATION").commitAllowingStateLoss()
            try {
              executePendingTransactions()
            } catch (_: Exception) {} }
        }
      }
    } else {
      TalkingAlarmUtils.onNotificationPermissionGranted(this)
    }
    // RECEIVER_NOT_EXPORTED keeps other apps from delivering these actions to the three receivers.
    ContextCompat.registerReceiver(this, stateChangedReceiver, IntentFilter("net.raltatia.talking_alarm.action.STATE_CHANGED"), ContextCompat.RECEIVER_NOT_EXPORTED)
    ContextCompat.registerReceiver(this, allOffReceiver, IntentFilter("net.raltatia.talking_alarm.action.ALL_OFF"), ContextCompat.RECEIVER_NOT_EXPORTED)
    ContextCompat.registerReceiver(this, allOnReceiver, IntentFilter("net.raltatia.talking_alarm.action.ALL_ON"), ContextCompat.RECEIVER_NOT_EXPORTED)
  }
  @SuppressLint("RestrictedApi")
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_main, menu)
    // MenuBuilder is a library-internal class, hence the RestrictedApi suppression; it lets
    // overflow items show their icons.
    if (menu is MenuBuilder) {
      menu.setOptionalIconsVisible(true)
    }
    return true
  }
  override fun onDestroy() {
    bannerAd?.destroy()
    nativeAd?.destroy()
    // Each unregister is wrapped separately, so one failure does not leave the other receivers
    // registered.
    arrayOf(stateChangedReceiver, allOffReceiver, allOnReceiver).forEach {
      try { unregisterReceiver(it) } catch (e: Exception) { e.printStackTrace() } }
    super.onDestroy()
  }
  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.M_ALL_OFF -> {
      setAllAlarmsEnabled(false)
      true
    }
    R.id.M_ALL_ON -> {
      setAllAlarmsEnabled(true)
      true
    }
    else -> super.onOptionsItemSelected(item)
  }
  override fun onPause() {
    bannerAd?.pause()
    super.onPause()
  }
  override fun onResume() {
    super.onResume()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
      // Zero for both animation resources turns off the open transition when returning to this
      // screen.
      overrideActivityTransition(OVERRIDE_TRANSITION_OPEN, DEFAULT_VALUE, DEFAULT_VALUE)
    } else {
      @Suppress("DEPRECATION") overridePendingTransition(DEFAULT_VALUE, DEFAULT_VALUE)
    }
    bannerAd?.resume()
  }
  /**
   * Every alarm row is set enabled or disabled in one transaction. Disabling also clears skip;
   * enabling leaves skip as it is. Either way snooze state is cleared and all snooze rows are
   * deleted. With three listed alarms and false, rows 0, 1 and 2 become enable=false, skip=false
   * and snoozeInfo "", and each row is redrawn.
   */
  fun setAllAlarmsEnabled(enabled: Boolean) {
    var db: SQLiteDatabase? = null
    try {
      db = AlarmDbHelper.getInstance(this).writableDatabase
      db.beginTransactionNonExclusive()
      ContentValues().let {
        it.put("enable", if (enabled) 1 else 0)
        if (!enabled) it.put("skip", 0)
        it.put("snooze_state", 0)
        // A null where-clause updates every row of the table.
        db.update("T_ALARM", it, null, null)
        db.delete("T_SNOOZE", null, null)
        // The in-memory list is changed only after both SQL statements succeed, so a failed update
        // leaves the adapter untouched.
        repeat(mAdapter.alarms.size) { n ->
          mAdapter.getAlarm(n).enable = enabled
          if (!enabled) mAdapter.getAlarm(n).skip = false
          mAdapter.getAlarm(n).snoozeInfo = ""
          mAdapter.notifyItemChanged(n)
        }
      }
      db.setTransactionSuccessful()
    } catch (e: Exception) {
      AlarmDbHelper.handleException(this, e)
    } finally {
      AlarmDbHelper.endTransaction(db)
    }
    // Runs after the transaction ends, whether or not it committed.
    TalkingAlarmUtils.updateAlarms(this)
  }
  /** Once the ads are initialised: the banner and the exit dialog's native ad. */
  fun loadAd() {
    loadBannerAd()
    loadNativeAd()
  }
  fun loadBannerAd() {
    try {
      // On the first call a banner is created only if alarms exist. For example, with 2 alarms it
      // loads, and with 0 it is skipped. Once a banner exists, each call replaces it.
      if (bannerAd != null || mAdapter.alarms.size > DEFAULT_VALUE) {
        bannerAd = AdView(this).let {
          it.adUnitId = "ca-app-pub-0000000000000000/0000000001"
          // Clears the previous banner view so the container holds exactly one.
          mAdContainerView.removeAllViews()
          mAdContainerView.addView(it)
          it
        }
        bannerAd?.setAdSize(TalkingAlarmUtils.getAdSize(this))
        bannerAd?.loadAd(AdRequest.Builder().build())
      }
    } catch (e: Exception) { e.printStackTrace() }
  }
  fun loadNativeAd() {
    try {
      // Any earlier native ad is released before a new request; the loaded ad is handed to the
      // callback given to forNativeAd.
      nativeAd?.destroy()
      nativeAd = null
      AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000002").let { builder ->
        builder.forNativeAd(MainCallback(this, 2))
        builder.withNativeAdOptions(NativeAdOptions.Builder().build())
        adLoader = builder.build().let {
          it.loadAd(AdRequest.Builder().build())
          it
        }
      }
    } catch (e: Exception) { e.printStackTrace() }
  }
  /** The exit dialog; its answer comes back to dialogResultListener under "DIALOG_FINISH". */
  fun showFinishDialog() {
    FinishDialog().show(supportFragmentManager, "DIALOG_FINISH")
  }
  companion object {
    const val DEFAULT_VALUE = 0

    @JvmStatic
    suspend fun reloadAlarms(activity: ActivityMain, useReload: Boolean, alarm: DataAlarm?) {
      // Java callers reach this through @JvmStatic.
      if (useReload) activity.mSrMain.isRefreshing = true
      val result: DataResult? = try {
        withContext(Dispatchers.IO) { LoadAlarmsCoroutine(activity, null).exec<DataResult>() }
      } catch (e: Exception) {
        // Cancellation is swallowed without a toast; other errors with a non-blank message are
        // printed and toasted on the main thread.
        if (e !is CancellationException) {
          try {
            e.printStackTrace()
            val message = e.message
            if (message != null && message.isNotBlank()) {
              GlobalScope.launch(Dispatchers.Main) { Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show() }
            }
          } catch (_: Exception) {}
        }
        null
      }
      // The catch returns null instead of rethrowing, so the spinner is cleared on every path.
      activity.mSrMain.isRefreshing = false
      if (result != null) {
        // An error result shows its message and closes the screen.
        if (result.isError) { Toast.makeText(activity, result.message, Toast.LENGTH_SHORT).show(); activity.finish() } else {
          @Suppress("UNCHECKED_CAST") (result.data!! as List<DataAlarm>).let { arrayList ->
            activity.mAdapter.let { adapter -> adapter.alarms.clear(); adapter.alarms.addAll(arrayList); adapter.notifyDataSetChanged() }
            activity.mTvEmpty.visibility = if (activity.mAdapter.alarms.size == DEFAULT_VALUE) View.VISIBLE else View.GONE
            // Scrolls to the given alarm's index in the new list, found with equals, or to the top
            // when no alarm is given.
            activity.mRvMain.layoutManager?.scrollToPosition(if (alarm != null) arrayList.indexOf(alarm) else 0)
            // The first banner load waits until alarms are known, because loadBannerAd needs a
            // non-empty list when no banner exists yet.
            if (activity.bannerAd == null) activity.loadBannerAd() } }
      } }
    @JvmStatic
    suspend fun loadTtsPrefs(activity: ActivityMain) {
      // Uses the same error handling as reloadAlarms; an error result leaves the prefs unchanged
      // without any message.
      val result: DataResult? = try {
        withContext(Dispatchers.IO) { MainActivityCoroutine(activity, null).exec<DataResult>() }
      } catch (e: Exception) {
        if (e !is CancellationException) {
          try {
            e.printStackTrace()
            val message = e.message
            if (message != null && message.isNotBlank()) {
              GlobalScope.launch(Dispatchers.Main) { Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show() }
            }
          } catch (_: Exception) {}
        }
        null
      }
      if (result != null && !result.isError) {
        @Suppress("UNCHECKED_CAST") (result.data!! as List<DataTts>).let { data ->
          activity.mPrefs.ttsAppName = data[0].appName
          activity.mPrefs.ttsPackageName = data[0].packageName } } } }
  /**
   * Property initializers run during construction, before onCreate, so these listeners and
   * receivers already exist when onCreate registers them.
   */
  @JvmField val dialogResultListener = MainCallback(this, 0)
  @JvmField val stateChangedReceiver = MainReceiver(this, 2)
  @JvmField val allOffReceiver = MainReceiver(this, 0)
  @JvmField val allOnReceiver = MainReceiver(this, 1) }
