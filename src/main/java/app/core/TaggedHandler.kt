/*
 * Routes calls from several unrelated callback interfaces to one target object, which the
 * constructor picks, in some cases by tag. Each method casts target to the type it needs and
 * forwards to it, so a handler must only get the calls that match how it was built; any other call
 * throws ClassCastException. Constructors set target from initialTarget, from another handler,
 * from a new thread pool, or from a CacheStore's entry iterator, which hasNext and next then
 * consume. Among the instance methods, only onInsetsChanged and onComplete branch on tag.
 */
package app.core

import android.graphics.Region
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.profileinstaller.ProfileInstallReceiver
import collection.Cache
import collection.CacheHolder
import com.amap.api.col._3l.n8
import com.amap.api.col._3l.z5_2
import com.google.android.material.appbar.AppBarLayout
import connection.RealQueue
import constants.HashKey
import constants.IdKey
import constants.Key
import constants.NameKey
import constants.TagKey
import diff.BatchingCallback
import diff.ItemComparator
import diff.ListCallback
import diff.SparseKeys
import entries.EntrySet
import entry.KeyValueEntry
import errors.BlockingException
import service.Matcher2
import graphics.Buffer
import graphics.Checks
import holder.ValueEntry
import holder.ValueHolder
import insets.Insets
import insets.InsetsListener
import insets.ViewHelper
import layout.CoordinatorParams
import locks.Lockable
import monitor.Monitor
import profile.RangeCallback
import sections.Index
import sections.Node
import store.CacheStore
import store.ValueSupplier
import app.cellinfo.ServiceContext
import taskrunner.TaskRunner
import task.Task
import task.TaskCompletionSource
import threads.NamedThreadFactory
import java.util.AbstractMap
import java.util.TreeMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * target is var so the CacheStore constructor can replace it after delegating with null.
 */
