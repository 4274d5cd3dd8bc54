/*
 * Runs one of ten suspendable jobs in a single SuspendLambda of arity two, chosen by resumeCase.
 * The jobs are: collecting Wi-Fi P2P group and connection info for a RepeaterService; recording or
 * replaying QoS snapshots; starting launchApp; moving a pager to a target id; running a boolean
 * check and refreshing device status; running a recomposer; forwarding channel items; running a
 * block under a claimed mutator slot; and starting a pointer gesture. A constructor stores the
 * arguments in arg0 to arg5. invoke then calls create to copy them into a fresh instance that also
 * holds the scope, and runs invokeSuspend on that copy. label marks the resume point, and the argN
 * fields carry the locals each job needs across a suspension.
 */
package app.importer

import android.content.Context
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.view.View
import androidx.compose.runtime.MutableState

import app.zaltanex.launchApp

import be.prilalio.vpnhotspot.RepeaterService

import checks.BooleanCheckTask

import com.welrelor.networkhelper.model.network.GlobalQosEvent

import flows.FlowCollectTask

import g1.d1_2
import g1.v1_2
import g1.w1_2

import java.util.concurrent.CancellationException

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

import kotlin.Unit

import launches.ChannelItemTask

import lh.CoroutineScope
import lh.b1_2

import panel.PanelInfo

import recompose.RecomposeTask

import status.DeviceStatus

import support.KotlinInternals

import u2.s2_2
import u2.u2_2

import ui.QosReplay
import ui.QosSnapshot

import z.i1_2
import z.o2_2

/**
 * Every piece of state sits in untyped argN fields, so each body casts them back to generic types
 * such as g1.x0_2<Any?>; the suppression covers those casts.
 */
@Suppress("UNCHECKED_CAST")
class ConnectCoroutine : ng.SuspendLambda, (Any?, Any?) -> Any? {
    /**
     * Resume point inside the current body. It is 0 on first entry and is set just before each
     * call that may suspend. Most bodies throw IllegalStateException for a value they do not
     * expect.
     */
    var label: Int = 0

    // Selects which of the merged coroutine bodies this instance runs.
    val resumeCase: Int
    /**
     * The meaning of arg0 to arg5 depends on resumeCase and can change within one body. For
     * example, case 0 reuses arg0 and arg1 for the group and service once label is 2.
     */
    var arg0: Any? = null
    var arg1: Any? = null
    /**
     * arg2 and arg4 are set only by the constructors and never change afterwards, so bodies save
     * resume state in the var fields instead.
     */
    val arg2: Any?
    var arg3: Any? = null
    val arg4: Any?
    var arg5: Any? = null

    /**
     * Used by cases 3 and 5: Context in arg0, the two plain values in arg1 and arg2, and the two
     * states in arg3 and arg4.
     */
    constructor(
        context: Context?,
        first: Any?,
        second: Any?,
        firstState: g1.x0_2<*>?,
        secondState: g1.x0_2<*>?,
        continuation: lg.Continuation<Any?>?,
        resumeCase: Int,
    ) : super(2, continuation) {
        this.resumeCase = resumeCase
        arg0 = context
        arg1 = first
        arg2 = second
        arg3 = firstState
        arg4 = secondState
    }

    /**
     * Case 0 only. arg3 stays null until create stores the coroutine scope there.
     */
    constructor(
        service: RepeaterService?,
        channel: WifiP2pManager.Channel?,
        continuation: lg.Continuation<Any?>?,
    ) : super(2, continuation) {
        resumeCase = 0
        arg2 = service
        arg4 = channel
    }

