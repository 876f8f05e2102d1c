package app.alarm.ui

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Calendar
import net.raltatia.talking_alarm.R

class AboutDialogFragment : DialogFragment() {
    private lateinit var activity: FragmentActivity
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity = requireActivity()
        val factory = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val layout = factory.inflate(R.layout.dialog_about, activity.findViewById<ViewGroup>(R.id.dialog_root))

        // Overwrite TV_NAME
        val name = getString(R.string.app_name_sub)
        // With no subtitle, only the app name is shown. With a subtitle it reads "Name (Sub)".
        if (name.isBlank()) {
            layout.findViewById<TextView>(R.id.TV_NAME).text = getString(R.string.app_name)
        } else {
            layout.findViewById<TextView>(R.id.TV_NAME).text = StringBuilder(getString(R.string.app_name)).append(" (").append(name).append(")")
        }
        // Overwrite TV_COPYRIGHT
        layout.findViewById<TextView>(R.id.TV_COPYRIGHT).text = String.format(getString(R.string.app_copyright), Calendar.getInstance()[Calendar.YEAR])

        try {
            val pm = activity.packageManager
            val pkg = activity.packageName
            // API 33 replaced the int-flag getPackageInfo overload with PackageInfoFlags. Both
            // branches request GET_ACTIVITIES.
            val pi = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                @Suppress("DEPRECATION") pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
            } else {
                pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES.toLong()))
            }

            // Overwrite TV_VER
            layout.findViewById<TextView>(R.id.TV_VER).text = StringBuilder().append("Ver ").append(pi.versionName)

            // Overwrite TV_DESCRIPTION
            var `is`: InputStream? = null
            try {
                `is` = resources.assets.open("description.txt")
                val sb = StringBuilder()
                val reader = BufferedReader(InputStreamReader(`is`))
                var lineStr: String?
                    while ((reader.readLine().also { lineStr = it }) != null) {
                    sb.append(lineStr).append("\n")
                }
                sb.deleteCharAt(sb.length - 1)
                layout.findViewById<TextView>(R.id.TV_DESCRIPTION).text = sb.toString()
            } finally {
                // The stream is closed whether reading succeeds or throws, and any exception then
                // reaches the outer catch.
                `is`?.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        layout.findViewById<ImageButton>(R.id.IB_ICON).setOnClickListener { }
        val dialogBuilder = MaterialAlertDialogBuilder(activity)
        dialogBuilder.setView(layout)
        return dialogBuilder.create()
    }

    override fun onCancel(dialog: DialogInterface) {
        // Reports cancellation with an empty bundle, and only when the tag is non-null.
        if (tag != null) {
            val fragmentManager = parentFragmentManager
            val bundle = Bundle()
            fragmentManager.setFragmentResult(tag!!, bundle)
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
