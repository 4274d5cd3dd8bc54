/*
 * Packs many unrelated roles into one class: a kind number fixed by the constructor decides what
 * the untyped slots val and val2 hold, and so which methods may be called. Each secondary
 * constructor picks a kind and fills the slots. Most methods cast the slots to the types their
 * role expects, so a method meant for another kind usually fails with ClassCastException. Roles
 * include fragment lifecycle fan-out, a pooled Token callback map, constraint XML loading, scroll
 * animation, text-edit batching, cache expiry, grapheme cursor lookup and paired data streams.
 * Several methods overwrite val or val2, carrying state from one call to the next.
 */
package app.ui3

import android.content.Context
import android.content.res.XmlResourceParser
import android.graphics.Paint
import android.os.Bundle
import android.text.TextPaint
import android.util.Log
import android.util.SparseArray
import android.util.Xml
import android.view.View
import android.view.WindowInsetsAnimation
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.room.m_2

import arraycollections.Associate
import arraycollections.BleScanHelper
import arraycollections.Sentinels

import async.ActiveJob
import async.Launcher
import async.RadioType
import async.StartMode
import async.TaskScope

import cache.ExpiryStrategy
import cache.HeapStore
import cacheentry.CachedValue
import cacheevents.EventSink

import checks.Checks

import collectionsext.Iterables

import com.amap.api.col._3l.f7_2
import com.amap.api.col._3l.h2_2
import com.amap.api.col._3l.yb_2
import com.autonavi.base.ae.gmap.gesture.EAMapPlatformGestureInfo
import com.google.android.material.datepicker.o_2

import connection.Connection

import constraints.ConstraintEntry
import constraints.ConstraintGroup
import constraints.CustomAttributes

import editing.BufferEdit
import editing.FieldValue

import exchange.CountingSink
import exchange.CountingSource

import expiry.CacheExpiry

import galois.GaloisField
import galois.GaloisPolynomial

import iteminfo.Callback

import insets.InsetValues
import insetscompat.BoundsReader

import animation.AnimVector
import animation.AnimatedValue
import animation.Animations
import animation.Converter

import java.io.IOException
import java.time.Duration
import java.util.ArrayList
import java.util.Locale
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList

import layoutspecs.CellSpec

import lazyinit.LazyFactory
import lazyvalue.LazyMode
import lazyvalue.LazyValue

import locals.LocalReader

import observers.ReadObserver

import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

import padding.ContainerPadding
import padding.PaddingSource

import recycler.Entry
import recycler.Token

import scrolllambdas.ScrollLambdas

import snapshots.Snapshots
import snapshots.TextHelpers

import solver.GoalRow
import solver.SolverText
import solver.SolverVar

import streams.DataSink
import streams.DataSource
import streams.DuplexStreams

import task.CompletionListener
import tasks.CompletionSource
import tasks.TaskHandle

import textbuffer.TextGapBuffer

import textmodel.AnnotatedText
import textmodel.SelectionRange
import textmodel.TextRanges

import textsegment.GraphemeBoundaryFinder

import toolbar.ToolbarNode
import toolbar.ToolbarState
import toolbarlocals.FloatingToolbar
import toolbarlocals.ToolbarLocals

import units.ScreenDensity

import viewlambdas.ViewInitializer

import widgets.ScrollThresholds
import app.dispatch3.SwitchFunction