    /**
     * Used by cases 1, 2 and 4. first goes into arg5 so the remaining arguments fill arg0 to arg4
     * in order.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        firstState: g1.x0_2<*>?,
        secondState: g1.x0_2<*>?,
        continuation: lg.Continuation<Any?>?,
        resumeCase: Int,
    ) : super(2, continuation) {
        this.resumeCase = resumeCase
        arg5 = first
        arg0 = second
        arg1 = third
        arg2 = fourth
        arg3 = firstState
        arg4 = secondState
    }

    /**
     * Used by cases 6 and 9. arg3 is left empty for the scope that create assigns.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        continuation: lg.Continuation<Any?>?,
        resumeCase: Int,
    ) : super(2, continuation) {
        this.resumeCase = resumeCase
        arg5 = first
        arg0 = second
        arg1 = third
        arg2 = fourth
        arg4 = fifth
    }

    /**
     * Case 7: channel in arg0, target in arg1, states in arg2 and arg4. The scope goes into arg3
     * later.
     */
    constructor(
        channel: nh.l_2<*>?,
        target: v.c_2?,
        firstState: g1.x0_2<*>?,
        secondState: g1.x0_2<*>?,
        continuation: lg.Continuation<Any?>?,
    ) : super(2, continuation) {
        resumeCase = 7
        arg0 = channel
        arg1 = target
        arg2 = firstState
        arg4 = secondState
    }

    /**
     * Case 8. The block is cast to ng.SuspendLambda at once, so a function value of any other
     * class throws ClassCastException here.
     */
    constructor(
        mutex: v.l0_2?,
        block: ((Any?) -> Any?)?,
        continuation: lg.Continuation<Any?>?,
    ) : super(2, continuation) {
        resumeCase = 8
        arg2 = mutex
        arg4 = block as ng.SuspendLambda?
    }

    /**
     * Builds a fresh instance with the same resumeCase and arguments, bound to the given
     * completion, so each run has its own label and saved fields. Cases 0, 6, 7 and 9 keep value
     * (the scope) in arg3, case 8 keeps it in arg1, and cases 1 to 5 ignore it.
     */
    override fun create(value: Any?, completion: lg.Continuation<*>): lg.Continuation<Unit> {
        val continuation = completion as lg.Continuation<Any?>
        when (resumeCase) {
            0 -> {
                val coroutine = ConnectCoroutine(
                    arg2 as RepeaterService?,
                    arg4 as WifiP2pManager.Channel?,
                    continuation,
                )
                coroutine.arg3 = value
                return coroutine
            }
            1 -> return ConnectCoroutine(
                arg5, arg0, arg1, arg2, arg3 as g1.x0_2<*>?, arg4 as g1.x0_2<*>?, continuation, 1,
            )
            2 -> return ConnectCoroutine(
                arg5, arg0, arg1, arg2, arg3 as g1.x0_2<*>?, arg4 as g1.x0_2<*>?, continuation, 2,
            )
            3 -> return ConnectCoroutine(
                arg0 as Context?, arg1, arg2, arg3 as g1.x0_2<*>?, arg4 as g1.x0_2<*>?, continuation, 3,
            )
            4 -> return ConnectCoroutine(
                arg5, arg0, arg1, arg2, arg3 as g1.x0_2<*>?, arg4 as g1.x0_2<*>?, continuation, 4,
            )
            5 -> return ConnectCoroutine(
                arg0 as Context?, arg1, arg2, arg3 as g1.x0_2<*>?, arg4 as g1.x0_2<*>?, continuation, 5,
            )
            6 -> {
                val coroutine = ConnectCoroutine(arg5, arg0, arg1, arg2, arg4, continuation, 6)
                coroutine.arg3 = value
                return coroutine
            }
            7 -> {
                val coroutine = ConnectCoroutine(
                    arg0 as nh.l_2<*>?,
                    arg1 as v.c_2?,
                    arg2 as g1.x0_2<*>?,
                    arg4 as g1.x0_2<*>?,
                    continuation,
                )
                coroutine.arg3 = value
                return coroutine
            }
            8 -> {
                val coroutine = ConnectCoroutine(
                    arg2 as v.l0_2?,
                    arg4 as ((Any?) -> Any?)?,
                    continuation,
                )
                // Case 8 puts the scope in arg1 because it later needs arg3 for the pending block
                // and then for the mutex.
                coroutine.arg1 = value
                return coroutine
            }
            else -> {
                // Any resumeCase other than 0 to 8 lands here and is rebuilt as case 9.
                val coroutine = ConnectCoroutine(arg5, arg0, arg1, arg2, arg4, continuation, 9)
                coroutine.arg3 = value
                return coroutine
            }
        }
    }

