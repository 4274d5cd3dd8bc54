/*
 * Runs one of thirty coroutine bodies, picked by an integer variant, each keeping its captured
 * values in three untyped slots. A caller invokes the object with a receiver and a completion.
 * invoke then calls create, which builds a fresh copy with the same variant and captures and puts
 * the receiver in the slot that body reads, and starts that copy's invokeSuspend without
 * interception. The bodies cover table-change notification, root-process shutdown, data store
 * reads and updates, Wi-Fi Direct and soft AP callbacks, flow collection, socket and HTTP
 * lifetimes, and bring-into-view request queueing. The slots carry no types, so create and
 * invokeSuspend must agree, for every variant, on which slot holds which value.
 */
package androidx.room

import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import androidx.lifecycle.withStarted
import be.prilalio.librootkotlinx.RootServer
import be.prilalio.vpnhotspot.RepeaterService
import app.cell.cc_2
import callbacks.CallbackExecutor
import callbacks.LocalOnlyHotspotCallback
import callbacks.SoftApCallback
import callbacks.SoftApInvocationCallback
import g1.n1_2
import g1.r2_2
import g1.v1_2
import io.CallbackProxyHandler
import java.io.EOFException
import java.io.IOException
import java.lang.reflect.Proxy
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicInteger
import kotlin.concurrent.withLock
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import services.Services
import softap.SoftApCallbacks
import v.p1_2
import wifi.SoftApReflection

