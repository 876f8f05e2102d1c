/*
 * Shows settings for five web-page parsing slots. The activity hosts HtmlSettingsFragment, and the
 * companion start opens the activity from any Context. For each slot from 1 to 5, the fragment
 * attaches edit-text binders to the url, select, index and attr preferences. It also keeps the url
 * preference in parsePrefs and preloads a title for that slot. While the fragment is resumed, a
 * change to a parse_url key fetches that slot again. fetchParseTitle writes the result into the
 * url preference's summary.
 */
package net.raltatia.talking_alarm.ui

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.EditTextPreference
import androidx.appcompat.app.AppCompatActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.preference.PreferenceFragmentCompat
import app.coroutines.block
import html.HtmlLauncher
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.receiver.ShowErrorToast
import net.raltatia.talking_alarm.R
import app.alarm.store.ListResult
import app.alarm.store.SettingsPrefs
import util.EditTextBindListener

// WEBページパース用設定画面
class ActivityHtml : AppCompatActivity() {
	companion object DEFAULT_ARGS : HtmlLauncher {

		/**
		 * 画面を開く
		 */
		@JvmStatic
		override fun start(context: Context) {
			context.startActivity(Intent(context, ActivityHtml::class.java))
		}
	}

	class HtmlSettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
		lateinit var mActivity: FragmentActivity
		lateinit var mPrefs: SettingsPrefs
		/**
		 * Keyed by slot number 1 to 5, so index 0 is never used.
		 */
		val parsePrefs = SparseArray<EditTextPreference>(5)

		override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
			setPreferencesFromResource(R.xml.pref_html, rootKey)
			mActivity = requireActivity().also {
				mPrefs = SettingsPrefs(it)
			}

			for (i in 1..5) {
				// The !! means each of the keys parse_url, parse_select, parse_index and
				// parse_attr with suffixes 1 to 5 must exist in pref_html, or this throws.
				findPreference<EditTextPreference>("parse_url$i")!!.let { p ->
					p.setOnBindEditTextListener(EditTextBindListener(2))

					parsePrefs.put(i, p)

					//データのプレロード
					lifecycleScope.launch {
						// Each slot gets its own coroutine in the fragment's lifecycleScope. These
						// coroutines are cancelled when the fragment's lifecycle ends.
						fetchParseTitle(this@HtmlSettingsFragment, i)
					}
				}
				findPreference<EditTextPreference>("parse_select$i")!!.let { p ->
					p.setOnBindEditTextListener(EditTextBindListener(3))
				}
				findPreference<EditTextPreference>("parse_index$i")!!.let { p ->
					p.setOnBindEditTextListener(EditTextBindListener(4))
				}
				findPreference<EditTextPreference>("parse_attr$i")!!.let { p ->
					p.setOnBindEditTextListener(EditTextBindListener(5))
				}

			}
		}


		override fun onResume() {
			super.onResume()
			// Registered only between onResume and onPause, so edits made while paused do not
			// trigger a fetch.
			preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
		}


		override fun onPause() {
			preferenceManager.sharedPreferences?.unregisterOnSharedPreferenceChangeListener(this)
			super.onPause()
		}

		override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
			key?.let { k1 ->
				val index = k1.substring(k1.length - 1).toInt()
				// The slot number is the key's last character, so "parse_url3" gives 3. Only
				// parse_url keys trigger a new fetch. Edits to the select, index or attr fields do
				// not.
				when {
					k1.startsWith("parse_url") -> {
						lifecycleScope.launch {
							fetchParseTitle(this@HtmlSettingsFragment, index)
						}
					}
				}
			}

		}

		suspend fun fetchParseTitle(n: HtmlSettingsFragment, o: Int) {
			var res: ListResult? = null
			try {
				// block() produces the coroutine body, which runs on IO. Its ListResult becomes
				// res.
				res = withContext(Dispatchers.IO, FetchTitleCoroutine(n, o, null).block())
			} catch (e: Exception) {
				// Cancellation, such as the fragment going away, is not reported. Other errors
				// show a toast only when their message is non-blank.
				if (e !is CancellationException) {
					val activity = n.mActivity
					try {
						e.printStackTrace()
						e.message?.takeIf {
							!it.isBlank()
						}?.also {
							//データを取得できなかったとき
							GlobalScope.launch(Dispatchers.Main, block = ShowErrorToast(activity, e, null).block())
						}
					} catch (ex: Exception) {
					}
				}
			}
			// When res is null, after a failure, the summary is left as it was.
			res?.let {
				// flag true: the summary is just the slot's URL, for example "U". flag false: the
				// URL and the label on two lines, for example "U\nTitle".
				if (it.flag) {
					// A set address that could not be read shows its error as a toast (an empty slot stays quiet)
					if (n.mPrefs.getParseUrl(o).isNotBlank() && it.label.isNotBlank()) {
						Toast.makeText(n.mActivity, it.label, Toast.LENGTH_LONG).show()
					}
					n.parsePrefs[o].setSummary(
						n.mPrefs.getParseUrl(o)
					)
				} else {
					n.parsePrefs[o].setSummary(
						"${n.mPrefs.getParseUrl(o)}\n${it.label}"
					)
				}
			}
		}

	}

	private fun setupActionBar() {
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
	}

	override fun finish() {
		super.finish()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, 0)
		} else {
			@Suppress("DEPRECATION")
			overridePendingTransition(0, 0)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_setting)
		// The fragment is added only on the first creation. After a recreation, the restored
		// fragment is reused instead of being added a second time.
		if (savedInstanceState == null) {
			supportFragmentManager.beginTransaction().apply {
				replace(R.id.setting, HtmlSettingsFragment())
				commit()
			}
		}
		setupActionBar()
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean =
		when (item.itemId) {
			android.R.id.home -> {
				// The up arrow goes through the back dispatcher, so it behaves the same as a back
				// press.
				onBackPressedDispatcher.onBackPressed()
				true
			}
			else -> super.onOptionsItemSelected(item)
		}

	override fun onResume() {
		super.onResume()
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
			overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
		} else {
			@Suppress("DEPRECATION")
			overridePendingTransition(0, 0)
		}
	}
}
