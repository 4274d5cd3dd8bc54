/*
 * Bundles many unrelated zero-argument callbacks into one Function0 whose integer kind, fixed at
 * construction, picks a branch in invoke, and each branch casts the two untyped arguments to the
 * types it needs. Branches cover UI state updates, route registration, sensor unregistration, a
 * document-picker launch, a datastore file path, screen-size change objects and HTTP/2 settings
 * handling. In the HTTP/2 branches, kind 18 schedules a new instance of kind 19 to report the
 * merged settings. No field changes after construction, so any state a branch touches lives in the
 * objects passed as first and second.
 */
package b7

import android.content.Context
import android.content.Intent
import android.hardware.SensorManager
import android.provider.DocumentsContract
import android.view.accessibility.AccessibilityManager
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.s0_2

import app.cell.cc_2
import app.cell.j5_2
import app.cell.o3_2
import app.cell.r8
import app.cell.s8
import app.cell.v9_2

import com.amap.api.col._3l.n8
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.signal.DeveloperAuthViewModel
import com.welrelor.networkhelper.xposed.logger.Logger

import g1.s1_2

import g7.t0_2
import g7.x0_2

import app.dispatch3.v0_2
import app.dispatch3.w0_2

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.CountDownLatch

import app.functions.g1_2
import app.functions.z0

import app.zaltanex.BluetoothScanKt
import app.zaltanex.CellFields
import app.zaltanex.IndoorPoint

