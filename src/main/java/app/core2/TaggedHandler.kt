/*
 * Puts one untyped target object behind many interfaces, and the kind number records which
 * constructor built it. Almost every member casts target to the type it needs, so a call made on a
 * handler holding some other type throws ClassCastException. Constructors pick or build the
 * target: a set, a cache, a flag array, a sensor service, emoji helpers, an adapter. Besides plain
 * delegation, the class holds its own routines: a connection retry loop, a time-format token
 * converter, JSON body reading with charset detection, and swipe dismissal. A static path-data
 * parser uses target as a growable FloatArray scratch buffer, and wrapCallback, parsePathData and
 * createDefault can each replace target after construction.
 */
package app.core2

import accessibility.ViewCommand
import android.content.Context
import android.hardware.SensorManager
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.dispatch3.MeasuredItem
import cache.CellInfoCache
import com.amap.api.col._3l.h2_2
import com.amap.api.col._3l.l0_2
import com.google.android.material.behavior.SwipeDismissBehavior
import com.welrelor.networkhelper.network.api.ApiService
import connection.ConnectPlanner
import connection.ConnectionFinder
import connection.PooledConnection
import emoji.EmojiInputWatcher
import emoji.EmojiTextHelper
import emoji.WatchingEditableFactory
import http.CharsetAwareReader
import http.HttpBody
import io.BodyConverter
import java.io.IOException
import java.nio.charset.Charset
import java.util.Locale
import java.util.Optional
import java.util.concurrent.atomic.AtomicBoolean
import json.JsonDocumentException
import json.JsonMapper
import json.ValueAdapter
import jsonstream.JsonStreamReader
import kotlin.math.min
import lazygrid.GridSpanProvider
import lazygrid.LazyGridMeasureState
import lazylist.LazyListItems
import lazylist.LazyListMeasureState
import lazylist.ListItemContent
import nodefilter.NodeCriteria
import nodefilter.NodeFilter
import nodefilter.NodeFilterDefaults
import pairs.ValuePair
import pathnodes.ArcRelativeSegment
import pathnodes.ArcSegment
import pathnodes.CloseSegment
import pathnodes.CubicRelativeSegment
import pathnodes.CubicSegment
import pathnodes.HorizontalRelativeSegment
import pathnodes.HorizontalSegment
import pathnodes.LineRelativeSegment
import pathnodes.LineSegment
import pathnodes.MoveRelativeSegment
import pathnodes.MoveSegment
import pathnodes.PathNumberParser
import pathnodes.QuadRelativeSegment
import pathnodes.QuadSegment
import pathnodes.ReflectSegment
import pathnodes.SmoothQuadRelativeSegment
import pathnodes.SmoothQuadSegment
import pathnodes.VerticalAbsoluteSegment
import pathnodes.VerticalRelativeSegment
import pathnodes.VerticalSegment
import predicates.TriggerEvent
import render.RenderTarget
import selection.SetFilter
import signals.SignalListener
import signals.SignalSink
import snapshots.SnapshotScope
import storage.BlockStore
import store.ValueStore
import timeformat.FormatBuilder
import timeformat.FormatTokens
import timeformat.TokenConverter
import units.PackedConstraints

/**
 * Both fields are public JVM fields, so any caller can swap target. Among the members, only
 * convertBody and toString read kind. Every other member relies on target already holding the
 * right type.
 */
