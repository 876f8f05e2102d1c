package app.util

import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.speech.tts.TextToSpeech
import androidx.preference.PreferenceManager
import app.alarm.store.ListResult
import net.raltatia.talking_alarm.R
import net.raltatia.talking_alarm.model.DataAlarm
import net.raltatia.talking_alarm.model.DataTts
import net.raltatia.talking_alarm.service.ServiceAlarm
import net.raltatia.talking_alarm.service.ServiceNotification
import org.json.JSONArray
import org.json.JSONObject
import org.jsoup.Jsoup
import java.io.IOException
import java.math.BigDecimal
import java.net.HttpURLConnection
import java.net.URL
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * アプリ全体で使う処理 (予約、通知、表示文字列など) をまとめたヘルパーです。
 */
object TalkingAlarmUtils {

    // Placeholders and fetches

    /** 天気情報の取得先ベースアドレスを持つ設定のキー */
    const val PREF_WEATHER_URL = "weather_url"

    //
    // expandPlaceholders
    //     読み上げテキストの置換文字を取得済みの値に置き換える
    //
    //     isError     取得に失敗した情報がある
    //     name, hour, minute  アラームの名前と時刻 (失敗を伝える文に使う)
    //
    //     戻り値: [0] 読み上げる文, [1] 表示する文
    //
    @JvmStatic
    fun expandPlaceholders(context: Context, isError: Boolean, name: String, hour: Int, minute: Int, text: String): Array<String> {
        val trayPrefs = TrayPrefs(context)
        val values = LinkedHashMap<String, String>()
        values["#WF"] = trayPrefs.getString(TrayPrefs.KEY_WEATHER_FORECAST, "")
        values["#WC"] = trayPrefs.getString(TrayPrefs.KEY_WEATHER_CONDITIONS, "")
        for (no in 1..5) {
            values["#H$no"] = trayPrefs.getParsedSetting(no)
        }
        if (text.contains("#MC")) {
            values["#MC"] = getLatestNotificationText(context)
        }
        var expanded = text
        for ((token, value) in values) {
            expanded = expanded.replace(token, value)
        }
        // A failed fetch left its value blank: the speech says so first
        var spoken = expanded
        if (isError) {
            spoken = context.getString(R.string.fmt_alarm_time, name, hour, minute).trim() +
                    context.getString(R.string.msg_fetch_error) + expanded
        }
        return arrayOf(spoken, expanded)
    }

    //
    // getLatestNotificationText
    //     通知リスナー (ServiceNotification) が見ている他のアプリの一番新しい通知の文
    //
    private fun getLatestNotificationText(context: Context): String {
        val service = ServiceNotification.instance ?: return ""
        val notifications = try {
            service.activeNotifications
        } catch (e: SecurityException) {
            // The listener is not connected
            null
        } ?: return ""
        val latest = notifications.filter { it.packageName != context.packageName }.maxByOrNull { it.postTime } ?: return ""
        val extras = latest.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString().orEmpty()
        val body = extras.getCharSequence(Notification.EXTRA_TEXT)?.toString().orEmpty()
        return listOf(title, body).filter { it.isNotBlank() }.joinToString("、")
    }

