/*
 * Packs many small background tasks into one coroutine body: the caller supplies a target object
 * and a case number, and invokeSuspend casts the target to the type that case expects and runs the
 * matching work. create copies target and caseIndex into a fresh instance bound to a new
 * completion, and invoke builds that instance and runs it at once with a successful Unit result.
 * The work ranges from draining a root process's error stream and running shell diagnostics to
 * updating view-model state and opening a text classification session. A target whose type does
 * not match its case fails with a ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "UNCHECKED_CAST")

package b7

import android.content.ContentUris
import android.os.Build
import android.os.RemoteException
import android.provider.MediaStore
import android.telephony.SubscriptionManager
import android.view.textclassifier.TextClassificationContext
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier

import be.prilalio.librootkotlinx.RootServer
import be.prilalio.vpnhotspot.preference.UpstreamsPreference

import actions.PendingAction

import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import com.welrelor.networkhelper.viewmodel.wifi.WifiTuningViewModel

import diagnostics.DumpFile
import diagnostics.GlobalSettingChange
import app.net.monitor.LinkPropertiesListener
import network.Gateway
import radar.SavedScanFile
import shell.prepare
import signal.SubscriptionSignalSource
import textclassification.TextClassifierHolder
import textclassification.WidgetType
import textformat.formatSpanned

import java.io.FileOutputStream
import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/** Suspend lambda that runs one of several captured tasks, selected by [caseIndex]. */
@Suppress("RedundantNullableReturnType", "RedundantUnitReturnType")
class SwitchingCoroutine(
    /** Arbitrary additional parameter whose meaning depends on [caseIndex]. */
    @JvmField val target: Any?,
    completion: Continuation<Any?>?,
    /** What code to execute based on state. */
    @JvmField val caseIndex: Int,
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    /**
     * The scope passed as value is not stored; only target and caseIndex carry over, so every
     * created instance starts from the same captured data.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        SwitchingCoroutine(target, completion as Continuation<Any?>, caseIndex)

    /**
     * Cases 7 and 8 always yield null from invoke. Every other case passes on what invokeSuspend
     * returned, such as the Pair from case 9 or the session from the default case.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SwitchingCoroutine).invokeSuspend(Result.success(Unit)).run {
            if (caseIndex == 7 || caseIndex == 8) null else this
        }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure the coroutine was resumed with is rethrown here before any case runs; invoke
        // itself always passes success(Unit).
        result.getOrThrow()
        return when (caseIndex) {
            // Forwards every stderr line of the root process to the logger until the stream ends
            0 -> (target as RootServer).let {
                // An IOException while reading ends the loop quietly instead of failing the
                // coroutine.
                try {
                    it.process.errorStream.bufferedReader().useLines { lines ->
                        for (line in lines) RootLogging.logger.log(null, line)
                    }
                } catch (e: IOException) {
                }
            }
            1 -> {
                (target as PendingAction).execute()
                Unit
            }
            2 -> {
                // Each listener in the list is called in order with a null argument.
                for (cb in target as List<LinkPropertiesListener>) cb.onLinkPropertiesChanged(null)
                Unit
            }
            // Pings the gateway once
            3 -> (target as Gateway).ping()
            4 -> (target as UpstreamsPreference).run {
                // The template is filled with the primary and secondary summary texts and
                // formatted with the first locale of the current configuration.
                val text = context.getText(R.string.settings_service_upstream_monitor_summary)
                val locale = context.resources.configuration.locales[0]
                summary = text.formatSpanned(locale, primary.summaryText(), secondary.summaryText())
            }
            5 -> {
                (target as UpdateViewModel).checkForUpdates()
                Unit
            }
            6 -> {
                (target as Runnable).run()
                Unit
            }
            // Appends a root shell diagnostics dump to the file
            7 -> (target as DumpFile).path.let { file ->
                FileOutputStream(file, true).use {
                    // stderr is merged into stdout before start, so the single inputStream copied
                    // below holds both outputs in the order the shell wrote them.
                    val process = ProcessBuilder("sh").apply { prepare(redirectErrorStream = true) }.start()
                    // Closing the writer at the end of this block closes the shell's stdin, which
                    // lets sh exit after the last command; the copy and waitFor below wait on
                    // that.
                    process.outputStream.bufferedWriter().use { writer ->
                        writer.appendLine("echo dumpsys wifip2p\ndumpsys wifip2p\necho")
                        writer.appendLine("echo dumpsys connectivity tethering\ndumpsys connectivity tethering\necho")
                        // On API 33 (TIRAMISU) and up the traffic controller dump is requested
                        // from connectivity, below it from netd. Each section echoes its command
                        // first and a blank line after, so the file shows where each output
                        // starts.
                        val renamed = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        val cmd = if (renamed) "dumpsys connectivity trafficcontroller" else "dumpsys netd trafficcontroller"
                        writer.appendLine("echo ${cmd}\n${cmd}\necho")
                        // This setting is only read on API 31 (S) and up.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) writer.appendLine(
                            "settings get global uids_allowed_on_restricted_networks")
                        writer.appendLine(
                            "echo iptables -t filter\n" +
                                    "iptables-save -t filter\n" +
                                    "echo\n" +
                                    "echo iptables -t nat\n" +
                                    "iptables-save -t nat\n" +
                                    "echo\n" +
                                    "echo ip6tables-save\n" +
                                    "ip6tables-save\n" +
                                    "echo\n" +
                                    "echo ip rule\n" +
                                    "/system/bin/ip rule\n" +
                                    "echo\n" +
                                    "echo ip neigh\n" +
                                    "/system/bin/ip neigh\n" +
                                    "echo\n" +
                                    "echo iptables -nvx -L vpnhotspot_fwd\n" +
                                    "iptables -w -nvx -L vpnhotspot_fwd\n" +
                                    "echo\n" +
                                    "echo iptables -nvx -L vpnhotspot_acl\n" +
                                    "iptables -w -nvx -L vpnhotspot_acl\n" +
                                    "echo\n" +
                                    "echo logcat-su\n" +
                                    "logcat -d")
                    }
                    // copyTo reads until the shell closes its output, and only then is the exit
                    // code collected; a code of 1, for example, appends "Process exited with 1".
                    // The file is opened in append mode, so repeated dumps accumulate.
                    process.inputStream.copyTo(it)
                    val exitValue = process.waitFor()
                    if (exitValue != 0) it.write("Process exited with $exitValue".toByteArray())
                }
                null
            }
            // Any output from "settings put" counts as a failure
            8 -> (target as GlobalSettingChange).let { mutation ->
                val process = ProcessBuilder("settings", "put", "global", mutation.key, mutation.value).apply {
                    prepare(redirectErrorStream = true)
                }.start()
                // The merged output is read to its end before waitFor, so the child is not left
                // blocked on a full output pipe.
                val errors = process.inputStream.bufferedReader().readText()
                val exitValue = process.waitFor()
                // Exit 0 with any printed message still throws, and the message carries both the
                // exit code and the text.
                if (exitValue != 0 || errors.isNotEmpty()) throw RemoteException("Process exited with $exitValue: $errors")
                null
            }
            9 -> run {
                // Returns the default data subscription id paired with signal info for at most two
                // active subscriptions in SIM slot order; a null list gives an empty list. With
                // slots 1 and 0 active, slot 0 comes first.
                val defaultSubId = SubscriptionManager.getDefaultDataSubscriptionId()
                (target as SubscriptionSignalSource).run {
                    Pair(defaultSubId,
                        subscriptionManager.activeSubscriptionInfoList.orEmpty()
                            .sortedBy { it.simSlotIndex }
                            .take(2)
                            .map { buildSignalInfo(it.subscriptionId, null, null, null, null, null) })
                }
            }
            // Lists the scan files saved under Downloads, newest first
            10 -> (target as CynoRoViewModel).refreshSavedList()
            // Returns whatever checkRoot returns.
            11 -> (target as WifiTuningViewModel).checkRoot()
            12 -> run {
                // The state is replaced through value with a copy that clears the error and sets
                // the status, so observers receive one new state.
                val state = (target as HotspotViewModel).uiState
                state.value = state.value.copy(errorMessage = null, statusMessage = "SoftApCallback registered (root)")
            }
            // Asks the running iperf client test to stop
            13 -> (target as IperfClientViewModel).stop()
            else -> (target as TextClassifierHolder).let { holder ->
                val context = holder.context
                // Every caseIndex outside 0 to 13 lands here. A session is created for this
                // package with the holder's widget type mapped to the platform constant, stored in
                // holder.classifier and returned.
                context.getSystemService(TextClassificationManager::class.java).createTextClassificationSession(
                    TextClassificationContext.Builder(context.packageName,
                        when (holder.widgetType) {
                            WidgetType.EDIT_TEXT -> TextClassifier.WIDGET_TYPE_EDITTEXT
                            WidgetType.TEXT_VIEW -> TextClassifier.WIDGET_TYPE_TEXTVIEW
                        }).build()).also { holder.classifier = it }
            }
        }
    }
}
