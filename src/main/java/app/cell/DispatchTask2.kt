/*
 * Bundles many small no-argument actions into one Function0, where the integer branch chooses what
 * invoke does with the three stored arguments. Each branch casts arg0, arg1 and arg2 to the types
 * it expects, so the creator must pass them in the order that branch reads them. A mismatch only
 * shows up as a ClassCastException when the action runs. The branches cover UI state toggles,
 * coroutine launches, a callback forward and a CSV export that writes to the cache directory and
 * opens a share chooser. Branch 0 returns true; the others return Unit or whatever their last
 * expression yields.
 */
package app.cell

import LambdaComparator
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.FileProvider
import androidx.lifecycle.viewModelScope
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.model.network.QosData
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import com.welrelor.networkhelper.viewmodel.signal.FollowRecordViewModel
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import app.quarilor.FollowRecordUiState
import homelog.HomeLogEntry
import homelog.extraColumns
import homelog.extraHeaderColumns
import homelog.qosColumns
import homelog.qosHeaderColumns
import homelog.setIntState
import homelog.signalColumns
import homelog.signalHeaderColumns
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import menu.MenuOption
import radar.ScanUiState
import app.settings.AppSettings
import settings.loadSettings
import settings.saveSettings
import settings.settingsState
import tasks.ViewModelTask
import updater.UpdateInProgress
import updater.UpdateStatus
import util.LambdaTransform
import util.showToast
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref

/**
 * Holds three untyped arguments plus the branch selector. All four are vals, so an instance runs
 * the same branch with the same references every time it is invoked, though the objects those
 * references point to may have changed in between.
 */
@Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE", "NAME_SHADOWING", "UNCHECKED_CAST")
class DispatchTask2(
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
    @JvmField val branch: Int,
) : Function0<Any?> {

    /**
     * Typed entry for branch 4. The fourth parameter is accepted but not stored, and composer,
     * changes and slots go into arg0, arg1 and arg2 in the order branch 4 casts them.
     */
    constructor(composer: g1.r_2, changes: h1.a_2, slots: g1.f2_2, ignored: g1.w0_2) :
        this(composer, changes, slots, 4)

    // 协程作用域放在第三个位置
    constructor(first: Any?, scope: CoroutineScope, second: Any?, branch: Int) :
        this(first, second, scope, branch)

    /**
     * The branch is checked only here, not at construction, so any value without its own case
     * falls through to the else branch and is cast to the z types there.
     */
    override fun invoke(): Any? {
        return when (branch) {
        0 -> {
                    val node = arg0 as r8
                    val scope = arg2 as CoroutineScope
                    val state = arg1 as r8
                    // The coroutine is launched only when the check on node.c.d accepts Expanded;
                    // the branch answers true either way.
                    if (node.c.d.invoke(s8.Expanded)) lh.y_2.w(scope, null, j5_2(state, null, 6), 3)
                    true
                }
3 -> {
                    val owner = arg0 as bi.e_2
                    val call = arg1 as bi.n_2
                    val handler = arg2 as bi.a_2
                    // The !! makes this branch throw if owner.b has not been set before
                    // invocation.
                    val rv = owner.b!!
                    val c = call.a()
                    val wt = handler.h.d
                    rv.l(wt, c)
                }
17 -> {
                    val viewModel = arg0 as UpdateViewModel
                    val checkUpdate = arg1 as State<UpdateStatus>
                    val isChecking = arg2 as MutableState<Boolean>
                    // Starting a check is skipped while a previous one is still in progress, which
                    // keeps a repeated tap from running a second update check.
                    if (checkUpdate.value !is UpdateInProgress) {
                        isChecking.value = true
                        viewModel.checkForUpdate()
                    }
                    Unit
                }
13 -> {
                    val owner = arg0 as o1.b_2
                    val call = arg1 as bi.x_2
                    val it = arg2 as Ref.IntRef
                    // owner.a runs before the counter update, so whatever it does is seen before
                    // the decrement below.
                    owner.a()
                    val counter: AtomicInteger = call.c as o1.a_2
                    val id = it.element
                    // 从第 27 位起的 4 位等于 id 时计数减一
                    do {
                        // Compare-and-set loop: if another thread changes the counter between get
                        // and compareAndSet, the attempt fails and is retried with the fresh
                        // value. Example: with current = (3 shl 27) + 5 and id 3, the new value is
                        // (3 shl 27) + 4; with id 2 the value is written back unchanged.
                        val current = counter.get()
                    } while (!counter.compareAndSet(current, if ((current ushr 27 and 0xf) == id) current - 1 else current))
                    Unit
                }
8 -> {
                    val context = arg0 as Context
                    val sigRecord = arg1 as List<HomeLogEntry>
                    val isExportingCsv = arg2 as MutableState<Boolean>
                    // The flag is cleared before the file is written, so a failure below leaves
                    // the UI not showing an export in progress.
                    isExportingCsv.value = false
                    // mkdirs is a no-op when the exports folder already exists. The millisecond
                    // timestamp in the file name keeps successive exports from overwriting each
                    // other.
                    val dir = File(context.cacheDir, "exports").apply { mkdirs() }
                    val file = File(dir, "home_log_${System.currentTimeMillis()}.csv")
                    // use closes the writer even when writing throws. The byte-order mark written
                    // first lets spreadsheet programs detect UTF-8.
                    file.outputStream().writer(Charsets.UTF_8).use { writer ->
                        writer.write("\ufeff")
                        // CSV 标题：时间戳 + Sub1/Sub2 指标 + 附加列
                        val header = mutableListOf("timestamp")
                        (1..2).forEach { i ->
                            header += signalHeaderColumns("Sub$i")
                            // Column order per subscription is signal, then QoS, so the header
                            // reads timestamp, Sub1 signal, Sub1 QoS, Sub2 signal, Sub2 QoS, then
                            // the extra columns. Each row below must follow the same order.
                            header += qosHeaderColumns("Sub$i")
                        }
                        // The extra columns come last in the header, matching extraColumns at the
                        // end of every row.
                        header += extraHeaderColumns()
                        writer.append(
                            header.joinToString(",", transform = LambdaTransform(17) as (String) -> CharSequence)
                        ).append('\n')
                        sigRecord.forEach { row ->
                            val filled = row.cells.values.sortedWith(LambdaComparator(22)).take(2)
                            val pairKinds = filled.map { it.slot }
                            val line = mutableListOf(row.timestamp.toString())
                            (0 until 2).forEach { i ->
                                line += signalColumns(filled.getOrNull(i))
                                // The QoS for position i is looked up by the slot of the i-th kept
                                // cell, so each QoS block sits next to the signal columns of the
                                // same slot rather than being taken in map order.
                                val qosKind = pairKinds.getOrNull(i)
                                val qos = if (qosKind != null) row.qosBySlot[qosKind] as QosData? else null
                                line += qosColumns(qos)
                            }
                            line += extraColumns(row.extras)
                            writer.append(
                                line.joinToString(",", transform = LambdaTransform(18) as (String) -> CharSequence)
                            ).append('\n')
                        }
                    }
                    val msg = context.getString(R.string.toast_exported_file, file.name)
                    showToast(context, msg)
                    // The authority is built from the package name plus ".provider" and must match
                    // the FileProvider declared for the app, or getUriForFile throws.
                    val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", file)
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/csv"
                        putExtra(Intent.EXTRA_STREAM, uri)
                        // The read-grant flag lets the app chosen in the chooser open the content
                        // URI without file-system access to the cache directory.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    context.startActivity(Intent.createChooser(shareIntent, context.getString(R.string.action_export_file)))
                }
18 -> {
                    val context = arg0 as Context
                    val onBackgroundUpdated = arg1 as (AppSettings) -> Unit
                    val config = arg2 as AppSettings
                    val previousPath = loadSettings(context).backgroundUri
                    // The old background file is deleted only when q0 returns false for the saved
                    // path. runCatching keeps a failed delete from stopping the reset.
                    if (!dh.o_2.q0(previousPath)) {
                        runCatching { File(previousPath).delete() }
                    }
                    runCatching {
                        val f = File(context.filesDir, "custom_background")
                        // listFiles returns null when the folder is missing, so the safe call
                        // simply skips deleting; runCatching swallows any other failure here.
                        f.listFiles()?.forEach { it.delete() }
                    }
                    var current = settingsState.value
                    // The shared settings state is filled from storage first when it is still
                    // null, so the copy below starts from real values, not an empty state.
                    if (current == null) {
                        current = loadSettings(context)
                        settingsState.value = current
                    }
                    // The stored settings are saved from the shared current copy, but the callback
                    // receives a copy of config. Both have backgroundUri cleared to an empty
                    // string.
                    saveSettings(context, current.copy(backgroundUri = ""))
                    onBackgroundUpdated(config.copy(backgroundUri = ""))
                }
7 -> {
                    val onOpenCustomUrl = arg0 as ((hd.f_2) -> Unit)?
                    val concreteRow = arg1 as hd.f_2
                    val noModule = arg2 as u2.i2_2
                    // A supplied callback takes priority. Only without one is concreteRow.b passed
                    // to noModule.a, and any Throwable from that call is printed instead of
                    // propagated.
                    if (onOpenCustomUrl != null) {
                        onOpenCustomUrl(concreteRow)
                    } else {
                        try {
                            noModule.a(concreteRow.b)
                        } catch(it: Throwable) {
                            println("Failed to open funding url: ${concreteRow.b} // ${it.message}")
                        }
                    }
                }
4 -> {
                    val composer = arg0 as g1.r_2
                    val property = arg1 as h1.a_2
                    val element = arg2 as g1.f2_2
                    val state = composer.M
                    // Each replaced value is saved before being overwritten. The nested finally
                    // blocks restore them innermost first, so the composer's state.e, then G, o
                    // and v, then state.b are back to their earlier values whether the body
                    // returns or throws.
                    val backup = state.b
                    // 暂时替换 composer 的状态，结束后逐层恢复
                    try {
                        state.b = property
                        val contextBackup = composer.G
                        val receiverBackup = composer.o
                        val dispatch_receiverBackup = composer.v
                        composer.o = null
                        composer.v = null
                        try {
                            composer.G = element
                            val flagBackup = state.e
                            try {
                                state.e = false
                                throw NullPointerException()
                            } finally {
                                state.e = flagBackup
                            }
                        } finally {
                            composer.G = contextBackup
                            composer.o = receiverBackup
                            composer.v = dispatch_receiverBackup
                        }
                    } finally {
                        state.b = backup
                    }
                }
6 -> {
                    val node = arg0 as j0.g_2
                    val rect = arg1 as t2.h1_2
                    val size = arg2 as cd.e_2
                    // When Q0 returns null, the branch yields null and nothing is requested.
                    val job = j0.g_2.Q0(node, rect, size)
                    if (job != null) {
                        val explicit = node.o
                        // The message passed to c0.b_2.c is triggered when explicit.v equals 0L
                        // according to q3.l_2.a.
                        if (q3.l_2.a(explicit.v, 0L)) {
                            c0.b_2.c("Expected BringIntoViewRequester to not be used before parents are placed.")
                        }
                        // 对打包的两个坐标分别取反
                        job.j(explicit.T0(job, explicit.v, 0L) xor -0x7fffffff80000000L)
                    } else {
                        null
                    }
                }
5 -> {
                    val key = arg0 as g1.a_2?
                    val table = arg1 as g1.j2_2
                    val fileOut = arg2 as h1.k0_2
                    // When key is null the table is left as it is before fileIn is read.
                    if (key != null) table.a(table.c(key) - table.t_3)

                    val fileIn = xg.a_2.d(table, null, table.t_3, null)
                    // dayOffset is null either when o0 returns null or when its result's b is
                    // null. In both cases the new entries are appended unchanged.
                    val dayOffset = (hg.o_2.o0(fileIn) as t1.b_2?)?.b

                    val toAdd = fileOut.j(dayOffset).let { listToAdd ->
                        if (dayOffset == null || listToAdd.isEmpty()) listToAdd else {
                            listOf(
                                t1.b_2(
                                    listToAdd.first().a,
                                    null,
                                    dayOffset
                                )
                            ) + listToAdd.drop(1)
                        }
                    }
                    t1.a_2(fileIn + toAdd)
                }
9 -> {
                    val s = arg0 as g1.d1_2
                    val other = arg1 as g1.d1_2
                    val image = arg2 as MutableState<Boolean>

                    // s is incremented and other is reset to 0 before image is set, so anything
                    // observing image already sees the updated counters.
                    s.j(s.i() + 1)
                    setIntState(other, 0)
                    image.value = true
                    Unit
                }
10 -> {
                    val smoothedLastTimeAnimationFrame = arg0 as MutableState<Long>
                    val animAlpha = arg1 as MutableState<Int>
                    val anim = arg2 as MutableState<Boolean>

                    val t = System.currentTimeMillis()
                    // Counts taps that arrive within 1600 ms of the previous one; a longer gap
                    // restarts the count at 1. Example: taps at 0, 1000, 2000, 3000, 4000, 5000
                    // and 6000 ms reach 7 on the seventh, which resets the count to 0 and sets
                    // anim.
                    animAlpha.value = if (t - smoothedLastTimeAnimationFrame.value <= 1600) animAlpha.value + 1 else 1
                    smoothedLastTimeAnimationFrame.value = t
                    if (animAlpha.value >= 7) {
                        animAlpha.value = 0
                        anim.value = true
                    }
                    Unit
                }
14 -> {
                    val dispatch = arg0 as (String, String) -> Unit
                    // Forwards the two stored strings in the order arg1, arg2.
                    dispatch(arg1 as String, arg2 as String)
                }
20 -> {
                    val vm = arg0 as CynoRoViewModel
                    val globalScenarioName = arg1 as State<String>
                    val config = arg2 as State<ScanUiState>
                    // The scenario name and the cell operator, type and band are read from the
                    // states when the action runs, not when it was created.
                    vm.finishScan(globalScenarioName.value, config.value.cell.operatorName, config.value.cell.cellType, config.value.cell.band)
                }
15 -> {
                    val node = arg0 as FollowRecordViewModel
                    val isGetPro = arg1 as MutableState<Boolean>
                    val state = arg2 as State<FollowRecordUiState>
                    isGetPro.value = true
                    // The previous result and error are cleared before any reload, so stale
                    // messages do not stay visible while the new data loads.
                    node.uiState.update { it.copy(lastResult = null, lastError = null) }
                    // Loading starts only when records or summary is still missing. When both are
                    // present, the branch only sets the flag and clears the messages.
                    if (state.value.records == null || state.value.summary == null) {
                        lh.y_2.w(node.viewModelScope, null, ViewModelTask(node, null, 24), 3)
                    }
                    Unit
                }
19 -> {
                            val dispatch = arg0 as (String) -> Unit
                            val state = arg1 as MenuOption
                            val menuExpanded = arg2 as MutableState<Boolean>
                            dispatch(state.key)
                            // The menu is collapsed after the selected key has been dispatched.
                            menuExpanded.value = false
                            Unit
                }
12 -> {
                    val cache = arg0 as MutableMap<*, *>
                    val dispatch = arg1 as s1.s_2
                    val selected = arg2 as MutableState<Any?>
                    // Both caches are cleared and the selection is reset, so no selected value
                    // remains that points into emptied data.
                    cache.clear()
                    dispatch.clear()
                    selected.value = null
                    Unit
                }
11 -> {
                    // arg0 is not read by this branch. Only the e3.t_2 case launches; any other
                    // value of motionEvent.a does nothing.
                    val motionEvent = arg1 as e3.e_2
                    val launcher = arg2 as u2.i2_2
                    val intent = motionEvent.a as e3.u_2
                    when (intent) {
                        is e3.t_2 -> {
                            try {
                                // An IllegalArgumentException from the launcher is swallowed, so
                                // the action ends quietly; other exceptions still propagate.
                                launcher.a(intent.a)
                            } catch (exception: IllegalArgumentException) {
                            }
                        }
                    }
                    Unit
                }
16 -> {
                    val mealName = arg0 as (Long?) -> Unit
                    val mealCal = arg1 as Long?
                    val curve = arg2 as MutableState<Boolean>
                    // The flag is cleared before the callback runs, so the callback sees curve
                    // already false. mealCal may be null and is passed as it is.
                    curve.value = false
                    mealName(mealCal)
                }
2 -> {
                    val provider = arg0 as g1.e0_2
                    val node = arg1 as f0.t_2
                    val changedToUp = arg2 as f0.c_2
                    val state2 = provider.value as f0.i_2
                    // The range is read from node.e.f at invocation time, and the result of c3.a_2
                    // is passed to f0.j as its last argument.
                    val state2HoldsValue = c3.a_2(node.e.f.value as IntRange, state2)
                    f0.j(node, state2, changedToUp, state2HoldsValue)
                }
1 -> {
                    val owner = arg0 as cc_2
                    // arg1 and arg2 are cast in swapped positions here: the scope is in arg2 and
                    // the running flag in arg1, as the secondary constructor arranges.
                    val coroutineScope = arg2 as CoroutineScope
                    val isRunning = arg1 as MutableState<Boolean>
                    if (owner.b()) {
                        lh.y_2.w(coroutineScope, null, b7.k0_2(owner, null, 1), 3)
                        // The running flag is cleared right after the launch and only when
                        // owner.b() returned true; otherwise nothing changes.
                        isRunning.value = false
                    }
                    Unit
                }
        else -> {
                    val node = arg0 as z.g_2
                    val a2llRoot = arg1 as z.u2_2
                    val char = arg2 as z.c_2

                    val requests = node.t
                    // 从末尾起依次恢复已能完整显示的请求
                    while (true) {
                        // Each pass looks at the newest request. When its invoke returns null, or
                        // R0 returns true for it, that request is removed and its continuation
                        // resumed. The loop stops at the first request for which R0 returns false,
                        // or when the queue is empty.
                        val vector = requests.a
                        var size = vector.c
                        if (size == 0) break
                        if (size == 0) throw NoSuchElementException("MutableVector is empty.")
                        size--
                        val rv = (vector.a[size] as z.f_2).a.invoke() as a2.c_2?
                        if (rv != null && !z.g_2.R0(node, rv, 0L, 0L, 3)) break
                        val last = requests.a
                        (last.k(last.c - 1) as z.f_2).b.resume(Unit)
                    }
                    // The pending flag u is cleared only when s yields a non-null value and R0
                    // returns true for it; otherwise it stays set for a later call.
                    if (node.u) {
                        val rv = node.s.invoke() as a2.c_2?
                        if (rv != null && z.g_2.R0(node, rv, 0L, 0L, 3)) {
                            node.u = false
                        }
                    }

                    // The result of Q0 is stored into a2llRoot.e on every call, including after
                    // the queue has been emptied.
                    val result = z.g_2.Q0(node, char, 0L)
                    a2llRoot.e = result
                    Unit
                }
    }
    }
}