// Runs one of several small callbacks, chosen by kind.
public class TaskDispatcher(
    public val _kind: Int,
    public val first: Any?,
    public val second: Any?,
) : Function0<Any?> {
    /**
     * The result depends on the kind: some branches return Unit, some return true, and others
     * return a built object such as a File or the value from a factory call. Each `as` cast throws
     * ClassCastException when the arguments do not match the types the chosen kind expects. Any
     * kind outside 0 to 28 falls through to the CSV export branch.
     */
    override fun invoke(): Any? {
        return when (_kind) {
            0 -> {
                val latch = first as CountDownLatch
                val scheduler = second as lh.d1_2
                // Blocks the calling thread until the latch count reaches zero, so the call below
                // never runs before whoever holds the latch has counted down.
                latch.await()
                val context = qh.n_2.a.f
                lh.y_2.b(sa.a_2.I(context, scheduler))
            }

            1 -> {
                (first as c.i_2).d = second as Function0<*>
                Unit
            }

            2 -> {
                (first as c.l_2).e = second as Function2<*, *, *>
                Unit
            }

            3 -> {
                val sheetState = first as r8
                val sheetScope = second as lh.v_2
                // Only when the call on sheetState.c.d with PartiallyExpanded yields true is a
                // j5_2 built from the sheet state handed to lh.y_2.w. True is returned either way.
                if (sheetState.c.d.invoke(s8.PartiallyExpanded) as Boolean) {
                    lh.y_2.w(sheetScope, null, j5_2(sheetState, null, 7), 3)
                }
                true
            }

            4 -> {
                val key = first as v9_2
                val bubbleState = second as o3_2
                // Nothing happens when the key equals bubbleState.a. Otherwise every entry
                // matching the predicate built from the key is removed from list b, and the owner
                // is then notified through s, but only if both the scope and its owner are
                // non-null.
                if (key != bubbleState.a) {
                    @Suppress("UNCHECKED_CAST")
                    val subBubbles = bubbleState.b as MutableList<Any?>
                    @Suppress("UNCHECKED_CAST")
                    val predicate = ag.q_2(6, key) as (Any?) -> Boolean
                    subBubbles.removeAll(predicate)
                    val scope = bubbleState.c
                    if (scope != null) {
                        val owner = scope.a
                        if (owner != null) {
                            owner.s(scope, null)
                        }
                    }
                }
                Unit
            }

            5 -> {
                (first as d1.l0_2).d(second as AccessibilityManager)
                Unit
            }

            6 -> {
                val scope = first as lh.v_2
                val request = second as cc_2
                // Same hand-off shape as kind 3, but without a condition, and it always returns
                // true.
                lh.y_2.w(scope, null, d1.t_2(request, null, 0), 3)
                true
            }

            7 -> {
                val context = first as Context
                val fileName = second as e5.a_2
                val name = fileName.a
                // Builds a path without touching the disk. For example, name "settings" gives
                // filesDir/datastore/settings.preferences_pb. The application context is used, so
                // the path does not depend on which Context was passed.
                File(context.getApplicationContext().getFilesDir(), "datastore/" + (name + ".preferences_pb"))
            }

            8 -> {
                val selection = first as g1.e0_2
                val actionType = second as g0.t_2
                val currentScreenSize = selection.value as g0.g_2
                val previousScreenSize = actionType.d.f.value as ah.d_2
                // The previous size comes from actionType and the current one from the selection.
                // The change state computed from the pair goes into the returned g0.h_2. Kind 14
                // follows the same steps with the i0 types.
                val screenSizeChangeState = c3.a_2(previousScreenSize, currentScreenSize)
                g0.h_2(actionType, currentScreenSize, screenSizeChangeState)
            }

            9 -> {
                val state = first as n8
                val initialScreenSize = second as s1_2
                // initialScreenSize.a() runs only while the counter in state.b reads 0. Any other
                // count skips it.
                if ((state.b as o1.a_2).get() == 0) {
                    initialScreenSize.a()
                }
                Unit
            }

            10 -> {
                val receiver = first as s.l0_2
                val state = second as g1.y_2
                val spans = receiver.b
                val metadata = receiver.a
                // Each metadata word packs eight one-byte slot markers, and spans holds one entry
                // per slot. With fewer than two words, slotsToCheck is negative and no slot is
                // visited.
                val slotsToCheck = (metadata.size - 2)
                if (slotsToCheck >= 0) {
                    var slotIndex = 0
                    var metaWord: Long
                    var bitCount: Int
                    while (true) {
                        metaWord = metadata[slotIndex]
                        // Groups whose slots are all empty or deleted are skipped
                        if (((metaWord.inv() shl 7) and metaWord and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For every group before the last, slotIndex - slotsToCheck is
                            // negative, its inverse is non-negative, and the shift gives 0, so 8
                            // slots are scanned. On the last group the difference is 0, the
                            // inverse is -1, and the shift gives 1, so only 7 slots are scanned
                            // and the loop breaks below.
                            bitCount = 8 - ((slotIndex - slotsToCheck).inv() ushr 31)
                            for (i in 0 until bitCount) {
                                // A control byte below 0x80 marks a full slot
                                if ((metaWord and 0xFFL) < 128L) {
                                    // Slot i of group slotIndex sits at spans[slotIndex * 8 + i].
                                    // For example, group 2, slot 3 reads spans[19].
                                    state.A(spans[(slotIndex shl 3) + i])
                                }
                                // Shifts the next slot's marker into the low byte for the check
                                // above.
                                metaWord = metaWord shr 8
                            }
                            if (bitCount != 8) {
                                break
                            }
                        }
                        if (slotIndex == slotsToCheck) {
                            break
                        }
                        slotIndex++
                    }
                }
                Unit
            }

            11 -> {
                val fragment = first as x0_2
                val unregisterCallback = second as t0_2
                // The listener gets its g field set before it is registered through
                // fragment.l().e. It is then returned in an array with a j0_2 for the fragment and
                // the value held by unregisterCallback.h.
                val listener = g7.m0_2(fragment).also { it.g = hg.t_2.a }
                val fragmentActivity = fragment.l()
                fragmentActivity.b()
                fragmentActivity.e.a(listener)
                hg.n_2.f0(arrayOf<g7.o0_2>(listener, g7.j0_2(fragment), unregisterCallback.h.value as g7.h0_2))
            }

            12 -> {
                val switchFn = first as r1.e_2
                val valveAction = second as r1.b_2
                w0_2(switchFn, hg.u_2.a, valveAction)
            }

            13 -> {
                val holder = first as el.i_2
                (holder.b as SensorManager).unregisterListener(second as hf.a_2)
                Unit
            }

            14 -> {
                val state = first as g1.e0_2
                val actionType = second as i0.b_2
                val currentScreenSize = state.value as i0.q_2
                val previousScreenSize = (actionType.d.f as h0.h0_2).value as ah.d_2
                val screenSizeChangeState = c3.a_2(previousScreenSize, currentScreenSize)
                i0.r_2(actionType, currentScreenSize, screenSizeChangeState)
            }

            15 -> {
                val register = first as u5.q_2
                val state = second as app.navigation.Screen
                // Registers the screen's route together with a v0_2 built around the same register
                // object.
                register.a(state.route, v0_2(6, register))
                Unit
            }

            16 -> {
                val register = first as u5.q_2
                val switchState = second as g1.x0_2
                // The switch is turned off before the "engineer_band_lock" route is registered.
                switchState.value = false
                val state = "engineer_band_lock"
                register.a(state, app.navigation.RouteTransitionFactory(23))
                Unit
            }

            17 -> {
                val http2Connection = first as ii.p_2
                val http2Stream = second as ii.x_2
                try {
                    // An IOException from the listener is logged with the connection name, and the
                    // stream is then reset with PROTOCOL_ERROR. A second IOException from that
                    // reset is swallowed, so the branch still returns Unit.
                    http2Connection.a.b(http2Stream)
                } catch (e: IOException) {
                    li.c_2.a.c("Http2Connection.Listener failure for " + http2Connection.c, 4, e)
                    try {
                        http2Stream.d(ii.b_2.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                Unit
            }

            18 -> {
                val readerRunnable = first as g7.v0_2
                val settings = second as ii.b0_2
                val newPeerSettings = kotlin.jvm.internal.z_2()
                val http2Connection = readerRunnable.c as ii.p_2
                var delta = 0L
                var http2StreamArr: Array<ii.x_2>? = null
                // The lock on w is held around the whole update and the connection lock inside it.
                // The stored settings, the snapshot of open streams and the write of the new
                // settings through w therefore happen as one step relative to other holders of
                // those locks.
                synchronized(http2Connection.w) {
                    synchronized(http2Connection) {
                        val previousPeerSettings = http2Connection.r
                        val mergedSettings = ii.b0_2()
                        // The merged object starts from the previous peer settings and then takes
                        // the incoming ones on top.
                        mergedSettings.b(previousPeerSettings)
                        mergedSettings.b(settings)
                        newPeerSettings.a = mergedSettings
                        // The delta is the change in the merged a() value. For example, going from
                        // 100 to 150 gives 50. Streams are copied only when the delta is non-zero
                        // and at least one stream exists.
                        delta = mergedSettings.a().toLong() - previousPeerSettings.a()
                        if (delta != 0L && !http2Connection.b.isEmpty()) {
                            http2StreamArr = http2Connection.b.values.toTypedArray()
                        }
                        http2Connection.r = newPeerSettings.a as ii.b0_2
                        // Reporting to the listener is queued as kind 19 on executor j, named
                        // "<connection> onSettings", instead of being called under the locks.
                        ei.c_2.c(http2Connection.j, http2Connection.c + " onSettings", TaskDispatcher(19, http2Connection, newPeerSettings))
                    }
                    try {
                        http2Connection.w.b(newPeerSettings.a as ii.b0_2)
                    } catch (e: IOException) {
                        val errorCode = ii.b_2.PROTOCOL_ERROR
                        // A failed write of the settings closes the connection with PROTOCOL_ERROR
                        // for both codes.
                        http2Connection.b(errorCode, errorCode, e)
                    }
                }
                val streams = http2StreamArr
                if (streams != null) {
                    // Runs after both connection locks are released. Each stream's e is adjusted
                    // under its own monitor. With a delta of 50, e grows by 50 and waiting threads
                    // are woken, while a delta of -20 subtracts 20 and wakes no one.
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.e += delta
                            if (delta > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }
                Unit
            }

            19 -> {
                val http2Connection = first as ii.p_2
                val settingsRef = second as kotlin.jvm.internal.z_2
                // Hands the connection and the settings merged in kind 18 to the listener stored
                // in http2Connection.a.
                http2Connection.a.a(http2Connection, settingsRef.a as ii.b0_2)
                Unit
            }

            20 -> {
                val scope = first as lh.v_2
                val context = second as Context
                // Same hand-off as kind 6, with a ContextTask, but it returns Unit.
                lh.y_2.w(scope, null, app.callelia.ContextTask(context, null, 0), 3)
                Unit
            }

            21 -> {
                val launcher = first as c.o_2
                val context = second as Context
                try {
                    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                        addCategory(Intent.CATEGORY_OPENABLE)
                        type = "*/*" // 支持所有类型
                        // The generic type is kept and the extra list only narrows what the picker
                        // offers. Only a single file can be selected.
                        putExtra(Intent.EXTRA_MIME_TYPES, arrayOf(
                            "application/vnd.ms-excel", // Excel.xls
                            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
                            "text/csv", "text/plain", "application/csv", "*/*"
                        ))
                        putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                        // This has its own try, so a failure to build the initial folder URI is
                        // only logged and the picker still launches.
                        try {
                            putExtra(
                                "android.provider.extra.INITIAL_URI",
                                DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:Download")
                            )
                        } catch (e: Exception) {
                            Logger.INSTANCE.log("设置初始目录失败: ${e.message}")
                        }
                    }
                    launcher.a(intent)
                } catch (e: Exception) {
                    Logger.INSTANCE.logE("打开文件选择器失败", e)
                    val message = e.message
                    // If creating or launching the intent fails, the error is logged and a long
                    // toast shows the message, with an empty string used when the message is null.
                    Toast.makeText(context, context.getString(R.string.import_cell_picker_failed, message ?: ""), 1).show()
                }
                Unit
            }

            22 -> {
                val viewModel = first as DeveloperAuthViewModel
                val state = second as g1.x0_2
                val password = dh.o_2.J0(state.value as String).toString()
                // When q0 accepts the password, the UI state is replaced with a fixed prompt.
                // Otherwise a VerifyPasswordTask for the view model is handed to lh.y_2.w.
                if (dh.o_2.q0(password)) {
                    val uiState = viewModel.uiState
                    var current: Any?
                    do {
                        current = uiState.value
                    } while (!uiState.h(current, app.state.DeveloperAuthUiState(false, "请输入开发者密码", null, null, null)))
                    Unit
                } else {
                    lh.y_2.w(s0_2.h(viewModel), null, app.state.VerifyPasswordTask(viewModel, password, null), 3)
                    Unit
                }
            }

            23 -> {
                val cellData = first as radio.nrca.CellData
                val state = second as g1.x0_2
                state.value = cellData
                Unit
            }

            24 -> {
                val entry = first as app.playback.Entry
                val state = second as g1.x0_2
                state.value = entry
                Unit
            }

            25 -> {
                val action = first as Function0<*>
                val state = second as g1.x0_2
                // Sets the flag before calling the action, so a repeated or re-entrant call sees
                // true and does nothing. Nothing here resets the flag.
                if (state.value as Boolean) Unit else {
                    state.value = true
                    action()
                    Unit
                }
            }

            26 -> {
                val key = first as j3.y_2
                val state = second as g1.x0_2
                val currentState = state.value as j3.y_2
                // Writes only when b differs according to e3.s0_2.b or c differs, so an unchanged
                // key leaves the state untouched.
                if (!e3.s0_2.b(key.b, currentState.b) || key.c != currentState.c) {
                    state.value = key
                }
                Unit
            }

            27 -> {
                val node = first as m0.s1_2?
                var id = second as e3.g_2
                // A null node returns the given id unchanged. Otherwise the node's b is rebuilt by
                // applying each queued function in list order to a z0 builder seeded with b. The
                // result is written back to the node and returned when it is non-null.
                if (node != null) {
                    val mutations = node.c
                    // With no mutations, b is kept as it is and no builder is created.
                    val updated = if (mutations.isEmpty()) {
                        node.b
                    } else {
                        val builder = z0(node.b)
                        var i = 0
                        val size = mutations.size
                        while (i < size) {
                            @Suppress("UNCHECKED_CAST")
                            (mutations[i] as Function1<z0, *>).invoke(builder)
                            i++
                        }
                        builder.b
                    }
                    node.b = updated
                    if (updated != null) {
                        id = updated
                    }
                }
                id
            }

            28 -> {
                @Suppress("UNCHECKED_CAST")
                val callback = first as Function1<BluetoothScanKt, *>
                // Calls the callback once with the scan object and ignores its result.
                callback.invoke(second as BluetoothScanKt)
                Unit
            }

            else -> exportIndoorCsv(first as Context, second as List<*>)
        }
    }
}