    /**
     * The receiver itself never runs. It is copied with the scope and continuation, and the copy
     * starts with Unit as its first result, so the same lambda can be invoked again with label
     * still 0.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope?
        val continuation = p2 as lg.Continuation<*>
        return (create(scope, continuation) as ConnectCoroutine).invokeSuspend(Unit)
    }

    /**
     * Each body rethrows a failed result through throwOnFailure before going on. When a call
     * returns COROUTINE_SUSPENDED, the body returns that marker, and the later resume comes back
     * here with the value in result.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val suspended = mg.CoroutineSingletons.COROUTINE_SUSPENDED
        when (resumeCase) {
            0 -> {
                val channel = arg4 as WifiP2pManager.Channel?
                var service = arg2 as RepeaterService
                val scope = arg3 as CoroutineScope?
                val group: WifiP2pGroup?
                val infoResult: Any?
                if (label == 2) {
                    service = arg1 as RepeaterService
                    group = arg0 as WifiP2pGroup?
                    KotlinInternals.throwOnFailure(result)
                    infoResult = result
                } else {
                    val deferred: lh.b0_2<*>
                    val groupResult: Any?
                    if (label == 0) {
                        KotlinInternals.throwOnFailure(result)
                        // Two RepeaterP2pTask variants, 0 and 1, go to lh.y_2.w and lh.y_2.e. Only
                        // the value from e is kept, because its b0 result later becomes the
                        // WifiP2pInfo.
                        lh.y_2.w(scope, null, RepeaterP2pTask(service, channel, null, 0), 1)
                        deferred = lh.y_2.e(scope, null, RepeaterP2pTask(service, channel, null, 1), 1)
                        val manager = RepeaterService.p2pManager()
                        // The scope is not needed after this step, so arg3 is cleared. The
                        // deferred value is saved in arg5 for a resume at label 1.
                        arg3 = null
                        arg5 = deferred
                        label = 1
                        // The requestGroupInfo listener hands the group to groupDeferred.O.
                        // groupDeferred.o(this) then gives either the group or the suspension
                        // marker.
                        val groupDeferred = lh.m_2<Any?>()
                        manager.requestGroupInfo(channel) { groupDeferred.O(it) }
                        groupResult = groupDeferred.o(this)
                        if (groupResult === suspended) {
                            return suspended
                        }
                    } else if (label == 1) {
                        deferred = arg5 as lh.c0_2<*>
                        KotlinInternals.throwOnFailure(result)
                        groupResult = result
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // The group may be null. It is kept in arg0 with the service in arg1 before
                    // the second wait, so label 2 can rebuild both.
                    group = groupResult as WifiP2pGroup?
                    arg3 = null
                    arg5 = null
                    arg0 = group
                    arg1 = service
                    label = 2
                    infoResult = deferred.b0(this)
                    if (infoResult === suspended) {
                        return suspended
                    }
                }
                // Info, group and service go to RepeaterGroupTask variant 0 through lh.y_2.w with
                // the service as first argument, and that call's return value ends the body.
                val info = infoResult as WifiP2pInfo?
                return lh.y_2.w(service, null, RepeaterGroupTask(info, group, service, null, 0), 3)
            }
            1 -> {
                // arg0 is a Boolean state that keeps the recording loop alive; it is read again
                // before every snapshot.
                val running = arg0 as g1.x0_2<Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    KotlinInternals.throwOnFailure(result)
                } else {
                    KotlinInternals.throwOnFailure(result)
                    // Checked before the first snapshot, so a false flag returns Unit without
                    // recording anything.
                    if (!(running.value as Boolean)) {
                        return Unit
                    }
                }
                // Each pass stores one QosSnapshot and then calls lh.y_2.k(1000L). If that call
                // returns without suspending, the loop runs again at once; if it suspends, the
                // resume at label 1 enters the loop again.
                do {
                    if (!(running.value as Boolean)) {
                        return Unit
                    }
                    val history = arg5 as s1.p_2<Any?>
                    val timestamp = System.currentTimeMillis()
                    var panels = (arg1 as g1.x0_2<Any?>).value as Map<*, *>
                    val panelState = arg2 as g1.x0_2<Any?>
                    // An empty panel map falls back to one entry keyed by the PanelInfo subId from
                    // arg2, but only when subId >= 0. For example, subId 3 gives mapOf(3 to
                    // panel), while subId -1 gives an empty map.
                    if (panels.isEmpty()) {
                        val subId = (panelState.value as PanelInfo).subId
                        panels = subId.takeIf { it >= 0 }
                            ?.let { mapOf(it to panelState.value as PanelInfo) }
                            ?: emptyMap<Any?, Any?>()
                    }
                    // toMap makes new maps, so later changes to the states do not alter snapshots
                    // already in history.
                    val panelCopy = panels.toMap()
                    val qosCopy = ((arg3 as g1.x0_2<Any?>).value as Map<*, *>).toMap()
                    val event = (arg4 as g1.x0_2<Any?>).value as GlobalQosEvent?
                    history.add(QosSnapshot(timestamp, panelCopy, qosCopy, event, -1, 0))
                    label = 1
                } while (lh.y_2.k(1000L, this) !== suspended)
                return suspended
            }
            2 -> {
                // arg4 is the playing flag, arg0 the recorded history and arg2 the current index.
                val playing = arg4 as g1.x0_2<Any?>
                val history = arg0 as s1.p_2<Any?>
                val index = arg2 as d1_2
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    KotlinInternals.throwOnFailure(result)
                } else {
                    KotlinInternals.throwOnFailure(result)
                    val enabled = arg1 as g1.x0_2<Any?>
                    // When the enabled flag in arg1 is false, nothing is reported and the index is
                    // not moved.
                    if (!(enabled.value as Boolean)) {
                        return Unit
                    }
                    val onSnapshot = arg5 as (Any?) -> Any?
                    val current = history.getOrNull(index.i()) as QosSnapshot?
                    var snapshot: QosSnapshot? = null
                    // getOrNull returns null for an index outside history, and onSnapshot then
                    // receives null.
                    if (current != null) {
                        val position = index.i()
                        val otherPosition = (arg3 as d1_2).i()
                        // The copy keeps the recorded data but stores both positions. With index 4
                        // and arg3 at 10, the copy ends in (4, 10).
                        snapshot = QosSnapshot(
                            current.timestamp,
                            current.panelBySubId,
                            current.qosBySubId,
                            current.globalEvent,
                            position,
                            otherPosition,
                        )
                    }
                    onSnapshot.invoke(snapshot)
                    // When not playing, the body stops after reporting the current snapshot.
                    if (!(playing.value as Boolean)) {
                        return Unit
                    }
                    label = 1
                    if (lh.y_2.k(1000L, this) === suspended) {
                        return suspended
                    }
                }
                // After the 1000 ms wait the index moves forward by one. At the end it stops play
                // instead: with 5 entries and index 4, playing becomes false. With an empty
                // history, lastIndex is -1, so play stops at once.
                if (index.i() < history.lastIndex) {
                    QosReplay.setIndex(index, index.i() + 1)
                } else {
                    playing.value = false
                }
                // Only one step happens per run, so advancing further needs another run of this
                // body.
                return Unit
            }
            // The launch is launchApp; this frame starts it and ends with it.
            3 -> return if (label++ == 0) suspend { launchApp(arg0 as Context, arg1 as String, arg2 as String, arg3 as MutableState<String?>?, arg4 as MutableState<String?>?) }.startCoroutineUninterceptedOrReturn(this) else result.also(KotlinInternals::throwOnFailure)
            4 -> {
                val pager = arg1 as i0.b_2
                val targetState = arg4 as g1.x0_2<Any?>
                val handled = arg3 as g1.x0_2<Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    KotlinInternals.throwOnFailure(result)
                } else {
                    KotlinInternals.throwOnFailure(result)
                    // A non-null arg5 makes this body return at once without touching any state.
                    if (arg5 != null) {
                        return Unit
                    }
                    // Once handled is true, later runs return early, so the move to a target
                    // happens only once while the flag stays set.
                    if (handled.value as Boolean) {
                        return Unit
                    }
                    // A target of -1 means there is nothing to move to.
                    if ((targetState.value as Number).toInt() == -1) {
                        return Unit
                    }
                    val ids = arg0 as List<Any?>
                    val target = (targetState.value as Number).toInt()
                    // indexOf gives -1 when the id is absent; handled then stays false, so a later
                    // run can try again. For example, ids [7, 9, 12] with target 9 gives position
                    // 1.
                    val position = ids.indexOf(target)
                    if (position >= 0) {
                        handled.value = true
                        // handled is set even when the pager already shows that position. In that
                        // case the arg2 callback and i0.f0_2.g are both skipped.
                        if (position != (pager.d.c as d1_2).i()) {
                            (arg2 as (Any?) -> Any?).invoke(position)
                            label = 1
                            if (i0.f0_2.g(pager, position, this) === suspended) {
                                return suspended
                            }
                        }
                    }
                }
                return Unit
            }
            5 -> {
                val context = arg0 as Context?
                val rootState: g1.x0_2<Any?>
                val checkResult: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    rootState = arg5 as g1.x0_2<Any?>
                    KotlinInternals.throwOnFailure(result)
                    checkResult = result
                } else {
                    KotlinInternals.throwOnFailure(result)
                    rootState = arg1 as g1.x0_2<Any?>
                    // The root state is kept in arg5 so it survives a suspension in the check.
                    arg5 = rootState
                    label = 1
                    // BooleanCheckTask variant 2 runs through lh.y_2.G with sh.d_2.c. Its Boolean?
                    // result is written to the root state after any resume.
                    checkResult = lh.y_2.G(sh.d_2.c, BooleanCheckTask(2, null, 6), this)
                    if (checkResult === suspended) {
                        return suspended
                    }
                }
                // The three status states are updated only after the check finishes, and arg4 is
                // set to false last.
                rootState.value = checkResult as Boolean?
                (arg2 as g1.x0_2<Any?>).value = DeviceStatus.readStatus(context)
                (arg3 as g1.x0_2<Any?>).value = DeviceStatus.readDetails(context)
                (arg4 as g1.x0_2<Any?>).value = false
                return Unit
            }
            6 -> {
                val observer = arg2 as s2_2?
                val lifecycleOwner = arg1 as androidx.lifecycle.w_2
                // durationJob stays null unless a duration scale exists. The cleanup below handles
                // null through safe calls.
                var durationJob: b1_2? = null
                if (label == 0) {
                    KotlinInternals.throwOnFailure(result)
                    val scope = arg3 as CoroutineScope?
                    val outcome: Any?
                    try {
                        // The a field of arg5 may hold a u2.w1_2. If present, the scale flow's
                        // current value is applied through a.j, and FlowCollectTask variant 24
                        // goes to lh.y_2.w so the job can be used in the cleanup.
                        val durationScale = (arg5 as kotlin.jvm.internal.z_2<*>).a as u2.w1_2?
                        if (durationScale != null) {
                            val scaleFlow = u2_2.a((arg4 as View).context.applicationContext)
                            val scale = (scaleFlow.value as Number).toFloat()
                            durationScale.a.j(scale)
                            durationJob = lh.y_2.w(scope, null, FlowCollectTask(scaleFlow, durationScale, null, 24), 3)
                        } else {
                            durationJob = null
                        }
                        val recomposer = arg0 as w1_2
                        // arg3 switches from the scope to the job, because only the job is needed
                        // at label 1.
                        arg3 = durationJob
                        label = 1
                        val block = v1_2(recomposer, null)
                        val frameClock = g1.s_2.x(context)
                        // RecomposeTask variant 2 runs through lh.y_2.G on recomposer.a, with a
                        // frame clock from g1.s_2.x(context).
                        var applied = lh.y_2.G(
                            recomposer.a,
                            RecomposeTask(recomposer, block, frameClock, null, 2),
                            this,
                        )
                        // Any result other than the suspension marker is reduced to Unit.
                        if (applied !== suspended) {
                            applied = Unit
                        }
                        outcome = if (applied !== suspended) Unit else applied
                    } catch (e: Throwable) {
                        durationJob?.b(null)
                        lifecycleOwner.lifecycle.b(observer)
                        throw e
                    }
                    if (outcome === suspended) {
                        return suspended
                    }
                } else {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    durationJob = arg3 as b1_2?
                    try {
                        KotlinInternals.throwOnFailure(result)
                    } catch (e: Throwable) {
                        durationJob?.b(null)
                        lifecycleOwner.lifecycle.b(observer)
                        throw e
                    }
                }
                // Normal exit, reached either directly or after a resume at label 1.
                durationJob?.b(null)
                lifecycleOwner.lifecycle.b(observer)
                return Unit
            }
            7 -> {
                val channel = arg0 as nh.l_2<*>
                val iterator: nh.d_2<*>
                val scope: CoroutineScope?
                var hasNext: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    iterator = arg5 as nh.d_2<*>
                    scope = arg3 as CoroutineScope?
                    KotlinInternals.throwOnFailure(result)
                    hasNext = result
                } else {
                    // The iterator goes into arg5 and the scope into arg3, so a resume at label 1
                    // continues the same iteration.
                    KotlinInternals.throwOnFailure(result)
                    scope = arg3 as CoroutineScope?
                    iterator = channel.iterator()
                    arg3 = scope
                    arg5 = iterator
                    label = 1
                    hasNext = iterator.b(this)
                    if (hasNext === suspended) {
                        return suspended
                    }
                }
                // The loop stops when iterator.b returns false (the body ends) or when it suspends
                // (the body later resumes at label 1).
                do {
                    if (!(hasNext as Boolean)) {
                        return Unit
                    }
                    val item = iterator.c()
                    // A non-null value from nh.p_2.b(channel.a()) is used instead of the item just
                    // taken.
                    val latest = nh.p_2.b(channel.a())
                    val value = latest ?: item
                    // Each value gets its own ChannelItemTask variant 12 through lh.y_2.w, with
                    // the target and both states.
                    val target = arg1 as v.c_2?
                    val firstState = arg2 as g1.x0_2<*>?
                    val secondState = arg4 as g1.x0_2<*>?
                    lh.y_2.w(scope, null, ChannelItemTask(value, target, firstState, secondState, null, 12), 3)
                    arg3 = scope
                    arg5 = iterator
                    label = 1
                    hasNext = iterator.b(this)
                } while (hasNext !== suspended)
                return suspended
            }
            8 -> {
                var mutex = arg2 as v.l0_2
                lateinit var lock: th.a_2
                lateinit var mutator: v.k0_2
                var block: Any? = null
                var outcome: Any? = null
                var failure: Throwable? = null
                if (label == 2) {
                    mutex = arg3 as v.l0_2
                    lock = arg5 as th.a_2
                    mutator = arg1 as v.k0_2
                    try {
                        KotlinInternals.throwOnFailure(result)
                        outcome = result
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    if (label == 0) {
                        KotlinInternals.throwOnFailure(result)
                        val scope = arg1 as CoroutineScope
                        // The scope's context must contain an lh.s_2.b element; !! throws
                        // NullPointerException if it does not. That job is wrapped in the new
                        // mutator.
                        val job = scope.coroutineContext[lh.s_2.b]!! as b1_2
                        mutator = v.k0_2(job)
                        val current = mutex.a
                        // compareAndSet installs this mutator in place of whatever was read. On
                        // success, the previous holder's a.b is called with "Mutation
                        // interrupted". If the swap fails while the slot is unchanged, the inner
                        // loop retries; if the slot changed, the outer loop reads it again.
                        claim@ while (true) {
                            val previous = current.get() as v.k0_2?
                            if (previous != null) {
                                val priority = v.j0_2.Default
                                if (priority.compareTo(priority) < 0) {
                                    throw CancellationException("Current mutation had a higher priority")
                                }
                            }
                            do {
                                if (current.compareAndSet(previous, mutator)) {
                                    if (previous != null) {
                                        previous.a.b(androidx.lifecycle.r_2("Mutation interrupted", 3))
                                    }
                                    // The mutator, lock, block and mutex are saved before
                                    // mutexLock.b, which may suspend; label 1 restores them.
                                    val mutexLock = mutex.b
                                    lock = mutexLock
                                    block = arg4 as ng.SuspendLambda?
                                    arg1 = mutator
                                    arg5 = lock
                                    arg3 = block
                                    arg0 = mutex
                                    label = 1
                                    if (mutexLock.b(this) === suspended) {
                                        return suspended
                                    }
                                    break@claim
                                }
                            } while (current.get() === previous)
                        }
                    } else if (label == 1) {
                        mutex = arg0 as v.l0_2
                        val pending = arg3 as ((Any?) -> Any?)?
                        lock = arg5 as th.a_2
                        mutator = arg1 as v.k0_2
                        KotlinInternals.throwOnFailure(result)
                        block = pending
                    } else {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // Before the block runs, label becomes 2 and arg0 is cleared; arg3 now holds
                    // the mutex rather than the block.
                    try {
                        arg1 = mutator
                        arg5 = lock
                        arg3 = mutex
                        arg0 = null
                        label = 2
                        // The block runs with this as its continuation. A thrown error is kept in
                        // failure rather than escaping, so the slot and lock can still be
                        // released.
                        outcome = (block as (Any?) -> Any?).invoke(this)
                    } catch (e: Throwable) {
                        failure = e
                    }
                    if (failure == null && outcome === suspended) {
                        return suspended
                    }
                }
                // On failure, the slot is cleared only while it still holds this mutator, then the
                // error is rethrown. The catch makes sure lock.g(null) runs before it leaves.
                if (failure != null) {
                    try {
                        val current = mutex.a
                        // The loop ends once the swap to null succeeds, or once another mutator
                        // has taken the slot and it must be left alone.
                        while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                        }
                        throw failure
                    } catch (e: Throwable) {
                        lock.g(null)
                        throw e
                    }
                }
                try {
                    val current = mutex.a
                    while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
                    }
                } catch (e: Throwable) {
                    lock.g(null)
                    throw e
                }
                // lock.g(null) runs only after the slot is cleared; then the block's result is
                // returned.
                lock.g(null)
                return outcome
            }
            else -> {
                val pointerScope = arg5 as n2.z_2?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    KotlinInternals.throwOnFailure(result)
                } else {
                    KotlinInternals.throwOnFailure(result)
                    // The pointer scope in arg5 is wrapped in i1_2. o2_2 is then built from the
                    // scope, the three-argument handler in arg0, the callbacks in arg1, arg2 and
                    // arg4, and that wrapper.
                    val scope = arg3 as CoroutineScope?
                    val pressScope = i1_2(pointerScope)
                    val pressHandler = arg0 as ((Any?, Any?, Any?) -> Any?)?
                    val firstCallback = arg1 as ((Any?) -> Any?)?
                    val secondCallback = arg2 as ((Any?) -> Any?)?
                    val thirdCallback = arg4 as ((Any?) -> Any?)?
                    val gesture = o2_2(
                        scope,
                        pressHandler,
                        firstCallback,
                        secondCallback,
                        thirdCallback,
                        pressScope,
                        null,
                    )
                    label = 1
                    // z.s2_2.f gets the pointer scope and gesture. A resume at label 1 only checks
                    // the result and returns Unit.
                    if (z.s2_2.f(pointerScope, gesture, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
        }
    }
}
