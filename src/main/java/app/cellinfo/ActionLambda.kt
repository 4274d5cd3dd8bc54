/*
 * Runs one action picked by caseIndex on the held Context: opening the system location settings,
 * app activities or web and document links, stopping the iperf server service, or calling
 * StringResources.launch. Every branch returns Unit except case 8, which hands back the result of
 * launch. The else branch also catches any case number not listed, including negative ones.
 */
package app.cellinfo

import android.content.Context
import android.content.Intent
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.ui.map.AmapMapActivity

class ActionLambda(val context: Context, val caseIndex: Int) : () -> Any? {
    override fun invoke(): Any? {
        when (caseIndex) {
            // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when the context is not
            // an Activity; case 3 sends this same intent.
            0 -> { context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            1 -> { context.startActivity(Intent(context, AmapMapActivity::class.java)) }
            // The completed flag is written before MainActivity opens, and finish only runs when
            // the context really is an Activity.
            2 -> { context.getSharedPreferences("environment_guide", Context.MODE_PRIVATE).edit().putBoolean("completed", true).apply(); context.startActivity(android.content.Intent(context, MainActivity::class.java).addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)); (context as? android.app.Activity)?.finish() }
            3 -> { context.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
            4 -> { context.startActivity(Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://github.com/example-user/VPNHotspot/tree/master"))) }
            5 -> { app.settings.openUrl(context, "http://files.example/NetworkHelperUpdate/%E4%BD%BF%E7%94%A8%E6%95%99%E7%A8%8B.pdf") }
            6 -> { app.settings.openUrl(context, "https://qm.qq.com/q/example") }
            7 -> { app.settings.openUrl(context, "http://www.coolapk.com/u/example") }
            8 -> { return app.strings.StringResources.launch(context) }
            9 -> { context.startService(Intent(context, com.welrelor.networkhelper.iperf.server.IperfServerService::class.java).apply { action = "iperf.STOP" }) }
            else -> { runCatching { context.startActivity(android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse("http://mirror.example/NetworkHelperUpdate/%E6%B5%8B%E9%80%9F%E6%95%99%E7%A8%8B.pdf")).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)) }.onFailure { throwable -> android.widget.Toast.makeText(context, context.getString(com.welrelor.networkhelper.R.string.iperf_open_link_failed, throwable.message ?: "unknown"), android.widget.Toast.LENGTH_SHORT).show() } }
        }
        // Only the else branch guards startActivity: a failure there shows a short toast with the
        // throwable's message, or "unknown" when that message is null.
        return Unit
    }
}