// One holder for several unrelated behaviours; `kind` selects which one an instance provides.
class MultiKindHolder(
    @JvmField val kind: Int,
    @JvmField var `val`: Any?,
    @JvmField var `val2`: Any?
) : DuplexStreams, GraphemeBoundaryFinder, CompletionListener, ExpiryStrategy {

    /**
     * Ignores data and leaves both slots null, so they must be filled by assignment before any
     * method that casts them runs.
     */
    constructor(
        kind: Int,
        data: Boolean
    ) : this(kind, null, null) {
    }

    /**
     * Kind 6: val gets a fresh EAMapPlatformGestureInfo and val2 the given yb_2, which may be
     * null.
     */
    constructor(yb: yb_2?) : this(6, EAMapPlatformGestureInfo(), yb)

    /**
     * Kind 15, used by onComplete: val holds the listener key and val2 the registry.
     * requireNonNull makes a null registry fail here with NullPointerException rather than later
     * in onComplete.
     */
    constructor(registry: h2_2?, listenerKey: CompletionSource?) : this(
        15,
        listenerKey,
        Objects.requireNonNull(registry)
    )

    /**
     * Kind 16 stores the arguments in swapped order: the second list goes into val and the first
     * into val2.
     */
    constructor(otherList: List<*>?, list: List<*>?) : this(16, list, otherList)

    /**
     * Kind 1, used by the dispatch methods: val is the FragmentManager and val2 starts as an empty
     * CopyOnWriteArrayList, which can be iterated while it is being changed.
     */
    constructor(fragmentManager: FragmentManager?) : this(
        1,
        fragmentManager,
        CopyOnWriteArrayList<Any?>()
    )

    /**
     * Kind 20: val keeps the field, and val2 is a mutable list seeded with one polynomial over
     * that field, built from the coefficient array {1}.
     */
    constructor(context: GaloisField?) : this(
        20,
        context,
        mutableListOf<Any?>(GaloisPolynomial(context, intArrayOf(1)))
    )

    /**
     * Only kinds 10 and 19 get special setup. Every other value gets the Token callback map in val
     * and an Associate in val2, including numbers that other constructors also use.
     * takeFlaggedCallback, putCallback, clearPendingFlag and removeEntry expect that layout.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            10 -> {
                // Kind 10, used by animateScrollBy, starts with an animated float at 0 whose
                // vector form comes from the converter. val stays null, so the first scroll has no
                // job to cancel.
                val converter: Converter = Animations.floatConverter
                val initial = 0f
                `val2` = AnimatedValue(
                    converter,
                    initial,
                    converter.toVector.invoke(initial) as AnimVector?,
                    Long.MIN_VALUE,
                    Long.MIN_VALUE,
                    false
                )
            }

            // Kind 19 starts in the Uninitialized toolbar state, which requestToolbarInit reports
            // as an illegal state until val2 is replaced.
            19 -> `val2` = ToolbarState.Uninitialized
            else -> {
                // The map holds pooled Entry objects keyed by Token; removeEntry searches the
                // Associate by value identity.
                `val` = BleScanHelper(0)
                `val2` = Associate(null)
            }
        }
    }

    /**
     * Kind 21 keeps the row in val2 and leaves val null. toString reads val, so no strengths are
     * printed until val is set to a SolverVar.
     */
    constructor(transform: GoalRow?) : this(21, null, transform)

    /**
     * Kind 22: the cell spec and the top, left and right paddings go into an o_2 in val.
     * bottomPadding only sets the initial capacity of the list in val2, so a negative value makes
     * ArrayList throw IllegalArgumentException.
     */
    constructor(
        key: CellSpec?,
        topPadding: Int,
        bottomPadding: Int,
        leftPadding: Int,
        rightPadding: Int
    ) : this(
        22,
        o_2(key, topPadding, leftPadding, rightPadding),
        ArrayList<Any?>(bottomPadding)
    )

    /**
     * Kind 0: val holds the view, and val2 a lazy value created with LazyMode.NONE from an
     * initializer that receives this holder; getInputMethodManager reads it.
     */
    constructor(lifecycle_: View?) : this(0, lifecycle_, null) {
        `val2` = LazyFactory.create(LazyMode.NONE, ViewInitializer(7, this))
    }

    /**
     * Kind 8: the cast throws ClassCastException unless exchange.d is a Connection. Its source and
     * sink are each wrapped in a counting wrapper tied to the exchange, with the same -1 and true
     * arguments, and source() and sink() hand them out.
     */
    constructor(exchange: f7_2) : this(8, null, null) {
        val connection = exchange.d as Connection
        `val` = CountingSource(exchange, connection.streams().source(), -1L, true)
        `val2` = CountingSink(exchange, connection.streams().sink(), -1L, true)
    }

    /**
     * Kind 18: stores the lower and upper inset values read from the animation bounds, which
     * toString prints.
     */
    constructor(bounds: WindowInsetsAnimation.Bounds?) : this(
        18,
        BoundsReader.lowerBounds(bounds),
        BoundsReader.upperBounds(bounds)
    )

    /**
     * Kind 12 stores the padding and its source unchanged.
     */
    constructor(containerPadding: ContainerPadding, source: PaddingSource?) : this(12, containerPadding, source)

    /**
     * Kind 1 lifecycle fan-out. When the manager's z is non-null, the event goes first to that
     * parent's dispatcher, always with onlyRecursive true whatever the caller passed. Then the
     * registration list in val2 is inspected; with the empty list the kind-1 constructor installs,
     * that step does nothing. The other dispatch methods follow the same two steps.
     */
    fun dispatchViewCreated(f: Fragment, v: View, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchViewCreated(f, v, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Same parent-then-list order as dispatchViewCreated, without a view argument.
     */
    fun dispatchViewDestroyed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchViewDestroyed(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Kind 0 only: reads the lazy value set up by the View constructor. ClassCastException results
     * if val2 holds anything else or the value is not an InputMethodManager.
     */
    fun getInputMethodManager(): InputMethodManager {
        return (`val2` as LazyValue).value as InputMethodManager
    }

    /**
     * Builds one ConstraintGroup from the XML and stores it in the SparseArray in val2, under the
     * id from the first attribute named id. With no such attribute, nothing is parsed or stored.
     * Parsing begins at the parser's current event; the parser is not rewound.
     */
    fun loadConstraintSet(context: Context, parser: XmlResourceParser) {
        val constraintSet = ConstraintGroup()
        val attributeCount = parser.attributeCount
        for (i in 0 until attributeCount) {
            val attributeName = parser.getAttributeName(i)
            val attributeValue = parser.getAttributeValue(i)
            if (attributeName != null && attributeValue != null && "id" == attributeName) {
                var identifier: Int
                // A reference such as @+id/header is resolved from the text after the first slash,
                // header, looked up as an id resource in the app package. Resources.getIdentifier
                // returns 0, not -1, for an unknown name, so that case skips the numeric fallback
                // below.
                if (attributeValue.contains("/")) {
                    val name = attributeValue.substring(attributeValue.indexOf('/') + 1)
                    identifier = context.resources.getIdentifier(name, "id", context.packageName)
                } else {
                    identifier = -1
                }
                // Without a slash, the value is read as a number after its first character, e.g.
                // x12 gives 12. A non-numeric tail throws NumberFormatException, which the catch
                // blocks below do not handle. A one-character value is only logged and leaves the
                // id at -1.
                if (identifier == -1) {
                    if (attributeValue.length > 1) {
                        identifier = Integer.parseInt(attributeValue.substring(1))
                    } else {
                        Log.e("ConstraintLayoutStates", "error in parsing id")
                    }
                }
                try {
                    var eventType = parser.eventType
                    var constraint: ConstraintEntry? = null
                    // Walks events until the document ends or the ConstraintSet end tag.
                    // constraint holds the element currently open; child tags such as Layout,
                    // Motion, PropertySet or Transform fill a section of it and throw if none is
                    // open.
                    parsing@ while (eventType != XmlPullParser.END_DOCUMENT) {
                        when (eventType) {
                            XmlPullParser.START_DOCUMENT -> parser.name
                            XmlPullParser.START_TAG -> when (parser.name) {
                                "Layout" -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    constraint.layout.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                "Motion" -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    constraint.motion.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                "ConstraintOverride" ->
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), true)

                                "PropertySet" -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    constraint.propertySet.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                "Transform" -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    constraint.transform.fillFromAttributes(context, Xml.asAttributeSet(parser))
                                }

                                "Guideline" -> {
                                    // Guideline and Barrier open a constraint the same way
                                    // Constraint does, then mark the layout as a guideline or set
                                    // its helperType to 1.
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    constraint.layout.isGuideline = true
                                }

                                "Barrier" -> {
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                                    constraint.layout.helperType = 1
                                }

                                "CustomMethod", "CustomAttribute" -> {
                                    if (constraint == null) {
                                        throw RuntimeException(
                                            "XML parser error must be within a Constraint " + parser.lineNumber
                                        )
                                    }
                                    CustomAttributes.parse(context, parser, constraint.customAttributes)
                                }

                                "Constraint" ->
                                    constraint = ConstraintGroup.fromAttributes(context, Xml.asAttributeSet(parser), false)
                            }

                            // End tags are compared in lower case, so Guideline and guideline both
                            // close. The open constraint is stored by its view id and cleared. A
                            // closing tag with nothing open fails at the !! with
                            // NullPointerException.
                            XmlPullParser.END_TAG -> when (parser.name.lowercase(Locale.ROOT)) {
                                "guideline", "constraint", "constraintoverride" -> {
                                    constraintSet.constraints.put(constraint!!.viewId, constraint)
                                    constraint = null
                                }

                                "constraintset" -> break@parsing
                            }
                        }
                        // Advancing comes last, so the break on the ConstraintSet end tag leaves
                        // the parser positioned on that tag.
                        eventType = parser.next()
                    }
                } catch (e: XmlPullParserException) {
                    // XML and I/O errors are only printed; whatever was parsed so far is still
                    // stored below under the identifier.
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                (`val2` as SparseArray<ConstraintGroup>).put(identifier, constraintSet)
                // Returns after the first id attribute, so later attributes are never examined.
                return
            }
        }
    }

    /**
     * Takes the pre (flag 4) or post (flag 8) callback recorded for key and clears that bit.
     * Returns null when the key is absent, its entry is null or the bit is not set. The bit is
     * cleared before the flag value is checked, so any other set flag still loses its bit before
     * IllegalArgumentException is thrown.
     */
    fun takeFlaggedCallback(key: Token?, flag: Int): Callback? {
        val map = `val` as BleScanHelper
        val whichIndex = map.indexOfKey(key)
        if (whichIndex >= 0) {
            val entry = map.valueAt(whichIndex)
            val unpausedCallbacks = entry as Entry?
            if (unpausedCallbacks != null) {
                val flags = unpausedCallbacks.flags
                if ((flags and flag) != 0) {
                    val flagsRemaining = flags and flag.inv()
                    unpausedCallbacks.flags = flagsRemaining
                    val result =
                        if (flag == 4) unpausedCallbacks.preInfo
                        else if (flag == 8) unpausedCallbacks.postInfo
                        else throw IllegalArgumentException("Must provide flag PRE or POST")
                    // The entry is recycled once neither 4 nor 8 remains, and other bits do not
                    // keep it. Example: flags 5 (1|4) taken with 4 leave 1, and 1 and 12 is 0, so
                    // the entry is removed, reset and pooled. result was read before the reset, so
                    // the callback is still returned.
                    if ((flagsRemaining and 12) == 0) {
                        map.removeAt(whichIndex)
                        unpausedCallbacks.flags = 0
                        unpausedCallbacks.preInfo = null as Callback?
                        unpausedCallbacks.postInfo = null as Callback?
                        Entry.pool.release(unpausedCallbacks)
                    }
                    return result
                }
            }
        }
        return null
    }

    /**
     * Clears only bit 1 of the entry's flags and leaves the entry in the map even when its flags
     * reach 0; a missing key is ignored.
     */
    fun clearPendingFlag(key: Token?) {
        val entry = (`val` as BleScanHelper).get(key)
        val old = entry as Entry?
        if (old == null) {
            return
        }
        old.flags = old.flags and 0x00000001.inv()
    }

    fun removeEntry(key: Token?) {
        val associate = `val2` as Associate
        // Scans from the last index down, comparing values (not keys) with key by identity. Only
        // the highest matching slot is marked with the NOT_VALUE__ sentinel, and garbage is set
        // only when a slot actually changes.
        var index = associate.size() - 1
        if (index >= 0) {
            while (true) {
                if (key !== associate.valueAt(index)) {
                    if (index == 0) break
                    --index
                    continue
                }
                if (associate.values[index] !== Sentinels.NOT_VALUE__) {
                    associate.values[index] = Sentinels.NOT_VALUE__
                    associate.garbage = true
                }
                break
            }
        }

        // The removed entry is reset before release, so the pooled object carries no flags or
        // callbacks from this key.
        val map = `val` as BleScanHelper
        val entry = map.remove(key)
        val unpausedCallbacks = entry as Entry?
        if (unpausedCallbacks != null) {
            unpausedCallbacks.flags = 0
            unpausedCallbacks.preInfo = null as Callback?
            unpausedCallbacks.postInfo = null as Callback?
            Entry.pool.release(unpausedCallbacks)
        }
    }

    /**
     * Kind 19: the Uninitialized state is reported through Checks.illegalState. A job starts only
     * if the node is attached, has no active job, and a FloatingToolbar is currently provided.
     * Storing the launched job on the node makes repeated calls do nothing while it stays active.
     */
    fun requestToolbarInit() {
        if ((`val2` as ToolbarState) === ToolbarState.Uninitialized) {
            Checks.illegalState("ToolbarRequester is not initialized.")
        }
        val toolbarRequester = `val` as ToolbarNode?

        if (toolbarRequester != null && toolbarRequester.isAttached) {
            val nonNullTask: RadioType? = toolbarRequester.job
            if (nonNullTask == null || !nonNullTask.isActive) {
                val bar = LocalReader.currentValueOf(toolbarRequester, ToolbarLocals.current) as FloatingToolbar?
                if (bar != null) {
                    val wVar: TaskScope = toolbarRequester.coroutineScope()
                    val provider = StartMode.DEFAULT
                    val job = Launcher.launch(wVar, null, m_2(toolbarRequester, bar, null, 27), 1)
                    toolbarRequester.job = job
                }
            }
        }
    }

    /**
     * Kind 10: deltas at or below the minimum threshold, converted to pixels with the given
     * density, return at once. With a non-negative threshold, zero and negative n are therefore
     * ignored.
     */
    fun animateScrollBy(n: Float, scrollBehavior: ScreenDensity, coroutineScope: TaskScope?) {
        if (n <= scrollBehavior.toPx(ScrollThresholds.minimumDelta)) {
            return
        }

        // Slots are read with the current snapshot made non-observable. The finally block restores
        // it, with its read observer, even if cancelling or launching throws.
        val parentJob = Snapshots.current()
        var coroutineDispatcher: ReadObserver? = null
        if (parentJob != null) {
            coroutineDispatcher = parentJob.readObserver()
        }

        val previous = Snapshots.makeCurrentNonObservable(parentJob)
        try {
            // The current offset is read before the old job is cancelled. A running animation is
            // copied with currentHeightOffset - n (offset -20 and n 50 give -70), while an idle
            // one is replaced by a new value built from -n.
            val currentHeightOffset = ((`val2` as AnimatedValue).valueState.value as Number).toFloat()
            val runningJob: RadioType? = `val` as ActiveJob?
            runningJob?.cancel(null)
            val state = `val2` as AnimatedValue
            `val2` = if (state.isRunning) {
                Animations.copy(state, currentHeightOffset - n, 0f, 30)
            } else {
                AnimatedValue(Animations.floatConverter, -n, null, 60)
            }
            // The new job goes into val, so the next call can cancel it.
            `val` = Launcher.launch(coroutineScope, null, ScrollLambdas(this, null, 14), 3)
        } finally {
            Snapshots.restoreNonObservable(parentJob, previous, coroutineDispatcher)
        }
    }

    /**
     * Records callback as the post entry for key, taking an entry from the pool when none exists.
     * Setting bit 8 lets takeFlaggedCallback(key, 8) return it. An earlier post callback is
     * overwritten and other bits are kept.
     */
    fun putCallback(key: Token?, callback: Callback?) {
        val map = `val` as BleScanHelper
        var existing = map.get(key) as Entry?
        if (existing == null) {
            existing = Entry.obtain()
            map.put(key, existing)
        }
        existing.postInfo = callback
        existing.flags = existing.flags or 8
    }

    /**
     * Applies the edits in order to the o_2 in val2, then publishes the result as a new FieldValue
     * in val. That value is also the previous value that the next batch reads.
     */
    fun applyEditCommands(list: List<BufferEdit>): FieldValue {
        var kept: SelectionRange? = null
        var failedCommand: BufferEdit? = null
        // Edits already applied are not undone when one fails. The RuntimeException wraps the
        // cause; its message gives buffer length, composition and selection and lists every
        // command, with the failing command passed to the formatter.
        try {
            val size = list.size
            failedCommand = null
            for (i in 0 until size) {
                failedCommand = list[i]
                failedCommand.applyTo(`val2` as o_2)
            }
        } catch (ex: Exception) {
            val sb = StringBuilder()
            val length = ((`val2` as o_2).f as TextGapBuffer).length()
            val composition: SelectionRange? = (`val2` as o_2).j()
            val buffer = `val2` as o_2
            sb.append(
                "Error while applying EditCommand batch to buffer (length=" +
                        "$length, composition=" +
                        "$composition, selection=" +
                        "${SelectionRange.describe(TextRanges.pack(buffer.b, buffer.c))}):"
            )
            sb.append('\n')
            Iterables.joinTo(list, sb, SwitchFunction(8, failedCommand, this), 60)
            throw RuntimeException(sb.toString(), ex)
        }
        // val is cast to FieldValue only after all edits succeed, so a wrong val fails after the
        // buffer has changed.
        val text = ((`val2` as o_2).f as TextGapBuffer).toString()
        val annotated = AnnotatedText(text)
        val current = `val2` as o_2
        val oldSelection = TextRanges.pack(current.b, current.c)
        val oldSelectionRange = SelectionRange(oldSelection)
        // Example: buffer selection 2..5 with a reversed previous selection becomes pack(5, 2);
        // otherwise it stays 2..5.
        if (!SelectionRange.isReversed((`val` as FieldValue).selection)) {
            kept = oldSelectionRange
        }
        // A reversed previous selection is re-packed with its ends swapped.
        val finalSelection = if (kept != null) kept.packedValue
        else TextRanges.pack(SelectionRange.max(oldSelection), SelectionRange.min(oldSelection))
        val composition = (`val2` as o_2).j()
        val value = FieldValue(annotated, finalSelection, composition)
        // Stored before returning so the next batch sees it as the previous value.
        `val` = value
        return value
    }

    /**
     * Kind 8 only: returns the counting sink built in the exchange constructor.
     */
    override fun sink(): DataSink {
        return `val2` as CountingSink
    }

    /**
     * Kind 15: when the task completes, removes this listener's key from the map held in the
     * registry's c.
     */
    override fun onComplete(task: TaskHandle) {
        ((`val2` as h2_2).c as MutableMap<Any?, Any?>).remove(`val` as CompletionSource)
    }

    /**
     * When the access duration is Duration.ZERO, expires the entry through the store in val and
     * returns null. Otherwise refreshes the holder with now and that duration and returns it.
     */
    override fun getExpireAfterRead(
        key: Any?, holder: CachedValue, now: Long, eventSink: EventSink?
    ): CachedValue? {
        val duration = accessDuration()
        if (Duration.ZERO == duration) {
            (`val` as HeapStore).onExpiration(key, holder, eventSink)
            return null
        }
        holder.touch(now, duration)
        return holder
    }

    // A boundary counts only if another cursor position follows it.
    override fun getFollowingCharacterIndex(charIndex: Int): Int {
        // Both lookups treat the whole text as one left-to-right run; -1 from either
        // Paint.getTextRunCursor call is returned as -1.
        val defaultReturnValue = -1
        val paint: Paint = `val2` as TextPaint
        val text = `val` as CharSequence
        val returnValue = paint.getTextRunCursor(text, 0, text.length, false, charIndex, Paint.CURSOR_AFTER)
        if (returnValue == defaultReturnValue ||
            (`val2` as TextPaint).getTextRunCursor(text, 0, text.length, false, returnValue, Paint.CURSOR_AFTER) == defaultReturnValue
        ) {
            return defaultReturnValue
        }
        return returnValue
    }

    // A boundary counts only if another cursor position precedes it.
    override fun getPrecedingCharacterIndex(charIndex: Int): Int {
        // Mirror of getFollowingCharacterIndex, using CURSOR_BEFORE for both lookups.
        val defaultReturnValue = -1
        val paint: Paint = `val2` as TextPaint
        val text = `val` as CharSequence
        val returnValue = paint.getTextRunCursor(text, 0, text.length, false, charIndex, Paint.CURSOR_BEFORE)
        if (returnValue == defaultReturnValue ||
            (`val2` as TextPaint).getTextRunCursor(text, 0, text.length, false, returnValue, Paint.CURSOR_BEFORE) == defaultReturnValue
        ) {
            return defaultReturnValue
        }
        return returnValue
    }

    /**
     * Update counterpart of getExpireAfterRead: a ZERO duration expires the mapping through the
     * store and skips the refresh.
     */
    override fun getExpireAfterUpdate(key: Int?, holder: CachedValue, now: Long) {
        val duration = accessDuration()
        if (Duration.ZERO == duration) {
            (`val` as HeapStore).expireMapping(key, holder)
            return
        }
        holder.touch(now, duration)
    }

    /**
     * Returns Duration.ZERO only when val2 is not a CacheExpiry; the failing cast is caught as a
     * RuntimeException and logged. When the cast succeeds, the result is null.
     */
    override fun accessDuration(): Duration? {
        return try {
            `val2` as CacheExpiry
            null
        } catch (t: RuntimeException) {
            ExpiryStrategy.LOG.error("Expiry computation caused an exception - Expiry duration will be 0 ", t)
            Duration.ZERO
        }
    }

    /**
     * Uses the current wall-clock time rather than a time supplied by the caller.
     */
    override fun isIgnoreExpired(stringObjectEntry: CachedValue): Boolean {
        return stringObjectEntry.isExpired(System.currentTimeMillis())
    }

    /**
     * Same rule as accessDuration: ZERO when the cast of val2 fails, otherwise null.
     */
    override fun updateDuration(): Duration? {
        return try {
            `val2` as CacheExpiry
            null
        } catch (t: RuntimeException) {
            ExpiryStrategy.LOG.error("Expiry computation caused an exception - Expiry duration will be 0 ", t)
            Duration.ZERO
        }
    }

    /**
     * Unlike getPrecedingCharacterIndex, returns the single cursor result as is, without checking
     * that another position precedes it.
     */
    override fun getPreviousCharacterIndex(charIndex: Int): Int {
        val paint: Paint = `val2` as TextPaint
        val text = `val` as CharSequence
        return paint.getTextRunCursor(text, 0, text.length, false, charIndex, Paint.CURSOR_BEFORE)
    }

    /**
     * Unlike getFollowingCharacterIndex, performs one lookup and does no second check.
     */
    override fun getNextCharacterIndex(charIndex: Int): Int {
        val paint: Paint = `val2` as TextPaint
        val text = `val` as CharSequence
        return paint.getTextRunCursor(text, 0, text.length, false, charIndex, Paint.CURSOR_AFTER)
    }

    fun dispatchActivityCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchActivityCreated(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Also reads the activity through the manager's x before forwarding; otherwise the steps match
     * dispatchViewCreated.
     */
    fun dispatchAttached(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = `val` as FragmentManager
        val activity: FragmentActivity? = fragmentManager.x.f
        val parent = fragmentManager.z
        if (parent != null) {
            parent.g().p.dispatchAttached(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchCreated(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDestroyed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchDestroyed(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchDetached(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchDetached(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchPaused(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchPaused(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Pre-attach counterpart of dispatchAttached, with the same activity read.
     */
    fun dispatchPreAttached(f: Fragment, onlyRecursive: Boolean) {
        val fragmentManager = `val` as FragmentManager
        val activity: FragmentActivity? = fragmentManager.x.f
        val parent = fragmentManager.z
        if (parent != null) {
            parent.g().p.dispatchPreAttached(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Kind 18 prints both inset values. Kind 21 prints the first nine strength entries of the
     * SolverVar in val and then the variable, so its strengthVector needs at least nine entries.
     * Every other kind uses the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            18 -> return "Bounds{lower=" + (`val` as InsetValues?) + " upper=" + (`val2` as InsetValues?) + "}"
            21 -> {
                val variable = `val` as SolverVar?
                var text = "[ "
                if (variable != null) {
                    for (i in 0 until 9) {
                        text = TextHelpers.builderOf(text).append((`val` as SolverVar).strengthVector[i]).append(" ").toString()
                    }
                }
                return SolverText.builderOf(text, "] ").append(`val` as SolverVar?).toString()
            }

            else -> return super.toString()
        }
    }

    fun dispatchPreCreated(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchPreCreated(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    fun dispatchResumed(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchResumed(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * The outState bundle is passed to the parent unchanged, null included.
     */
    fun dispatchSaveState(f: Fragment, outState: Bundle?, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchSaveState(f, outState, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Kind 8 only: returns the counting source built in the exchange constructor.
     */
    override fun source(): DataSource {
        return `val` as CountingSource
    }

    fun dispatchStarted(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchStarted(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }

    /**
     * Like every forwarder here, it passes true to the parent regardless of the caller's
     * onlyRecursive.
     */
    fun dispatchStopped(f: Fragment, onlyRecursive: Boolean) {
        val parent = (`val` as FragmentManager).z
        if (parent != null) {
            parent.g().p.dispatchStopped(f, true)
        }
        val iterator = (`val2` as CopyOnWriteArrayList<*>).iterator()
        if (iterator.hasNext()) {
            if (iterator.next() != null) {
                throw ClassCastException()
            }
            if (onlyRecursive) {
                throw NullPointerException()
            }
            throw NullPointerException()
        }
    }
}
