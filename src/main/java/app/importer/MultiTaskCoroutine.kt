/*
 * Runs one of ten small coroutine bodies, chosen by kind, with its inputs carried in the untyped
 * first, second and third fields. The suppression lets the class extend the internal SuspendLambda
 * and cast those fields freely. A call to invoke goes through create, which builds a fresh
 * instance (for kinds 1 and 5 the receiver scope becomes first), then runs invokeSuspend with a
 * successful Unit result. Each branch casts its fields and calls result.getOrThrow, so a failed
 * resume is rethrown. None of the branches waits on anything, so each returns its value directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.importer

import android.content.Context
import android.net.LinkProperties
import android.net.Uri
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.os.Build
import android.webkit.WebView
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.net.LinkChangeHandler
import app.net.monitor.LinkPropertiesListener
import app.network.diag.PingUiState
import app.tethering.OutputLine
import app.tethering.TetheringConfig
import app.util.ExceptionUtils
import be.prilalio.vpnhotspot.RepeaterService
import importui.ImportMode
import java.io.IOException
import java.io.InterruptedIOException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.launch

/** Coroutine body shared by several tasks; [kind] selects which one runs. */
class MultiTaskCoroutine(
    private var first: Any?,
    private val second: Any?,
    private val third: Any?,
    completion: Continuation<*>?,
    private val kind: Int,
) : SuspendLambda(2, completion as Continuation<Any?>?), (CoroutineScope, Continuation<Any?>) -> Any? {

    /**
     * Leaves first null; create uses this for kinds 1 and 5 and fills first with the receiver
     * scope straight after.
     */
    constructor(second: Any?, third: Any?, completion: Continuation<*>?, kind: Int) :
        this(null, second, third, completion, kind)

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind) {
            0 -> {
                val service = third as RepeaterService
                result.getOrThrow()
                val info = first as WifiP2pInfo?
                val group = second as WifiP2pGroup?
                lo.d_2.a.b("P2P connection changed: $info\n$group")
                // The group counts only when one is formed and both info and group say this device
                // owns it; a null info or group takes this branch too.
                if (info == null || !info.groupFormed || !info.isGroupOwner || group == null ||
                        !group.isGroupOwner) {
                    // What happens next depends on whether service.g is already set, both when the
                    // group is lost and when it is present.
                    if (service.g != null) {
                        service.c(true)
                    }
                } else if (service.g != null) {
                    service.b.e(group)
                    service.k(group)
                } else {
                    RepeaterService.b(service, group)
                }
                Unit
            }
            1 -> {
                val scope = first as CoroutineScope
                result.getOrThrow()
                val linkProperties = second as LinkProperties?
                if (linkProperties != null && LinkChangeHandler.isEnabled()) {
                    // The extra job is started only for non-null properties and only while
                    // LinkChangeHandler reports it is enabled.
                    scope.launch(block = d_2(2, null, 3) as suspend CoroutineScope.() -> Unit)
                }
                (third as List<LinkPropertiesListener>).forEach {
                    it.onLinkPropertiesChanged(linkProperties)
                }
                Unit
            }
            2 -> {
                result.getOrThrow()
                val launcher = first as c.o_2
                val granted = second as MutableState<Boolean>
                val requesting = third as MutableState<Boolean>
                // On API 33 and above, access is marked granted with no prompt; below that, the
                // request is flagged as in progress before the permission name goes to launcher.a.
                if (Build.VERSION.SDK_INT >= 33) {
                    granted.value = true
                    requesting.value = false
                } else {
                    requesting.value = true
                    launcher.a("android.permission.READ_EXTERNAL_STORAGE")
                }
                Unit
            }
            3 -> {
                result.getOrThrow()
                val pending = first as Array<String>
                val updated = second as String
                val webView = third as WebView
                // Slot 0 of the shared array keeps the latest value.
                pending[0] = updated
                // Quoting turns the text into a JavaScript string literal, so abc"d becomes
                // "abc\"d" and cannot break the script.
                val json = org.json.JSONObject.quote(updated)
                webView.evaluateJavascript("window.NHChartRender($json);", null)
                Unit
            }
            4 -> {
                result.getOrThrow()
                readImportFile(first as Context, second as Uri, third as ImportMode)
            }
            5 -> {
                result.getOrThrow()
                val scope = first as CoroutineScope
                val controller = second as n2.z_2
                val state = third as m0.c1_2
                // Two jobs share the same controller and state and differ only in the last
                // argument; this branch returns the second Job, not Unit.
                scope.launch(block = m0.e0_2(controller, state, null, 1) as suspend CoroutineScope.() -> Unit)
                scope.launch(block = m0.e0_2(controller, state, null, 2) as suspend CoroutineScope.() -> Unit)
            }
            6 -> {
                val process = first as Process
                result.getOrThrow()
                try {
                    process.inputStream.bufferedReader().use { reader ->
                        val channel = second as ProducerScope<OutputLine>
                        val config = third as TetheringConfig
                        for (line in reader.lineSequence()) {
                            // The closed case is checked first because a closed result also
                            // reports failure; a closed channel ends reading quietly.
                            val sent = channel.trySend(OutputLine(line))
                            if (sent.isClosed) return@use
                            if (sent.isFailure) throw sent.exceptionOrNull()!!
                            // Destroying the process on a matching line ends the stream, so the
                            // loop stops at the next end of input.
                            if (config.stopMatcher.matches(line)) {
                                process.destroy()
                            }
                        }
                    }
                } catch (_: InterruptedIOException) {
                    // Reading was interrupted; nothing to report.
                } catch (e: IOException) {
                    if (!ExceptionUtils.isIgnorable(e)) lo.d_2.a.o(e)
                }
                Unit
            }
            7 -> {
                result.getOrThrow()
                val callback = first as ((Map<Int, Any?>) -> Unit)?
                if (callback != null) {
                    val signals = second as Map<Int, Any?>
                    val keys = third as List<Int>
                    // Only entries whose key is in keys reach the callback. For example, signals
                    // {1=a, 2=b} and keys [2] give {2=b}.
                    val visible = signals.filterKeys { key ->
                        key in keys
                    }
                    callback.invoke(visible)
                }
                Unit
            }
            8 -> {
                result.getOrThrow()
                val serverIds = (first as MutableState<*>).value as Set<u5.d_2>
                val speedTest = second as v5.m_2
                val pendingIds = third as SnapshotStateList<Any?>
                // An id is passed to speedTest.b().c only when neither the list in
                // speedTest.b().e.a nor pendingIds already holds it.
                for (entry in serverIds) {
                    if (!(speedTest.b().e.a.value as List<Any?>).contains(entry) && !pendingIds.contains(entry)) {
                        speedTest.b().c(entry)
                    }
                }
                Unit
            }
            else -> {
                val activeIds = first as SnapshotStateList<Any?>
                val resetServer = third as MutableLongState
                result.getOrThrow()
                val currentPingState = second as MutableState<*>
                // With no results the id falls back to 0, which is handled like a cleared state.
                val currentServerId =
                    (currentPingState.value as PingUiState).results.lastOrNull()?.serverId ?: 0L
                when (currentServerId) {
                    0L -> {
                        activeIds.clear()
                        resetServer.longValue = 0L
                    }
                    else -> {
                        // A change needs a previously stored nonzero id. For example, stored 5 and
                        // current 7 is a change, but stored 0 and current 7 is not.
                        val serverChanged =
                            resetServer.longValue != 0L && currentServerId != resetServer.longValue
                        // Trimming happens only once at least 60 results exist and the server has
                        // changed.
                        if ((currentPingState.value as PingUiState).results.size >= 60 && serverChanged) {
                            activeIds.replaceAll(le.o0_2(1))
                            val filter = x.o1_2(6)
                            activeIds.removeIf(cl.a_2(8, filter))
                        }
                        // The current id is stored on every nonzero pass, so the next run compares
                        // against it.
                        resetServer.longValue = currentServerId
                    }
                }
                Unit
            }
        }
    }

    /**
     * Kinds 1 and 5 take the receiver as first; the others keep the captured first and ignore
     * value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = when (kind) {
        1, 5 -> MultiTaskCoroutine(second, third, completion, kind).also { coroutine ->
            coroutine.first = value
        }
        else -> MultiTaskCoroutine(first, second, third, completion, kind)
    } as Continuation<Unit>

    /**
     * The success result lets getOrThrow pass in every branch.
     */
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        (create(scope, completion) as MultiTaskCoroutine).invokeSuspend(Result.success(Unit))
}