/**
 * Several suspend lambdas compiled into one class: [variant] picks the body, while [firstArg],
 * [secondArg] and [thirdArg] hold the captured values and the receiver of the call.
 */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class m_2 : Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Chooses both the cast pattern in create and the body in invokeSuspend. It is fixed at
     * construction, and create passes it on unchanged, so every copy runs the same body as its
     * source.
     */
    val variant: Int
    /**
     * For variants 5, 6, 8, 9, 10, 14, 15, 16, 24, 25, 26 and 28 this slot receives the receiver
     * from create. For variants 7, 12 and 20 it is a value captured at construction.
     */
    var thirdArg: Any? = null
    /**
     * Holds a captured value, except for variants 1, 2, 4, 19, 21, 22 and 23, where create puts
     * the receiver here.
     */
    var firstArg: Any? = null
    /**
     * Every constructor fills this slot with a captured value, and no body writes to it.
     */
    var secondArg: Any? = null

    /**
     * Fixes the variant at 5. The store and the update block are captured here, and create later
     * puts the calling scope into thirdArg.
     */
    constructor(store: c5.c0_2, block: Function2<*, *, *>, completion: Continuation<*>?) {
        variant = 5
        firstArg = store
        secondArg = block
    }

    /**
     * Three-capture form used by variants 7, 12 and 20. In these variants thirdArg holds a
     * captured value, not a receiver.
     */
    constructor(third: Any?, first: Any?, second: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        thirdArg = third
        firstArg = first
        secondArg = second
    }

    constructor(first: Any?, second: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        firstArg = first
        secondArg = second
    }

    /**
     * Single-capture form. firstArg stays null unless create assigns the receiver to it, which it
     * does for every variant using this form except 3 and 29.
     */
    constructor(second: Any?, completion: Continuation<*>?, variant: Int) {
        this.variant = variant
        secondArg = second
    }

    /**
     * Fixes the variant at 14. The deferred later receives the outcome of block, and create stores
     * the calling scope in thirdArg.
     */
    constructor(deferred: CompletableDeferred<Any?>, block: Function2<*, *, *>, completion: Continuation<*>?) {
        variant = 14
        firstArg = deferred
        secondArg = block
    }

    /**
     * Copies the captures into a new instance for the same variant, casting each slot to the type
     * its body reads, so a capture of the wrong class fails here instead of inside the body.
     * Variants 0, 3, 7, 11, 12, 13, 17, 18, 20, 27 and 29 drop the receiver. Because a new
     * instance is built on every call, the source object keeps its captures and can be invoked
     * again.
     */
    fun create(receiver: Any?, completion: Continuation<*>): m_2 = when (variant) {
        0 -> m_2(firstArg as Array<String>, secondArg as q_2, completion, 0)
        1 -> m_2(secondArg as l1_2, completion, 1).also { it.firstArg = receiver }
        2 -> m_2(secondArg as RootServer, completion, 2).also { it.firstArg = receiver }
        3 -> m_2(secondArg as b7.o0_2, completion, 3)
        4 -> m_2(secondArg as c5.c0_2, completion, 4).also { it.firstArg = receiver }
        5 -> m_2(firstArg as c5.c0_2, secondArg as Function2<*, *, *>, completion).also { it.thirdArg = receiver }
        6 -> m_2(firstArg as RepeaterService, secondArg as WifiP2pManager.Channel, completion, 6)
            .also { it.thirdArg = receiver }
        7 -> m_2(thirdArg as Function2<*, *, *>, firstArg, secondArg as CoroutineScope, completion, 7)
        8 -> m_2(firstArg as Function0<*>, secondArg as Function2<*, *, *>, completion, 8).also { it.thirdArg = receiver }
        9 -> m_2(firstArg as Function3<*, *, *, *>, secondArg as d1.q_2, completion, 9).also { it.thirdArg = receiver }
        10 -> m_2(firstArg as Function4<*, *, *, *, *>, secondArg as d1.q_2, completion, 10)
            .also { it.thirdArg = receiver }
        11 -> m_2(firstArg as MutableStateFlow<*>, secondArg as cc_2, completion, 11)
        12 -> m_2(thirdArg as d7.t_2, firstArg as Collection<*>, secondArg as s.r_2, completion, 12)
        13 -> m_2(firstArg as Ref.ObjectRef<*>, secondArg as e6.r_2, completion, 13)
        14 -> m_2(firstArg as CompletableDeferred<Any?>, secondArg as Function2<*, *, *>, completion)
            .also { it.thirdArg = receiver }
        15 -> m_2(firstArg as v1_2, secondArg as g1.e_2, completion, 15).also { it.thirdArg = receiver }
        16 -> m_2(firstArg as CoroutineContext, secondArg as Flow<*>, completion, 16).also { it.thirdArg = receiver }
        17 -> m_2(firstArg as io.ktor.network.sockets.t_2, secondArg as i7.e_2, completion, 17)
        18 -> m_2(firstArg as String, secondArg as g1.x0_2, completion, 18)
        19 -> m_2(secondArg as io.ktor.network.sockets.m_2, completion, 19).also { it.firstArg = receiver }
        20 -> m_2(thirdArg as j0.g_2, firstArg as t2.h1_2, secondArg as cd.e_2, completion, 20)
        21 -> m_2(secondArg as CoroutineScope, completion, 21).also { it.firstArg = receiver }
        22 -> m_2(secondArg as CoroutineScope, completion, 22).also { it.firstArg = receiver }
        23 -> m_2(secondArg as CoroutineScope, completion, 23).also { it.firstArg = receiver }
        24 -> m_2(firstArg as SendChannel<*>, secondArg, completion, 24).also { it.thirdArg = receiver }
        25 -> m_2(firstArg as HttpURLConnection, secondArg as unnamed.w_2, completion, 25).also { it.thirdArg = receiver }
        26 -> m_2(firstArg as FlowCollector<*>, secondArg as ph.e_2, completion, 26).also { it.thirdArg = receiver }
        27 -> m_2(firstArg as s0.j, secondArg as t0.e_2, completion, 27)
        28 -> m_2(firstArg as p1_2, secondArg as g1.x0_2, completion, 28).also { it.thirdArg = receiver }
        else -> m_2(secondArg as ReceiveChannel<*>, completion, 29)
    }

    /**
     * Builds a fresh copy, so repeated or overlapping invocations never share receiver slots, and
     * starts it on the caller's thread. The result is either the body's value or the suspension
     * marker, in which case completion is resumed later.
     */
    override fun invoke(receiver: Any?, completion: Continuation<Any?>): Any? {
        val lambda = create(receiver, completion)
        // Bound to the new copy, not to this, so the body sees the receiver that create stored.
        val body: suspend () -> Any? = lambda::invokeSuspend
        return body.startCoroutineUninterceptedOrReturn(completion)
    }

    /**
     * Dispatches on variant. Most bodies return Unit, but variant 3 returns the session's server,
     * and variants 5, 24 and 25 return the value their last call produced.
     */
    @OptIn(InternalCoroutinesApi::class)
    suspend fun invokeSuspend(): Any? {
        return when (variant) {
            0 -> {
                val tracker = secondArg as q_2
                // Building a set drops duplicate table names before they are emitted and matched.
                val tables = setOf(*(firstArg as Array<String>))
                tracker.h.emit(tables)
                val registry = tracker.b
                // The observer list is copied while registry.e is held, so observer callbacks
                // later run without that lock. Observers whose a is an o_2 are skipped.
                val observers = registry.e.withLock { registry.d.values.toList() }
                for (observer in observers as List<w_2>) {
                    if (observer.a !is o_2) {
                        val names = observer.c
                        // Names are compared without regard to case. With one name, a match passes
                        // the observer's d set unchanged. With several, each table adds only the
                        // first name that matches: for tables {"Users"} and names ["users",
                        // "USERS"], only "users" is added.
                        val matched: Set<String> = when (names.size) {
                            0 -> emptySet()
                            1 -> if (tables.any { it.equals(names[0], ignoreCase = true) }) observer.d else emptySet()
                            else -> buildSet {
                                for (table in tables) {
                                    for (name in names) {
                                        if (name.equals(table, ignoreCase = true)) {
                                            add(name)
                                            break
                                        }
                                    }
                                }
                            }
                        }
                        // An observer is called only when at least one of its names matched.
                        if (matched.isNotEmpty()) observer.a.a(matched)
                    }
                }
                Unit
            }
            // The whole sync is skipped without taking a lock when connection.a() returns true.
            1 -> {
                val connection = firstArg as c1_2
                if (connection.a()) return Unit
                val tracker = secondArg as l1_2
                val states = tracker.h
                // The locks are taken in the order e, then a. The flag f stays true for the whole
                // sync and is reset in finally, even when applying the operations throws.
                states.e.withLock {
                    states.f = true
                    // work out which observed tables were added or dropped since the last sync
                    val operations: Array<t_2>? = states.a.withLock {
                        // Operations are produced only while d is set, and d is cleared at once.
                        if (states.d) {
                            states.d = false
                            val count = states.b.size
                            var changed = false
                            // For each table index, a positive count in b means the table is
                            // observed now, and c holds the state last applied. For example,
                            // b[i]=2 with c[i]=false gives ADD and sets c[i] to true; b[i]=0 with
                            // c[i]=true gives REMOVE; equal states give NO_OP.
                            val result = Array(count) { i ->
                                val observed = states.b[i] > 0L
                                if (observed != states.c[i]) {
                                    states.c[i] = observed
                                    changed = true
                                    if (observed) t_2.ADD else t_2.REMOVE
                                } else {
                                    t_2.NO_OP
                                }
                            }
                            // Returns null when no index changed, so an array holding only NO_OP
                            // is never applied.
                            if (changed) result else null
                        } else {
                            null
                        }
                    }
                    try {
                        if (!operations.isNullOrEmpty()) {
                            // The operations go to the connection's b in IMMEDIATE mode, together
                            // with the tracker and the connection.
                            connection.b(b1_2.IMMEDIATE, k1_2(operations, tracker, connection, null))
                        }
                    } finally {
                        states.f = false
                    }
                }
                Unit
            }
            2 -> {
                val scope = firstArg as CoroutineScope
                val server = secondArg as RootServer
                // The b7.k0_2 body starts on IO before the wait below, so it runs alongside this
                // coroutine.
                val worker = scope.async(Dispatchers.IO, block = b7.k0_2(server, null, 0) as suspend CoroutineScope.() -> Any?)
                var cause: Throwable? = null
                try {
                    RootServer.a(server)
                    // A normal return still counts as failure when server.c is set, which raises
                    // b7.f0_2.
                    if (server.c) throw b7.f0_2("Root process exited unexpectedly")
                } catch (e: Throwable) {
                    cause = e
                    b7.e_2.a.a("Shutting down from worker due to error", e)
                    server.process.destroy()
                    if (e !is EOFException) throw e
                } finally {
                    // Cleanup waits for the worker under NonCancellable, so cancelling this
                    // coroutine cannot skip that wait. It then waits for the process to exit and
                    // passes the recorded cause, null after a clean exit, to server.c.
                    b7.e_2.a.a("Waiting for exit", null)
                    withContext(NonCancellable, ag.r_2(worker, null, 3) as suspend CoroutineScope.() -> Any?)
                    server.process.waitFor()
                    server.c(cause)
                }
                Unit
            }
            3 -> {
                val session = secondArg as b7.o0_2
                // Under session.a this cancels and clears c, resets e, fetches the server through
                // b7.o0_2.e and adds one to d. Other holders of the lock therefore see all of
                // these changes together, and the fetched server is the body's result.
                session.a.withLock {
                    session.c?.cancel(null)
                    session.c = null
                    session.e = false
                    val server = b7.o0_2.e(session) as RootServer
                    session.d += 1L
                    server
                }
            }
            4 -> {
                val store = secondArg as c5.c0_2
                val collector = firstArg as FlowCollector<Any?>
                // Reads the state in store.b's context. Only c5.c_2 goes on. c5.l0_2 ends the flow
                // without emitting, c5.o0_2 rethrows its stored error, and c5.u0_2 and c5.n0_2 are
                // reported as internal bugs.
                val state = withContext(
                    store.b.coroutineContext,
                    c5.l_2(store, null, 2) as suspend CoroutineScope.() -> c5.t0_2,
                )
                when (state) {
                    is c5.c_2 -> {}
                    is c5.u0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    is c5.o0_2 -> throw state.b
                    is c5.l0_2 -> return Unit
                    is c5.n0_2 -> throw IllegalStateException("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw androidx.fragment.app.b0_2(0)
                }
                val current = state as c5.c_2
                // The value just read is always the first emission. emitAll then forwards the
                // composed update flow, which is built with current as one of its inputs.
                collector.emit(current.b)
                val updates = d1.o0_2(c5.l_2(store, null, 0), store.g.a)
                val filtered = d1.o0_2(3, updates, c5.m_2(2, null, 0))
                val changes = d1.o0_2(filtered, unnamed.w_2(current, null, 3))
                val data = c5.q_2(changes, 0)
                collector.emitAll(oh.m_2(data, c5.n_2(store, null)))
                Unit
            }
            5 -> {
                val store = firstArg as c5.c0_2
                val scope = thirdArg as CoroutineScope
                val ack = CompletableDeferred<Any?>()
                val current = store.g.a()
                // A c5.c_2 state is wrapped in c5.n0_2 with its value before it goes into the
                // message; other states are sent unchanged.
                val lastState = if (current is c5.c_2) c5.n0_2(current.a) else current
                val message = c5.m0_2(secondArg as Function2<*, *, *>, ack, lastState, scope.coroutineContext)
                val actor = store.k_2
                // trySend never suspends. A closed channel rethrows its close cause, or reports a
                // normal close, and any other failure trips check.
                val sent = (actor.d as SendChannel<Any?>).trySend(message)
                if (sent.isClosed) throw sent.exceptionOrNull() ?: bb.a_2("Channel was closed normally")
                check(sent.isSuccess)
                // Only the caller that finds the counter at zero launches the a3.a_2 body in the
                // actor's scope; other callers only increment it.
                if (((actor.e as a0.b_2).b as AtomicInteger).getAndIncrement() == 0) {
                    (actor.b as CoroutineScope).launch(block = a3.a_2(actor, null, 16) as suspend CoroutineScope.() -> Unit)
                }
                // Suspends until the ack deferred is completed, then returns its value or rethrows
                // its failure.
                ack.await()
            }
            6 -> {
                val channel = secondArg as WifiP2pManager.Channel
                val service = firstArg as RepeaterService
                val scope = thirdArg as CoroutineScope
                val filter = IntentFilter()
                for (action in arrayOf(
                    "android.net.wifi.p2p.STATE_CHANGED",
                    "android.net.wifi.p2p.CONNECTION_STATE_CHANGE",
                )) {
                    filter.addAction(action)
                }
                // Location mode changes are also received on API levels 30 to 32 only.
                if (Build.VERSION.SDK_INT in 30 until 33) filter.addAction("android.location.MODE_CHANGED")
                service.registerReceiver(service.receiver, filter)
                service.receiverRegistered = true
                val groupInfo = CompletableDeferred<WifiP2pGroup?>()
                // The listener completes the deferred, which turns the group query into a
                // suspension point.
                RepeaterService.p2pManager.requestGroupInfo(channel) { groupInfo.complete(it) }
                val group = groupInfo.await()
                // With no group, a new one is created. An owned group is attached only if the
                // service has none yet. A group this device does not own is logged and removed,
                // with c7.w_2 given as the removal listener.
                if (group == null) {
                    RepeaterService.createGroup(service)
                } else if (group.isGroupOwner) {
                    if (service.group == null) RepeaterService.attachGroup(service, group)
                } else {
                    lo.d_2.a.h("Removing old group ($group)")
                    RepeaterService.p2pManager.removeGroup(channel, c7.w_2(scope, service, 1))
                }
                Unit
            }
            // Runs the captured block with firstArg, then cancels the captured scope with d1.f_2.
            // If the block throws, the cancel is never reached.
            7 -> {
                (thirdArg as suspend (Any?) -> Any?).invoke(firstArg)
                (secondArg as CoroutineScope).cancel(d1.f_2())
                Unit
            }
            8 -> {
                val scope = thirdArg as CoroutineScope
                // A new holder is created on each run, so the collector starts with an empty
                // previous value.
                val previous = Ref.ObjectRef<Any?>()
                g1.s_2.I(firstArg as Function0<*>).collect(d1.j(previous, scope, secondArg as Function2<*, *, *>, 0))
                Unit
            }
            // Calls the captured block with the q_2's n and the receiver. Variant 10 does the same
            // but unpacks a Pair receiver into pointer and value.
            9 -> {
                val pointer = thirdArg as d1.m0_2
                val block = firstArg as suspend (Any?, Any?) -> Any?
                block.invoke((secondArg as d1.q_2).n, pointer)
                Unit
            }
            10 -> {
                val pair = thirdArg as Pair<*, *>
                val pointer = pair.first as d1.m0_2
                val value = pair.second
                val block = firstArg as suspend (Any?, Any?, Any?) -> Any?
                block.invoke((secondArg as d1.q_2).n, pointer, value)
                Unit
            }
            11 -> {
                // The flag is set before state.c is called with PreventUserInput. The finally
                // block calls oh.f0_2.g with the flag only when state.b() is true, whether or not
                // state.c threw.
                val flag = firstArg as MutableStateFlow<Boolean>
                val state = secondArg as cc_2
                try {
                    flag.value = true
                    state.c(x.f1_2.PreventUserInput)
                } finally {
                    if (state.b()) oh.f0_2.g(flag, he.c_2(state, null))
                }
                Unit
            }
            12 -> {
                val fragment = thirdArg as d7.t_2
                val items = firstArg as Collection<*>
                val callback = secondArg as s.r_2
                // withStarted suspends until a0 reaches at least STARTED, then runs k0.m.
                fragment.a0.withStarted { fragment.k0.m(items, callback) }
                Unit
            }
            13 -> {
                val holder = firstArg as Ref.ObjectRef<Any?>
                // Stores the value returned by e6.r_2.a() in the shared ref.
                holder.element = (secondArg as e6.r_2).a()
                Unit
            }
            // Every outcome of block ends up in deferred. A value completes it, and any thrown
            // error, cancellation included, completes it exceptionally; the body itself always
            // returns Unit.
            14 -> {
                val scope = thirdArg as CoroutineScope
                val deferred = firstArg as CompletableDeferred<Any?>
                val block = secondArg as suspend CoroutineScope.() -> Any?
                val result = runCatching { block.invoke(scope) }
                val error = result.exceptionOrNull()
                if (error == null) deferred.complete(result.getOrNull()) else deferred.completeExceptionally(error)
                Unit
            }
            15 -> {
                // this call never returns normally
                (firstArg as v1_2).invoke(thirdArg as CoroutineScope, secondArg as g1.e_2)
                Unit
            }
            16 -> {
                val flow = secondArg as Flow<Any?>
                val context = firstArg as CoroutineContext
                val state = thirdArg as n1_2
                // With an empty context the flow is collected here into r2_2. Otherwise
                // withContext moves collection into that context.
                if (context == EmptyCoroutineContext) {
                    flow.collect(r2_2(state, 0))
                } else {
                    withContext(context, a3.a_2(flow, state, null, 23) as suspend CoroutineScope.() -> Any?)
                }
                Unit
            }
            17 -> {
                val socket = firstArg as io.ktor.network.sockets.t_2
                val handler = secondArg as i7.e_2
                // use closes the socket once the scope and all its children finish, or when one of
                // them fails.
                socket.use {
                    coroutineScope(d1.h0_2(socket, handler, null) as suspend CoroutineScope.() -> Any?)
                }
                Unit
            }
            18 -> {
                val state = secondArg as g1.x0_2
                // The string is loaded on IO, and the result is written to state after returning
                // to the caller's context.
                val image = withContext(Dispatchers.IO, ie.q_2(firstArg as String, null, 0) as suspend CoroutineScope.() -> Any?)
                state.setValue(image as b2.e_2)
                Unit
            }
            19 -> {
                val scope = firstArg as ProducerScope<Any?>
                // Sends values one after another without end. An IOException ends the loop
                // normally; any other error, including a closed channel or cancellation,
                // propagates.
                try {
                    while (true) {
                        scope.send(io.ktor.network.sockets.m_2.a0(secondArg as io.ktor.network.sockets.m_2))
                    }
                } catch (e: IOException) {
                    // the connection is gone: stop producing
                }
                Unit
            }
            20 -> {
                val node = thirdArg as j0.g_2
                val container = node.o
                val request = j0.f_2(node, firstArg as t2.h1_2, secondArg as cd.e_2)
                // Suspends only when bounds exist and z.g_2.R0 returns false for them; otherwise
                // the body returns at once.
                val bounds = request.a() as a2.c_2?
                if (bounds != null && !z.g_2.R0(container, bounds, 0L, 0L, 3)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val entry = z.f_2(request, continuation)
                        val queue = container.t
                        val requests = queue.a
                        // The bounds are read again inside the suspension. If they are now null,
                        // the coroutine resumes at once without queueing.
                        val requestBounds = request.a() as a2.c_2?
                        if (requestBounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // On cancellation, v5.r_2 is given the queue and the entry.
                            continuation.invokeOnCancellation(v5.r_2(10, queue, entry) as (Throwable?) -> Unit)
                            // nest inside the newest request that contains this one, cancelling the
                            // newer requests that don't overlap it
                            var inserted = false
                            // Example: queue [A, B] with B newest, and a new request C inside A
                            // that does not overlap B. At B the intersection is neither C nor B,
                            // so B is cancelled. At A the intersection equals C, so C is inserted
                            // at index 1.
                            for (index in requests.c - 1 downTo 0) {
                                val other = (requests.a[index] as z.f_2).a.a() as a2.c_2? ?: continue
                                val intersection = requestBounds.f(other)
                                if (intersection == requestBounds) {
                                    requests.a(index + 1, entry)
                                    inserted = true
                                    break
                                }
                                if (intersection != other) {
                                    val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                    for (later in requests.c - 1 downTo index) {
                                        (requests.a[later] as z.f_2).b.cancel(cause)
                                    }
                                }
                            }
                            // When no request contains this one, it goes to index 0, the oldest
                            // end of the walk.
                            if (!inserted) requests.a(0, entry)
                            // container.S0 is started only when w is false.
                            if (!container.w) container.S0(0L)
                        }
                    }
                }
                Unit
            }
            21 -> {
                val scope = firstArg as ProducerScope<Any?>
                val finished = CompletableDeferred<Unit>()
                // The callback stays registered until finished completes. The finally block
                // unregisters it, even on cancellation.
                val callback = SoftApCallback(scope, finished)
                SoftApCallbacks.register(callback, CallbackExecutor(secondArg as CoroutineScope, finished, 0))
                try {
                    finished.await()
                } finally {
                    SoftApCallbacks.unregister(callback)
                }
                Unit
            }
            22 -> {
                val scope = firstArg as ProducerScope<Any?>
                val finished = CompletableDeferred<Unit>()
                val handler = SoftApInvocationCallback(scope, finished)
                val executor = CallbackExecutor(secondArg as CoroutineScope, finished, 1)
                // The proxy implements the callback interface found through SoftApReflection, and
                // is built from the executor and the handler.
                val callback = Proxy.newProxyInstance(
                    SoftApReflection.softApCallbackClass().classLoader,
                    arrayOf(SoftApReflection.softApCallbackClass()),
                    CallbackProxyHandler(executor, handler),
                )
                // From API 30 the executor is passed along with the proxy. Earlier levels take the
                // proxy and a null second argument.
                if (Build.VERSION.SDK_INT >= 30) {
                    SoftApReflection.registerSoftApCallback.invoke(Services.wifi(), executor, callback)
                } else {
                    SoftApReflection.registerSoftApCallback.invoke(Services.wifi(), callback, null)
                }
                try {
                    finished.await()
                } finally {
                    SoftApReflection.unregisterSoftApCallback.invoke(Services.wifi(), callback)
                }
                Unit
            }
            23 -> {
                val scope = firstArg as ProducerScope<Any?>
                val finished = CompletableDeferred<Unit>()
                val reservation = Ref.ObjectRef<WifiManager.LocalOnlyHotspotReservation?>()
                val configuration = SoftApReflection.hotspotConfiguration()
                val callback = LocalOnlyHotspotCallback(scope, finished, reservation)
                val executor = CallbackExecutor(secondArg as CoroutineScope, finished, 2)
                SoftApReflection.startLocalOnlyHotspot.invoke(Services.wifi(), configuration, executor, callback)
                try {
                    try {
                        finished.await()
                    } catch (e: Exception) {
                        SoftApReflection.cancelLocalOnlyHotspotRequest()
                        throw e
                    }
                } finally {
                    reservation.element?.close()
                }
                Unit
            }
            24 -> {
                val channel = firstArg as SendChannel<Any?>
                // A failed send is caught instead of thrown and wrapped in nh.n_2; the outcome
                // goes to nh.p_2, whose result is returned.
                val result = runCatching { channel.send(secondArg) }
                nh.p_2(if (result.isFailure) nh.n_2(result.exceptionOrNull()) else Unit)
            }
            25 -> {
                val connection = firstArg as HttpURLConnection
                val scope = thirdArg as CoroutineScope
                // The handler runs when the job starts cancelling, or at once if it is already in
                // that state. disconnect in finally also covers a normal return.
                scope.coroutineContext.job.invokeOnCompletion(
                    onCancelling = true,
                    invokeImmediately = true,
                    handler = h0.v0_2(15, connection) as (Throwable?) -> Unit,
                )
                try {
                    withContext(
                        Dispatchers.IO,
                        i7.b_2(secondArg as unnamed.w_2, connection, null, 16) as suspend CoroutineScope.() -> Any?,
                    )
                } finally {
                    connection.disconnect()
                }
            }
            26 -> {
                val scope = thirdArg as CoroutineScope
                val collector = firstArg as FlowCollector<Any?>
                // Forwards every element of the flow that ph.e_2 builds for the receiver scope.
                collector.emitAll((secondArg as ph.e_2).g(scope))
                Unit
            }
            27 -> {
                val transaction = firstArg as s0.j
                // The s hook runs in finally, so it follows r even when the body throws. If r
                // itself throws, the body is skipped but s still runs.
                try {
                    transaction.r?.invoke()
                    (secondArg as t0.e_2).a(transaction)
                } finally {
                    transaction.s?.invoke()
                }
                Unit
            }
            28 -> {
                val state = firstArg as p1_2
                // Collects the flow built from c3.c_2 and the state, using a collector that holds
                // the receiver, the state and the g1.x0_2.
                g1.s_2.I(c3.c_2(13, state)).collect(d1.j(thirdArg as n1_2, state, secondArg as g1.x0_2, 3))
                Unit
            }
            else -> {
                (secondArg as ReceiveChannel<Unit>).consumeEach {
                    // For each signal received, the m1_2.b flag is cleared first. s1.l_2.a() is
                    // then called only when the check made under the s1.l_2.c lock is true; the
                    // lock covers only the check, not the call.
                    u2.m1_2.b.set(false)
                    val pending = synchronized(s1.l_2.c) { s1.l_2.j_2.h?.h() == true }
                    if (pending) s1.l_2.a()
                }
                Unit
            }
        }
    }
}