    //
    // fetchWeatherForecast
    //     設定 city (気象庁の府県予報区,一次細分区域,アメダス地点) の今日の天気予報を取得して保存する
    //
    @JvmStatic
    fun fetchWeatherForecast(context: Context): Boolean {
        try {
            val codes = getCityCodes(context)
            val json = JSONArray(httpGet(getWeatherUrl(context) + "/forecast/data/forecast/" + codes[0] + ".json"))
            val areas = json.getJSONObject(0).getJSONArray("timeSeries").getJSONObject(0).getJSONArray("areas")
            for (i in 0 until areas.length()) {
                val area = areas.getJSONObject(i)
                if (area.getJSONObject("area").getString("code") == codes[1]) {
                    TrayPrefs(context).put(TrayPrefs.KEY_WEATHER_FORECAST, area.getJSONArray("weathers").getString(0))
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //
    // fetchWeatherConditions
    //     設定 city のアメダス地点の最新の気温と湿度を取得して保存する
    //
    @JvmStatic
    fun fetchWeatherConditions(context: Context): Boolean {
        try {
            val station = getCityCodes(context)[2]
            // Observations are filed per three-hour block of Japan time
            val now = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"))
            val block = String.format(Locale.US, "%1\$tY%1\$tm%1\$td_%2\$02d", now, now[Calendar.HOUR_OF_DAY] / 3 * 3)
            val json = JSONObject(httpGet(getWeatherUrl(context) + "/amedas/data/point/" + station + "/" + block + ".json"))
            val latest = json.keys().asSequence().filter { json.getJSONObject(it).has("temp") }.maxOrNull() ?: return false
            val point = json.getJSONObject(latest)
            val temperature = formatNumber(point.getJSONArray("temp"))
            val text = if (point.has("humidity")) {
                context.getString(R.string.fmt_weather_conditions, temperature, formatNumber(point.getJSONArray("humidity")))
            } else {
                context.getString(R.string.fmt_weather_temperature, temperature)
            }
            TrayPrefs(context).put(TrayPrefs.KEY_WEATHER_CONDITIONS, text)
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //
    // fetchParsedSetting
    //     ウェブ取得スロット no のページから、セレクタと位置で選んだ要素の属性 (空なら文) を取得して保存する
    //
    @JvmStatic
    fun fetchParsedSetting(context: Context, no: Int): Boolean {
        try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            // Only slot 1 has defaults
            fun pref(key: String, def: Int) = prefs.getString(key + no, if (no == 1) context.getString(def) else "")!!
            val url = pref("parse_url", R.string.default_parse_url)
            if (url.isBlank()) {
                return false
            }
            val connection = Jsoup.connect(url)
            val agent = prefs.getString("http_agent", "")!!
            if (agent.isNotBlank()) {
                connection.userAgent(agent)
            }
            val elements = connection.get().select(pref("parse_select", R.string.default_parse_select))
            val element = elements[pref("parse_index", R.string.default_parse_index).trim().toIntOrNull() ?: 0]
            val attr = pref("parse_attr", R.string.default_parse_attr).trim()
            TrayPrefs(context).putParsedSetting(no, if (attr.isEmpty()) element.text() else element.attr(attr))
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

    //
    // loadTtsEngines
    //     端末に入っている音声合成エンジンの一覧 (名前順)
    //
    @JvmStatic
    fun loadTtsEngines(context: Context): ListResult {
        val pm = context.packageManager
        val list = ArrayList<DataTts>()
        for (info in pm.queryIntentServices(Intent(TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), PackageManager.GET_META_DATA)) {
            val service = info.serviceInfo
            val tts = DataTts()
            tts.packageName = service.packageName
            tts.activityName = service.name
            tts.appName = service.loadLabel(pm).toString()
            tts.icon = service.loadIcon(pm)
            list.add(tts)
        }
        if (list.isEmpty()) {
            return ListResult(null, true, context.getString(R.string.msg_tts_not_found))
        }
        list.sortBy { it.appName }
        return ListResult(list, false, "")
    }

    //
    // prepareSpeech
    //     音声合成の準備ができたら、読み上げ開始を text_start の秒数後に予約する
    //
    @JvmStatic
    fun prepareSpeech(service: ServiceAlarm, dataAlarm: DataAlarm) {
        scheduleTextStart(service, dataAlarm)
    }

    /** 設定 city の 3 つのコード (府県予報区, 一次細分区域, アメダス地点) */
    private fun getCityCodes(context: Context): List<String> {
        val city = PreferenceManager.getDefaultSharedPreferences(context).getString("city", "130000,130010,44132")!!
        return city.split(",").map { it.trim() }
    }

    /** 天気情報の取得先ベースアドレス (末尾の / なし) */
    private fun getWeatherUrl(context: Context): String {
        val url = PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_WEATHER_URL, null)
        return (url ?: context.getString(R.string.default_weather_url)).trimEnd('/')
    }

    /** アメダスの値 [値, 品質] の値を文字にする (8.40 → "8.4") */
    private fun formatNumber(value: JSONArray): String = BigDecimal(value.getString(0)).stripTrailingZeros().toPlainString()

    /** UTF-8 の本文を取得する (200 以外は例外) */
    private fun httpGet(address: String): String {
        val connection = URL(address).openConnection() as HttpURLConnection
        connection.connectTimeout = 15000
        connection.readTimeout = 15000
        try {
            if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP " + connection.responseCode + ": " + address)
            }
            return connection.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } finally {
            connection.disconnect()
        }
    }
}