class TaggedHandler(
    val tag: Int,
    var target: Any?)
        : RangeCallback,
        KeyValueEntry,
        ValueEntry,
        Matcher2,
        ListCallback,
        InsetsListener {

    private companion object {
        /**
         * Builds a fresh default target for a tag. For example, tag 11 yields CountDownLatch(1),
         * so one onComplete call releases its waiters. Any tag not listed gets a new Cache.
         */
        fun initialTarget(tag: Int): Any? =
                when (tag) {
                    7 -> Buffer()
                    9 -> Region()
                    11 -> CountDownLatch(1)
                    12 -> Task()
                    15 -> RealQueue(TaskRunner.INSTANCE)
                    19 -> AtomicInteger(0)
                    else -> {
                        val defaults = CacheHolder.DEFAULT
                        Cache()
                    }
                }
    }

    constructor(tag: Int) : this(tag, initialTarget(tag))

    /**
     * target starts null whatever flag is, so it must be assigned before any method that casts it
     * is called.
     */
    constructor(tag: Int, flag: Boolean) : this(tag, null)

    /**
     * Tag 10 makes onComplete read other.target as a TaskCompletionSource; source is not stored.
     */
    constructor(source: TaggedHandler, other: TaggedHandler) : this(10, other)

    /**
     * With no core threads and a SynchronousQueue, each task goes straight to an idle thread or to
     * a new one, up to Int.MAX_VALUE threads. Idle threads end after 60 seconds.
     */
    constructor(factory: NamedThreadFactory) : this(29, ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), factory))

    /**
     * store.map must not be null, or the !! throws NullPointerException. The resulting iterator
     * feeds hasNext and next.
     */
    constructor(store: CacheStore) : this(17, null) {
        store.validate()
        val map: AbstractMap<*, *>? = store.map
        target = (map!!.entries as EntrySet).iterator()
    }

    /**
     * Tag 26 treats target as a CoordinatorLayout and returns the insets left after its children's
     * behaviors. Every other tag treats it as an AppBarLayout.
     */
    override fun onInsetsChanged(view: View, insets: Insets): Insets {
        when (tag) {
            26 -> {
                var applied = insets

                val layout = target as CoordinatorLayout
                // Work happens only when the insets differ from the stored ones, so repeated equal
                // insets cause no relayout.
                if (layout.n != insets) {
                    layout.n = insets

                    val spacingTop = insets.topInset() > 0
                    layout.o = spacingTop
                    // The layout draws if the top inset is positive or it has a background.
                    layout.setWillNotDraw(!spacingTop && layout.background == null)

                    if (!applied.impl.isConsumed()) {
                        var i = 0
                        val childCount = layout.childCount
                        while (i < childCount) {
                            val child = layout.getChildAt(i)
                            val viewMap = ViewHelper.viewMap

                            // Children that don't fit system windows never see the insets.
                            if (!child.fitsSystemWindows) {
                                i++
                                continue
                            }

                            val lp = child.layoutParams as CoordinatorParams
                            val behavior = lp.behavior
                            if (behavior != null) {
                                // Each behavior gets the insets returned by the previous one, so
                                // earlier children can consume insets before later ones see them.
                                applied = behavior.onApplyWindowInsets(layout, child, applied)
                                // Stop at a child with a behavior once the insets are consumed
                                if (applied.impl.isConsumed()) {
                                    break
                                }
                            }
                            i++
                        }
                    }
                    layout.requestLayout()
                }
                // Returns the input unchanged when the insets equal the stored value.
                return applied
            }
        }
        val layout = target as AppBarLayout

        // Keep the insets only when the bar fits system windows
        val fi = if (layout.fitsSystemWindows) insets else null
        // Comparing with layout.g skips relayout when nothing changed, including repeated null
        // when the bar doesn't fit system windows.
        if (layout.g != fi) {
            layout.g = fi

            // Draw only with a foreground and a top inset
            layout.setWillNotDraw(layout.w == null || layout.topInset <= 0)

            layout.requestLayout()
        }
        // Unlike the tag 26 branch, the insets are passed on untouched.
        return insets
    }

    @Suppress("UNCHECKED_CAST")
    @Throws(BlockingException::class)
    fun awaitLock() {
        val ctxt = target as ServiceContext
        var reentered: Boolean = false
        while (true) {
            val state = ctxt.state as AtomicReference<Any?>
            val start = ctxt.lockable as Lockable?
            val end = ctxt.monitor as Monitor?

            do {
                if (state.compareAndSet(start, end)) {
                    // An interrupt caught while waiting is restored here, before the release, so
                    // callers still see it.
                    if (reentered) {
                        Thread.currentThread().interrupt()
                    }
                    try {
                        (ctxt.lockable as Lockable).release()
                    } finally {
                        ctxt.finishRelease()
                    }
                    return
                }
            } while (state.get() === start)
            val gate = ctxt.monitor as Monitor
            synchronized(gate) {
                // Reads the state again while holding gate's lock, and waits only if it still
                // equals the monitor.
                val current = (ctxt.state as AtomicReference<*>).get()
                val monitor = ctxt.monitor as Monitor?
                if (current === monitor) {
                    try {
                        (monitor as java.lang.Object).wait()
                    } catch (e: InterruptedException) {
                        // The interrupt is remembered and the loop goes on, so awaitLock never
                        // ends early because of it.
                        reentered = true
                    }
                }
            }
        }
    }

    /**
     * Unknown codes, such as 9, are logged with an empty title. Codes 6 to 8 log as errors, with
     * extraParams cast to Throwable, which may be null. The others log at debug level. Every code
     * is then set on the ProfileInstallReceiver.
     */
    override fun reportResult(resultCode: Int, extraParams: Any?) {
        val resultTitle = when (resultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        if (resultCode == 6
                || resultCode == 7
                || resultCode == 8) {
            Log.e("ProfileInstaller", resultTitle, extraParams as Throwable?)
        } else {
            Log.d("ProfileInstaller", resultTitle)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun logDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun getKey(): Any? = (target as KeyValueEntry).getKey()

    /**
     * The entry's value is unwrapped, so callers get the held object rather than its ValueHolder.
     */
    override fun getValue(): Any? = ((target as KeyValueEntry).getValue() as ValueHolder).get()

    fun checkKeysPresent(leftIndex: Int, rightIndex: Int) {
        val self = target as SparseKeys

        val oldItem = self.leftKeys[leftIndex]
        val newItem = self.rightKeys[rightIndex]

        if (oldItem == null || newItem == null) {
            // Both positions must hold an item; a missing one throws AssertionError.
            throw AssertionError()
        }

        // The comparator is looked up but not consulted
        self.owner.inner.comparator
    }

    /**
     * Both items present: the comparator's areItemsTheSame decides. Both missing: true. Only one
     * missing: AssertionError.
     */
    fun keysMatchAt(leftIndex: Int, rightIndex: Int): Boolean {
        val self = target as SparseKeys

        val oldItem = self.leftKeys[leftIndex]
        val newItem = self.rightKeys[rightIndex]
        if (oldItem != null && newItem != null) {
            return (self.owner.inner.comparator as ItemComparator).areItemsTheSame(
                    oldItem,
                    newItem)
        }
        if (oldItem != null || newItem != null) {
            throw AssertionError()
        }
        return true
    }

    /**
     * Same lookup as keysMatchAt, but with areContentsTheSame. Exactly one missing item gives
     * false here, not an AssertionError.
     */
    fun keysEqualAt(leftIndex: Int, rightIndex: Int): Boolean {
        val self = target as SparseKeys

        val oldItem = self.leftKeys[leftIndex]
        val newItem = self.rightKeys[rightIndex]
        if (oldItem != null && newItem != null) {
            return (self.owner.inner.comparator as ItemComparator).areContentsTheSame(
                    oldItem,
                    newItem)
        }
        return oldItem == null && newItem == null
    }

    override fun next(): Any {
        val inner = ((target as Iterator<*>).next() as Map.Entry<*, *>)
        val childKey = inner.key
        val childValue = (inner.value as ValueSupplier?)
        // Wraps the entry's key and its value, cast to ValueSupplier and possibly null, into a
        // z5_2 built with 3.
        return z5_2(3, childKey, childValue)
    }

    fun sizeOfKeys(): Int {
        val self = target as SparseKeys
        return self.leftKeys.size()
    }

    fun sizeOfValues(): Int {
        val self = target as SparseKeys
        return self.rightKeys.size()
    }

    /**
     * A null shouldAvoid makes the !! throw NullPointerException. The catch turns that, like any
     * other exception from the target, into false.
     */
    override fun matches(context: Any?, shouldAvoid: Any?): Boolean {
        val supplier = (shouldAvoid as ValueSupplier?)
        return try {
            (target as Matcher2).matches(context, supplier!!.get())
        } catch (e: Exception) {
            // Any failure of the advisor counts as not advising against eviction
            CacheStore.LOG.error("Exception raised while running eviction advisor - Eviction will assume entry is NOT advised against eviction", e)
            false
        }
    }

    /**
     * The range calls below go unchanged to the BatchingCallback's delegate.
     */
    override fun onRangeInserted(positionStart: Int, count: Int) = (target as BatchingCallback)
            .delegate.insert(positionStart, count)

    override fun onRangeRemoved(positionStart: Int, count: Int) = (target as BatchingCallback)
            .delegate.remove(positionStart, count)

    override fun onRangeMoved(fromPosition: Int, toPosition: Int) = (target as BatchingCallback)
            .delegate.move(fromPosition, toPosition)

    override fun onRangeChanged(position: Int, count: Int, payload: Any?) {
        (target as BatchingCallback).delegate.change(position, count, payload)
    }

    /**
     * Tag 10 finishes the linked task as canceled at most once. Any other tag counts down the
     * CountDownLatch target.
     */
    fun onComplete(param: Any?) {
        when (tag) {
            10 -> {
                param as Void?
                val task = ((target as TaggedHandler).target as TaskCompletionSource).task
                synchronized(task.lock) {
                    // A task that is already complete is left alone, so a second call doesn't
                    // flush its listeners again.
                    if (task.complete) {
                        return
                    }
                    task.complete = true
                    task.canceled = true
                }
                // Listeners are flushed after the lock is released, so they run without task.lock
                // held.
                task.listeners.flush(task)
            }
            else -> (target as CountDownLatch).countDown()
        }
    }

    override fun hasNext(): Boolean = (target as Iterator<*>).hasNext()

    @Suppress("UNCHECKED_CAST")
    fun indexOfKey(key: Key): Int {
        val self = target as Index
        val node = when (key) {
            is NameKey -> {
                val descriptor = self.nameIndex
                descriptor.prepare()
                (descriptor.tree as TreeMap<Any?, Any?>)[key] as Node?
                        ?: throw IllegalArgumentException("not found")
            }
            is IdKey -> {
                val descriptor = self.idIndex
                descriptor.prepare()
                (descriptor.tree as TreeMap<Any?, Any?>)[key.id] as Node?
                        ?: throw IllegalArgumentException("not found: $key")
            }
            is TagKey -> {
                val descriptor = self.tagIndex
                descriptor.prepare()
                descriptor.map[key] as Node?
                        ?: throw IllegalArgumentException("not found")
            }
            is HashKey -> {
                val descriptor = self.hashIndex
                descriptor.prepare()
                descriptor.map[key] as Node?
                        ?: throw IllegalArgumentException("not found")
            }
            else -> null
        }
        return if (node == null) {
            -1
        } else {
            node.position()
        }
    }

    fun setBoundsFromSize(left: Float, top: Float, right: Float, bottom: Float) {
        val context = target as n8
        val m = context.n()
        // context.z() is split into two floats: the high 32 bits for width, the low 32 for height.
        // For example, 100 by 50 with left 10, right 5, top 4 and bottom 6 gives 85 by 40.
        val w = Float.fromBits((context.z() shr 32).toInt()) - (left + right)
        val h = Float.fromBits((context.z() and 0xffffffffL).toInt()) - (top + bottom)
        val sizeBits = (w.toRawBits().toLong() shl 32).or((h.toRawBits().toLong() and 0xffffffffL))
        // A negative or NaN side fails this test, since NaN comparisons are false. For example,
        // left + right = 120 against a width of 100 gives -20 and calls Checks.fail.
        if (!(Float.fromBits((sizeBits shr 32).toInt()) >= 0.0f
                        && Float.fromBits((sizeBits and 0xffffffffL).toInt()) >= 0.0f)) {
            Checks.fail("Width and height must be greater than or equal to zero")
        }
        context.Q(sizeBits)
        // The matrix is shifted by the left and top amounts after the reduced size is passed to
        // context.Q.
        m.translate(left, top)
    }

    /**
     * Moves to the pivot, scales, then moves back, so the pivot stays fixed. With pivot (10, 20)
     * and scale 2, the point (10, 20) maps to itself and (11, 20) maps to (12, 20).
     */
    fun scaleAround(scaleX: Float, scaleY: Float, pivot: Long) {
        val m = (target as n8).n()
        val px = Float.fromBits((pivot shr 32).toInt())
        val py = Float.fromBits((pivot and 0xffffffffL).toInt())
        m.translate(px, py)
        m.scale(scaleX, scaleY)
        m.translate(-px, -py)
    }

    /**
     * Uses the same pivot packing and translate sandwich as scaleAround, so the rotation turns
     * around the pivot, not the origin.
     */
    fun rotateAround(pivot: Long, degrees: Float) {
        val m = (target as n8).n()
        val px = Float.fromBits((pivot shr 32).toInt())
        val py = Float.fromBits((pivot and 0xffffffffL).toInt())
        m.translate(px, py)
        m.rotate(degrees)
        m.translate(-px, -py)
    }

    fun translateBy(x: Float, y: Float) {
        val transform = target as n8
        val m = transform.n()
        m.translate(x, y)
    }
}