class TaggedHandler(@JvmField val kind: Int, @JvmField var target: Any?) : TaskCallbacks, ValueStore<Any?>,
    ConnectionFinder, ViewCommand, SignalListener, BodyConverter, TokenConverter, NodeFilter, SetFilter {

    /**
     * Replaces target with a new h2_2 built from the current target, false, e and 14. The current
     * target must already be a NodeFilter. Each call nests the previous target inside the next
     * one.
     */
    fun wrapCallback(e: NodeFilter) {
        target = h2_2(target as NodeFilter, false, e, 14)
    }

    /**
     * Needs the BooleanArray made by the BlockStore constructor. Numbers at or past the array size
     * return silently, and a negative number throws ArrayIndexOutOfBoundsException. With a size-3
     * array, claimBlock(1) marks slot 1, a second claimBlock(1) throws, and claimBlock(5) does
     * nothing.
     */
    fun claimBlock(blockNr: Int) {
        val blockedList = target as BooleanArray
        if (blockNr >= blockedList.size) return
        if (blockedList[blockNr]) throw IllegalStateException("Potential loop detected - Block $blockNr was already claimed but was just requested again")
        blockedList[blockNr] = true
    }

    /**
     * The flag is ignored and target stays null, so target must be assigned before any delegating
     * call. createDefault does this.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)
    constructor(application: Context) : this(17, application.getSystemService(SensorManager::class.java))
    /**
     * Other kinds fall back to a DefaultActionDispatch, which is the type currentTask later casts
     * target to.
     */
    constructor(kind: Int) : this(kind = kind, target = when (kind) {
        6 -> LinkedHashSet<Any?>()
        19 -> CellInfoCache(10)
        else -> DefaultActionDispatch()
    })

    /**
     * The mapper is not stored. The adapter becomes target, and convertBody's default branch reads
     * with it.
     */
    constructor(mapper: JsonMapper, adapter: ValueAdapter) : this(28, adapter)
    constructor(initialChecked: Boolean) : this(3, AtomicBoolean(initialChecked))
    constructor(n: BlockStore, initialFlag: Long) : this(8, run {
        // One flag per block; a trailing partial block counts as a whole one
        val blockSize = n.blockSize()
        // Worked example: a blockSize of 4096 and an initialFlag of 10000 give 2 full blocks with
        // 1808 bytes left over, so the array holds 3 flags. All flags start false.
        val blockCount = (initialFlag / blockSize).toInt()
        val bitType = if (initialFlag % blockSize != 0L) blockCount + 1 else blockCount
        BooleanArray(bitType)
    }
    )

    constructor(textView: TextView) : this(24, EmojiTextHelper(textView))

    /**
     * Builds an l0_2, sets its a_4 field to the edit text and its b field to a new
     * EmojiInputWatcher, and registers that watcher as a text listener. The l0_2 becomes target.
     */
    constructor(editText: EditText) : this(23, run {
        val helper = l0_2()
        helper.a_4 = editText
        val watcher = EmojiInputWatcher(editText)
        helper.b = watcher
        editText.addTextChangedListener(watcher)

        // The shared editable factory is created once, guarded by double-checked locking
        if (WatchingEditableFactory.instance == null) {
            // The second null check under the lock stops two threads that both passed the first
            // check from creating two factories.
            synchronized(WatchingEditableFactory.LOCK) {
                if (WatchingEditableFactory.instance == null) {
                    val factory = WatchingEditableFactory()
                    try {
                        // Passing false loads the class without running its static initializers.
                        // Any failure is swallowed, so watcherClass keeps its previous value and
                        // the factory is still published below.
                        WatchingEditableFactory.watcherClass = Class.forName(
                            "android.text.DynamicLayout\$ChangeWatcher",
                            false,
                            WatchingEditableFactory::class.java.getClassLoader()
                        )
                    } catch (t: Throwable) {
                    }
                    WatchingEditableFactory.instance = factory
                }
            }
        }

        // Every EditText set up through this constructor shares this one factory instance.
        editText.setEditableFactory(WatchingEditableFactory.instance)
        helper
    })

    constructor(api: ApiService) : this(5, api)

    /**
     * onStart and onFailure are empty, so task callbacks arriving here have no effect.
     */
    override fun onStart(k1: ActionDispatchLambda) {}

    /**
     * Returns false without touching the view when the behavior refuses the dismissal. Otherwise
     * the view is shifted one full width sideways, made fully transparent, and the listener, if
     * there is one, gets onDismiss.
     */
    override fun dismiss(hello: View): Boolean {
        val behavior = target as SwipeDismissBehavior<*>
        val buddy = behavior.canSwipeDismissView(hello)
        if (buddy) {
            // Used only as a flag: 1 for right-to-left layouts, 0 otherwise.
            val directionMultiplier = if (hello.layoutDirection == View.LAYOUT_DIRECTION_RTL) 1 else 0
            val swipeDirection = behavior.swipeDirection
            // Worked example with a 200-px left-to-right view: END_TO_START gives -200, a shift to
            // the left. START_TO_END gives +200, and in a right-to-left layout START_TO_END gives
            // -200. Any other direction value always gives +width.
            val distance =
                if (swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_START_TO_END && directionMultiplier != 0 ||
                    swipeDirection == SwipeDismissBehavior.SWIPE_DIRECTION_END_TO_START && directionMultiplier == 0
                ) -hello.width else hello.width
            hello.offsetLeftAndRight(distance)
            hello.alpha = 0.0f
            behavior.listener?.onDismiss(hello)
            return true
        }
        return false
    }

    override fun onFailure(k1: ActionDispatchLambda, e: java.lang.Exception?) {}

    override fun currentTask(): ActionDispatchLambda {
        return target as DefaultActionDispatch
    }

    fun touch() {
        // Fails when no render target is attached
        target as RenderTarget
    }

    override fun execute(): PooledConnection {
        var firstException: IOException? = null

        // Cancellation is checked again before each attempt, including right after a follow-up
        // plan is queued.
        while (!(target as ConnectPlanner).call.canceled) {
            try {
                val plan = (target as ConnectPlanner).plan()
                if (!plan.isReady()) {
                    var connectResult = plan.connectTcp()
                    // The TLS step runs only when the TCP step produced neither a follow-up plan
                    // nor a failure.
                    if (connectResult.nextPlan == null && connectResult.failure == null) {
                        connectResult = plan.connectTlsEtc()
                    }
                    val nextPlan = connectResult.nextPlan
                    val failure = connectResult.failure
                    if (failure != null) {
                        // The failure is rethrown so that connect errors and errors from plan()
                        // reach the same bookkeeping in the catch block.
                        throw failure
                    }
                    // A follow-up plan is tried before any other
                    if (nextPlan != null) {
                        (target as ConnectPlanner).deferredPlans.addFirst(nextPlan)
                        continue
                    }
                }
                // Reached for plans that were ready on arrival and for plans that finished their
                // connect steps without a follow-up.
                return plan.handleSuccess()
            } catch (e: IOException) {
                // The first failure is kept as the one to report, and later failures ride along as
                // suppressed exceptions. If plans fail with A and then B and nothing remains, A is
                // thrown with B attached. If a third plan succeeds, A and B are dropped.
                if (firstException == null) {
                    firstException = e
                } else {
                    firstException.addSuppressed(e)
                }

                // While hasNext(null) reports more plans, the loop goes on. Otherwise the
                // collected failure ends the call.
                if (!(target as ConnectPlanner).hasNext(null)) {
                    throw firstException
                }
            }
        }
        // Reached only when cancellation ends the loop. Any failures collected so far are not
        // included.
        throw IOException("Canceled")
    }

    override suspend fun fetchData(transform: suspend (Any?) -> Any?): Any? {
        // The transform is wrapped in a new suspend lambda and passed on to the target store
        // unchanged in behaviour.
        return (target as ValueStore<Any?>).fetchData { transform(it) }
    }

    override fun getData() = (target as ValueStore<Any?>).getData()

    /**
     * logEvent and flush forward to the same SignalSink target, as receive and finish.
     */
    override fun logEvent(event: Enum<*>) {
        (target as SignalSink).receive(event)
    }

    override fun flush() {
        (target as SignalSink).finish()
    }

    override fun isActive(): Boolean {
        // Always false, whatever target holds.
        return false
    }

    /**
     * Builds one item per span on the grid line at index, in span order. When no provider is
     * available, it returns an empty list. The provider is read inside a non-observable snapshot
     * scope, so that read is not recorded as a dependency.
     */
    fun collectItems(index: Int): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        val state = target as LazyGridMeasureState
        val snapshot = SnapshotScope.current()
        val observer = snapshot?.readObserver()
        val previous = SnapshotScope.makeCurrentNonObservable(snapshot)
        try {
            // A fixed provider takes priority. Otherwise the provider comes from providerState,
            // and a null value there leaves the list empty.
            val provider = if (state.hasFixedProvider) state.fixedProvider else state.providerState.value as GridSpanProvider?
            if (provider != null) {
                // A single lineRef, with a set to 1, is shared by every k object built for this
                // line.
                val lineRef = kotlin.jvm.internal.x_2()
                lineRef.a = 1
                val spans = provider.lineSpans.invoke(index) as List<*>
                for (i in 0 until spans.size) {
                    val pair = spans[i] as ValuePair
                    val factory = state.itemFactory
                    // Each span pair holds the item index first and its packed constraints second.
                    // The constraints are unwrapped to their raw value before createItem.
                    val itemIndex = (pair.first as Number).toInt()
                    val constraints = (pair.second as PackedConstraints).value
                    list.add(
                        factory.createItem(
                            itemIndex, constraints, false,
                            androidx.navigation.internal.k(null, lineRef, spans, index, provider)
                        )
                    )
                }
            }
        } finally {
            // Runs even if createItem throws, so the previous snapshot and read observer are
            // always restored.
            SnapshotScope.restoreNonObservable(snapshot, previous, observer)
        }
        return list
    }

    /**
     * The token must be non-empty, because its first character is read before anything else. A
     * newline gives "%n" and '_' gives null. Field tokens starting with '0', 'h', 'm' or 's', and
     * bracket tokens, are registered on the FormatBuilder at the current buffer length. Every
     * other path ends in percent escaping.
     */
    override fun formatSegment(token: String, buffer: StringBuffer): String? {
        var token = token
        val formatter = target as FormatBuilder
        val at = buffer.length

        when (token[0]) {
            '\n' -> return "%n"
            '"' -> token = token.substring(1, token.length - 1)
            '*' -> if (token.length > 1) {
                // Only '*' tokens longer than one character are expanded. A lone "*" goes straight
                // to escaping.
                token = FormatTokens.expand(token)
            }

            '0', 'h', 'm', 's' -> {
                // The field letter is taken after lowercasing, so "HH" registers as 'h' with
                // length 2 and returns "hh". These tokens skip percent escaping.
                val lower = token.lowercase(Locale.ROOT)
                FormatBuilder.addField(formatter, lower[0], at, lower.length)
                return lower
            }

            '_' -> return null
            '[' -> if (token.length >= 3) {
                // Only one bracketed field is allowed per format. For "[hh]", the field gets
                // letter 'h' and length 2, and "hh" is returned. A second bracketed token throws.
                // Bracket tokens shorter than 3 characters fall through to escaping unchanged.
                if (formatter.bracketField != null) {
                    throw IllegalArgumentException("Duplicate '[' times in format")
                }
                val lower = token.lowercase(Locale.ROOT)
                val length = lower.length
                formatter.bracketField = FormatBuilder.addField(formatter, lower[1], at, length - 2)
                return lower.substring(1, length - 1)
            }

            '\\' -> token = token.substring(1)
        }
        // Reached for quoted text with its quotes removed, expanded '*' tokens, backslash-escaped
        // text, short bracket tokens and any other token. Each match of percentPattern becomes
        // "%%".
        return FormatBuilder.percentPattern.matcher(token).replaceAll("%%")
    }

    override fun filterSet(obj: Set<out Any?>): Set<Any?> {
        // removeIf takes this TriggerEvent as its predicate, so each element it matches is
        // dropped.
        val accountBundle = TriggerEvent(3, this)

        // Copies the input so the caller's set is never modified. The returned HashSet does not
        // keep the input's order.
        val set = HashSet<Any?>(obj)
        set.removeIf(accountBundle)
        return set
    }

    override val call: ConnectPlanner
        get() = (target as ConnectPlanner)

    override fun convertBody(o: Any): Any? {
        // Kind 21 delegates to the nested converter and wraps its result in Optional, where a null
        // result becomes Optional.empty(). Every other kind parses the body as JSON with the
        // ValueAdapter target.
        when (kind) {
            21 -> {
                val value = o as HttpBody
                val h = (target as BodyConverter).convertBody(value)
                return Optional.ofNullable(h)
            }
            else -> {
                val h = o as HttpBody
                var value = h.reader
                // The reader is created once and stored back on the body, so later reads reuse the
                // same decoder.
                if (value == null) {
                    val source = h.source()
                    val r = h.contentType()
                    val charset: Charset
                    if (r != null) {
                        // parameters are stored as name/value pairs
                        val pairs = r.namesAndValues
                        var charsetName: String? = null
                        // Walks only the name slots. The first case-insensitive "charset" wins, so
                        // a pair list of ["Charset", "ISO-8859-1"] selects ISO-8859-1.
                        for (i in 0..pairs.size - 1 step 2) {
                            if (pairs[i].equals("charset", ignoreCase = true)) {
                                charsetName = pairs[i + 1]
                                break
                            }
                        }
                        var parsed: Charset? = null
                        if (charsetName != null) {
                            try {
                                // Unknown or malformed charset names throw
                                // IllegalArgumentException subclasses. These are caught here, and
                                // the charset falls back to UTF-8.
                                parsed = Charset.forName(charsetName)
                            } catch (ex: IllegalArgumentException) {
                            }
                        }
                        charset = parsed ?: Charsets.UTF_8
                    } else {
                        charset = Charsets.UTF_8
                    }
                    value = CharsetAwareReader(source, charset)
                    h.reader = value
                }
                val j = JsonStreamReader(value)
                j.setStrictness(2)
                try {
                    val response = (target as ValueAdapter).read(j)
                    // Any peek result other than 10 after read throws JsonDocumentException, and
                    // the value already read is discarded.
                    if (j.peek() != 10) {
                        throw JsonDocumentException("JSON document was not fully consumed.")
                    }
                    return response
                } finally {
                    // The body is closed after success, after an adapter failure, and after the
                    // unconsumed-document failure alike.
                    h.close()
                }
            }
        }
    }

    override fun toString(): String {
        // Kind 1 returns field b of the h2_2 target. Kind 26 describes the node criteria, and any
        // other kind uses the default Object text.
        return when (kind) {
            1 -> (target as h2_2).b as String
            26 -> "filter for nodes with " + (target as NodeCriteria)
            else -> super.toString()
        }
    }

    companion object {
        /**
         * handler.target must be a FloatArray with at least one slot. It serves as the argument
         * buffer and may be replaced by a larger array, which is kept for later calls. Segments
         * are returned in the order their commands appear. Groups of numbers that fall short of a
         * full set for their command are dropped.
         */
        @JvmStatic
        fun parsePathData(handler: TaggedHandler, pathData: String): ArrayList<Any> {
            val result = ArrayList<Any>()
            var end = pathData.length
            var start = 0
            // trim surrounding whitespace and control characters
            while (start < end && pathData[start] <= ' ') start++
            while (end > start && pathData[end - 1] <= ' ') end--

            var count = 0
            while (start < end) {
                var next = 0
                var cmd = '\u0000'
                // find the next command letter; 'e' belongs to number exponents
                while (true) {
                    next = start + 1
                    cmd = pathData[start]
                    val lower = cmd.code or 0x20
                    // OR-ing with 0x20 folds ASCII upper case into lower case. The product is at
                    // most zero only when the folded character lies between 'a' and 'z'. For 'M',
                    // 77 | 32 gives 109 ('m'), which is accepted. Characters before the first
                    // letter are skipped.
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // If the text runs out before a letter is found, cmd becomes zero and nothing
                    // is emitted. Start then moves past the scanned text, ending the outer loop.
                    if (next >= end) {
                        cmd = '\u0000'
                        break
                    }
                    start = next
                }

                if (cmd != '\u0000') {
                    val lower = cmd.code or 0x20
                    // Close commands take no arguments, so count keeps its old value, which the Z
                    // case never reads.
                    if (lower != 'z'.code) {
                        while (next < end && pathData[next] <= ' ') next++
                        val isArc = lower == 'a'.code
                        count = 0
                        var number: Float
                        do {
                            // arc flags are single characters and may be written without separators
                            val packed = if (isArc && count in 3..4) {
                                PathNumberParser.parseNumber(next, min(next + 1, end), pathData)
                            } else {
                                PathNumberParser.parseNumber(next, end, pathData)
                            }
                            // parseNumber packs its result into one long: the next index in the
                            // high 32 bits and the float's bits in the low 32. A NaN means no
                            // number was found, which ends the argument loop at the next command
                            // letter.
                            next = (packed ushr 32).toInt()
                            number = Float.fromBits((packed and 0xffffffffL).toInt())
                            if (!number.isNaN()) {
                                val args = handler.target as FloatArray
                                val newCount = count + 1
                                args[count] = number
                                // The buffer grows as soon as it is full, to twice the new count.
                                // A 4-slot array becomes 8 slots after its fourth number, so the
                                // next write always has room.
                                if (newCount >= args.size) {
                                    val grown = FloatArray(newCount * 2)
                                    handler.target = grown
                                    System.arraycopy(args, 0, grown, 0, args.size)
                                }
                                count = newCount
                            }
                            // Whitespace, control characters and commas all count as separators
                            // between numbers.
                            while (next < end && (pathData[next] <= ' ' || pathData[next] == ',')) next++
                        } while (next < end && !number.isNaN())
                    }

                    val target = handler.target as FloatArray
                    // Each case consumes its arguments in fixed-size groups, and any leftovers
                    // smaller than a group are ignored. For example, 'L' with 5 numbers yields two
                    // LineSegments. Any letter without a case below, such as 'B', throws
                    // IllegalArgumentException.
                    when (cmd) {
                        'A' -> {
                            var k = 0
                            while (k <= count - 7) {
                                result.add(
                                    ArcSegment(
                                        target[k], target[k + 1], target[k + 2],
                                        target[k + 3].compareTo(0.0f) != 0,
                                        target[k + 4].compareTo(0.0f) != 0,
                                        target[k + 5], target[k + 6]
                                    )
                                )
                                k += 7
                            }
                        }

                        'C' -> {
                            var k = 0
                            while (k <= count - 6) {
                                result.add(
                                    CubicSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3],
                                        target[k + 4], target[k + 5]
                                    )
                                )
                                k += 6
                            }
                        }

                        'H' -> {
                            var k = 0
                            while (k <= count - 1) {
                                result.add(HorizontalSegment(target[k]))
                                k += 1
                            }
                        }

                        'L' -> {
                            var k = 0
                            while (k <= count - 2) {
                                result.add(LineSegment(target[k], target[k + 1]))
                                k += 2
                            }
                        }

                        'M' -> {
                            // The first pair becomes the move, and every further pair becomes a
                            // line segment. "M0 0 10 10" yields MoveSegment(0, 0) followed by
                            // LineSegment(10, 10).
                            val last = count - 2
                            if (last >= 0) {
                                result.add(MoveSegment(target[0], target[1]))
                                var k = 2
                                while (k <= last) {
                                    result.add(LineSegment(target[k], target[k + 1]))
                                    k += 2
                                }
                            }
                        }

                        'Q' -> {
                            var k = 0
                            while (k <= count - 4) {
                                result.add(
                                    QuadSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3]
                                    )
                                )
                                k += 4
                            }
                        }

                        'S' -> {
                            var k = 0
                            while (k <= count - 4) {
                                result.add(
                                    SmoothQuadSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3]
                                    )
                                )
                                k += 4
                            }
                        }

                        'T' -> {
                            var k = 0
                            while (k <= count - 2) {
                                result.add(ReflectSegment(target[k], target[k + 1]))
                                k += 2
                            }
                        }

                        'V' -> {
                            var k = 0
                            while (k <= count - 1) {
                                result.add(VerticalAbsoluteSegment(target[k]))
                                k += 1
                            }
                        }

                        'Z', 'z' -> {
                            result.add(CloseSegment.INSTANCE)
                        }

                        'a' -> {
                            var k = 0
                            while (k <= count - 7) {
                                result.add(
                                    ArcRelativeSegment(
                                        target[k], target[k + 1], target[k + 2],
                                        target[k + 3].compareTo(0.0f) != 0,
                                        target[k + 4].compareTo(0.0f) != 0,
                                        target[k + 5], target[k + 6]
                                    )
                                )
                                k += 7
                            }
                        }

                        'c' -> {
                            var k = 0
                            while (k <= count - 6) {
                                result.add(
                                    CubicRelativeSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3],
                                        target[k + 4], target[k + 5]
                                    )
                                )
                                k += 6
                            }
                        }

                        'h' -> {
                            var k = 0
                            while (k <= count - 1) {
                                result.add(HorizontalRelativeSegment(target[k]))
                                k += 1
                            }
                        }

                        'l' -> {
                            var k = 0
                            while (k <= count - 2) {
                                result.add(LineRelativeSegment(target[k], target[k + 1]))
                                k += 2
                            }
                        }

                        'm' -> {
                            val last = count - 2
                            if (last >= 0) {
                                result.add(MoveRelativeSegment(target[0], target[1]))
                                var k = 2
                                while (k <= last) {
                                    result.add(LineRelativeSegment(target[k], target[k + 1]))
                                    k += 2
                                }
                            }
                        }

                        'q' -> {
                            var k = 0
                            while (k <= count - 4) {
                                result.add(
                                    QuadRelativeSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3]
                                    )
                                )
                                k += 4
                            }
                        }

                        's' -> {
                            var k = 0
                            while (k <= count - 4) {
                                result.add(
                                    SmoothQuadRelativeSegment(
                                        target[k], target[k + 1],
                                        target[k + 2], target[k + 3]
                                    )
                                )
                                k += 4
                            }
                        }

                        't' -> {
                            var k = 0
                            while (k <= count - 2) {
                                result.add(VerticalRelativeSegment(target[k], target[k + 1]))
                                k += 2
                            }
                        }

                        'v' -> {
                            var k = 0
                            while (k <= count - 1) {
                                result.add(VerticalSegment(target[k]))
                                k += 1
                            }
                        }

                        else -> throw IllegalArgumentException("Unknown command for: " + cmd)
                    }
                }
                // Resumes the scan where argument parsing stopped, which is the next command
                // letter or the end of the trimmed text.
                start = next
            }

            return result
        }

        @JvmStatic
        fun createDefault(): TaggedHandler {
            // The built handler has kind 27, and its null target is replaced with the shared
            // default node filter.
            return TaggedHandler(27, false).apply {
                target = NodeFilterDefaults.DEFAULT
            }
        }

        /**
         * Reads the item provider without recording the read, and restores the previous snapshot
         * in finally even if the cast fails. getAndMeasure runs only after that restore. It
         * receives the item index, the host's key-to-index map, the current measure spec and a
         * ListItemContent for the item.
         */
        @JvmStatic
        fun fetchState(handler: TaggedHandler, i: Int): MeasuredItem {
            val state = handler.target as LazyListMeasureState
            val snapshot = SnapshotScope.current()
            val observer = snapshot?.readObserver()
            val parent = SnapshotScope.makeCurrentNonObservable(snapshot)
            val host = try {
                state.itemProviderState.value as LazyListItems
            } finally {
                SnapshotScope.restoreNonObservable(snapshot, parent, observer)
            }
            return state.measuredItemProvider.getAndMeasure(
                i, host.keyIndexMap, state.measureSpec, ListItemContent(i, host)
            )
        }
    }

}
