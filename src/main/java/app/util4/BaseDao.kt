/*
 * Utility functions share a companion object with the SQL statement logic of an abstract
 * entity-access base class. The companion covers several areas: slicing editor text around a
 * selection; building bundles, context chains and pair arrays; reading a byte queue; showing short
 * notices; explaining a storage failure; detecting the device vendor; and querying SQLite's change
 * counters. Several functions drive a Recorder through restart groups and remembered values to
 * host dialogs, a lazy grid and a picker, and each re-registers itself as the group's restart
 * block with the values it resolved. Instances supply the INSERT SQL and the binding of one
 * entity, and the base class prepares, steps and closes the statements.
 */
package app.util4

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import android.os.PersistableBundle
import android.os.Process
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelStore
import androidx.navigation.NavControllerViewModel
import androidx.room.o0_2
import bytes.ByteQueue
import codec.Codec
import codecwrap.NullAllowingCodec
import combine.ConfirmSlot
import combine.ContextCombiner
import composables.ComposableLambdas
import composition.Effects
import composition.MutableCell
import composition.Recorder
import composition.Slots
import contexts.ContextChain
import contexts.ContextElement
import contexts.ContextKey
import contexts.EmptyContextChain
import defaults.PickerDefaults
import dialogs.DialogHostNavigator
import dialogs.DialogNode
import dialogs.VisibleListRestarter
import editing.EditorValue
import factories.Extras
import grid.ColumnSpec
import grid.GridRestarter
import grid.GridScrollState
import grid.SlotCache
import guard.Guards
import handlers.EntryDismisser
import handlers.HostRestarter
import inputs.InputBinder
import inputs.InputFactory
import interaction.Decays
import layout.FixedInsets
import layout.HorizontalSpacing
import layout.Insets
import layout.Paddings
import layout.VerticalSpacing
import lists.ListPosition
import lists.ListPositions
import locals.UiLocals
import models.PickerModel
import modifiers.RootChain
import modifiers.UiChain
import navstack.NavFactories
import navstack.StackEntry
import notice.TransientNotice
import pairs.KeyValuePair
import plugin.PluginInput
import popup.Dialogs
import presets.Preset
import providers.ModelProvider
import providers.SelectionSetter
import saveable.SaveableStore
import scroll.OverscrollHandler
import scroll.Overscrolls
import scroll.ScrollStates
import scrollers.GridLayouts
import selection.PendingSelection
import shapes.CornerPercent
import shapes.CornerShape
import shared.SharedHandle
import slots.BodySlot
import slots.ConfirmBody
import slots.FooterSlot
import slots.HeaderSlot
import slots.LabelSlot
import slots.PickerRestarter
import snack.SnackBar
import snapping.DecayFlingHandler
import snapping.FlingHandler
import snapshot.ObservableList
import sqlite.DbConnection
import sqlite.DbStatement
import storage.LockedStorageException
import streams.BufferedInput
import streams.RawInput
import support.AppAccess
import support.TransitionSettler
import text.Ranges
import text.RichText
import theming.ColorPair
import theming.DialogColors
import theming.DialogDimensions
import theming.DialogShapes
import theming.DialogSpacing
import theming.DialogTexts
import theming.Styles
import vendors.DeviceVendor
import widgets.CellClearer
import widgets.ColorLocals
import widgets.ConfirmRestarter
import widgets.DialogEntryContent
import widgets.EntryLifecycleObserver
import widgets.Palette
import widgets.SlotSizer
import widgets.StateFactory
import widgets.TypeScale
import widgets.TypeScales
import windowing.DialogOptions
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.Locale
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.math.max
import kotlin.math.min

/**
 * Subclasses provide the SQL text and the per-entity binding, and the upsertAll and insert methods
 * here run that SQL on a DbConnection and read changes() afterwards. The certificate-chain check
 * is also left abstract.
 */
abstract class BaseDao {

    companion object {
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedFlag: Boolean? = null

        @JvmField
        var primaryShared: SharedHandle? = null

        @JvmField
        var secondaryShared: SharedHandle? = null

        @JvmField
        var tertiaryShared: SharedHandle? = null

        /**
         * Shifts right by offset and keeps the low five bits, so the result is always in 0..31.
         * For example, value 992 (binary 1111100000) with offset 5 gives 992 shr 5 = 31, and 31
         * and 0x1F = 31.
         */
        fun extractBits(value: Int, offset: Int): Int = (value shr offset) and 0x1F

        const val NO_FLAGS = 0

        /**
         * Looks up the NavControllerViewModel in the given store under a key built from the
         * class's qualified name. A local or anonymous class has no qualified name, so it is
         * rejected with IllegalArgumentException before any lookup.
         */
        fun obtainNavViewModel(store: ViewModelStore): NavControllerViewModel {
            val factory = NavFactories.viewModelFactory
            val extras = Extras.NONE
            val provider = ModelProvider(store, factory, extras)
            val modelClass = NavControllerViewModel::class
            val name = modelClass.qualifiedName
                ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
            return provider.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:$name") as NavControllerViewModel
        }

        /**
         * The set is stretched to the longest delay plus duration among the extra animators by
         * inserting an idle animator of that length. For example, one animator with delay 100 and
         * duration 300 and another with delay 0 and duration 250 give max(400, 250) = 400 ms. The
         * caller's list is modified in place.
         */
        fun playTogetherWithDelay(set: AnimatorSet, extra: ArrayList<Animator>) = extra.run {
            val duration = fold(0L) { currentMax, animator ->
                max(currentMax, animator.startDelay + animator.duration)
            }
            // A zero-to-zero ValueAnimator changes nothing visible. It is placed at index 0 only
            // so that the set's total length covers the computed span.
            add(0, ValueAnimator.ofInt(0, 0).apply { this.duration = duration })
            set.playTogether(this)
        }

        /**
         * Makes each line exactly px pixels tall by adding the difference from the font's
         * recommended line spacing, which Paint.getFontMetricsInt(null) returns. For example, px
         * 24 with a spacing of 19 adds 5 px with multiplier 1. If the two are equal, the TextView
         * is left untouched.
         */
        fun TextView.setLineSpacingPx(px: Int) {
            Guards.checkPixelSize(px)
            val fontMetrics = paint.getFontMetricsInt(null)
            if (px != fontMetrics) setLineSpacing((px - fontMetrics).toFloat(), 1f)
        }

        /**
         * Returns the part of the editor text between Ranges.rangeMin and Ranges.rangeMax of the
         * selection. A collapsed selection yields an empty sequence.
         */
        fun getSelectedText(value: EditorValue): RichText {
            val text = value.text
            val selection = value.selection
            return text.subSequence(Ranges.rangeMin(selection), Ranges.rangeMax(selection))
        }

        fun defaultPreset(): Preset {
            return Preset.BlurPreset
        }

        /**
         * A null intent gives a fresh input with no binding. Otherwise the intent's bundle extra
         * is fetched, or created if it is absent, and is bound to a newly created input of
         * inputClass through InputBinder.
         */
        fun createPluginResult(intent: Intent?, context: Context, inputClass: Class<*>): PluginInput {
            if (intent == null) {
                return PluginInput(InputFactory.newInput(inputClass))
            }
            val bundle = intent.getLocaleBundle()
            val input = if (!intent.getLocaleBundle()
                    .getBoolean("net.dinglisch.android.tasker.extras.EXTRA_WAS_CONFIGURED_BEFORE", false)) {
                InputFactory.newInput(inputClass)
            } else {
                InputFactory.newInput(inputClass)
            }
            val binding = InputBinder.bind(context, input, bundle)
            return PluginInput(input, binding)
        }

        /**
         * If the intent has no bundle under the fixed extra key, an empty Bundle is created and
         * put on the intent under that key. The return value is therefore never null.
         */
        fun Intent.getLocaleBundle(): Bundle {
            var bundleExtra = getBundleExtra("com.twofortyfouram.locale.intent.extra.BUNDLE")
            if (bundleExtra == null) {
                bundleExtra = Bundle()
                putExtra("com.twofortyfouram.locale.intent.extra.BUNDLE", bundleExtra)
            }
            return bundleExtra
        }

        /**
         * Reads up to maxChars characters starting at the later end of the selection, clipped to
         * the text length. For example, selection end 5, maxChars 3 and text length 6 give a sum
         * of 8, which min clips to 6, so subSequence(5, 6) is returned.
         */
        fun getTextAfterCursor(value: EditorValue, maxChars: Int): RichText {
            val text = value.text
            val end = Ranges.rangeMax(value.selection)
            val sum = end + maxChars
            // An overflowing sum is clamped to the text length
            val limit = if (((maxChars xor sum) and (end xor sum)) < 0) text.plain.length else sum
            return text.subSequence(end, min(limit, text.plain.length))
        }

        /**
         * Reads up to maxChars characters ending at the earlier end of the selection, never going
         * below index 0.
         */
        fun getTextBeforeCursor(value: EditorValue, maxChars: Int): RichText {
            val text = value.text
            val start = Ranges.rangeMin(value.selection)
            val difference = start - maxChars
            // An overflowing difference is clamped to the text start
            return text.subSequence(
                max(0, if (((start xor difference) and (maxChars xor start)) < 0) 0 else difference),
                Ranges.rangeMin(value.selection)
            )
        }

        /**
         * Removing the element's own key leaves the shared empty chain. Any other key leaves the
         * element itself, because a single element holds only one key.
         */
        fun minusKey(element: ContextElement, key: ContextKey): ContextChain {
            return if (element.key == key) EmptyContextChain.instance else element
        }

        /**
         * The match is exact and case-sensitive: only the literal "GET" and "HEAD" return false,
         * so "get", "PUT" or "" all return true.
         */
        fun hasRequestBody(method: String) = when (method) {
            "GET", "HEAD" -> false
            else -> true
        }

        /**
         * Builds a PersistableBundle sized to the pair count. Each key must be a String, or the
         * cast throws ClassCastException. A repeated key keeps the last value written.
         */
        fun bundleOf(vararg pairs: KeyValuePair) = PersistableBundle(pairs.size).apply {
            for (pair in pairs) {
                val key = pair.first as String
                when (val value = pair.second) {
                    // A null value is stored as a null String entry. Arrays are accepted only when
                    // their component type is String, and any other array or value type throws
                    // IllegalArgumentException naming the key.
                    null -> putString(key, null)
                    is Boolean -> putBoolean(key, value)
                    is BooleanArray -> putBooleanArray(key, value)
                    is Double -> putDouble(key, value)
                    is DoubleArray -> putDoubleArray(key, value)
                    is Int -> putInt(key, value)
                    is IntArray -> putIntArray(key, value)
                    is Long -> putLong(key, value)
                    is LongArray -> putLongArray(key, value)
                    is String -> putString(key, value)
                    is PersistableBundle -> putPersistableBundle(key, value)
                    is Array<*> -> when {
                        value.isArrayOf<String>() -> @Suppress("UNCHECKED_CAST") // Checked by reflection.
                        putStringArray(key, value as Array<String?>)
                        else -> throw IllegalArgumentException("Unsupported value array type ${value.javaClass.componentType.canonicalName} for key \"$key\"")
                    }
                    else -> throw IllegalArgumentException("Unsupported value type ${value.javaClass.canonicalName} for key \"$key\"")
                }
            }
        }

        /**
         * Adding to the shared empty chain returns the element alone. Any other chain is folded
         * with the element as the seed through ContextCombiner, and the result is cast back to a
         * chain.
         */
        fun plusContext(element: ContextElement, context: ContextChain): ContextChain {
            return if (context === EmptyContextChain.instance) {
                element
            } else {
                context.fold(element, ContextCombiner(13)) as ContextChain
            }
        }

        /**
         * Matches only the element's own key and returns null for every other key.
         */
        fun getElement(element: ContextElement, key: ContextKey): ContextElement? {
            return if (element.key == key) element else null
        }

        /**
         * Gives the block a ByteBuffer over only the readable bytes of the queue's head segment,
         * from pos up to limit, not over the whole queue. An empty queue throws before any
         * wrapping.
         */
        fun readFromBuffer(source: ByteQueue, block: (Buffer) -> Unit) {
            if (source.exhausted()) {
                throw IllegalArgumentException("Buffer is empty")
            }
            val head = source.head!!
            val data = head.data
            val pos = head.pos
            // ByteBuffer.wrap with an offset starts the buffer's position at pos, so position() -
            // pos afterwards is the number of bytes the block consumed.
            val buffer = ByteBuffer.wrap(data, pos, head.limit - pos)
            block(buffer)
            // For example, pos 10 and limit 30 with a block that reads 8 bytes leave position 18,
            // so 8 bytes are skipped from the queue. A block that reads nothing skips nothing.
            val bytesRead = buffer.position() - pos
            if (bytesRead != 0) {
                if (bytesRead < 0) {
                    throw IllegalStateException("Returned negative read bytes count")
                }
                // A count above the head segment's size, or a negative count, throws before
                // anything is skipped, so the queue is left unchanged on those errors.
                if (bytesRead > head.size()) {
                    throw IllegalStateException("Returned too many bytes")
                }
                source.skip(bytesRead.toLong())
            }
        }

        fun noticeFromResource(resId: Int): TransientNotice {
            val text = AppAccess.app().getText(resId)
            return noticeFromText(text)
        }

        /**
         * Uses a snackbar on the anchored view when one is registered and tags it 0. Otherwise it
         * falls back to a long Toast on the application context and tags it 1.
         */
        fun noticeFromText(text: CharSequence): TransientNotice {
            val view = TransientNotice.anchor.get() as View?
            if (view == null) {
                // Toast.makeText needs a Looper on the calling thread, so one is prepared on
                // threads that have none, such as plain worker threads.
                if (Looper.myLooper() == null) {
                    Looper.prepare()
                }
                val toast = Toast.makeText(AppAccess.app(), text, Toast.LENGTH_LONG)
                return TransientNotice(1, toast)
            }
            val bar = SnackBar.make(view, text)
            return TransientNotice(0, bar)
        }

        /**
         * Decides whether a FileNotFoundException comes from credential-encrypted storage that is
         * still locked. If so, it returns a LockedStorageException that wraps the original
         * exception. Otherwise it returns the original exception.
         */
        fun explainStorageFailure(directory: String?, exception: FileNotFoundException): Exception {
            var unlocked = false
            try {
                val getProperty = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String::class.java, String::class.java)
                // Writing the current UserHandle to a Parcel and reading back the first int yields
                // its user id. Any failure falls back to user 0 and logs the fallback.
                val userId = try {
                    val parcel = Parcel.obtain()
                    Process.myUserHandle().writeToParcel(parcel, 0)
                    parcel.setDataPosition(0)
                    parcel.readInt()
                } catch (e: Throwable) {
                    Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.")
                    0
                }
                // Storage counts as unlocked only when the per-user system property reads exactly
                // "true". If the reflective lookup fails, that error is attached to the original
                // exception as suppressed and unlocked stays false.
                unlocked = (getProperty.invoke(null, "sys.user.$userId.ce_available", "false") as String) == "true"
            } catch (e: Throwable) {
                exception.addSuppressed(e)
            }
            if (unlocked || directory == null) {
                return exception
            }
            // Probe whether the directory accepts new files
            val file = File(directory, "siblingTestFile.txt")
            // A leftover probe file is removed first, so that createNewFile tests whether a file
            // can be created rather than whether one already exists.
            if (file.exists()) {
                file.delete()
            }
            // If the file can be created, the original exception is returned. If creation throws
            // IOException, storage is treated as locked. The finally block deletes the probe in
            // both cases.
            try {
                file.createNewFile()
            } catch (e: IOException) {
                return LockedStorageException(exception)
            } finally {
                file.delete()
            }
            return exception
        }

        /**
         * Hosts one dialog per back stack entry that is visible. It observes the navigator's back
         * stack and its transitions, keeps remembered lists of visible and transitioning entries,
         * and re-registers itself as the restart block with the same navigator and flags.
         */
        fun dialogHost(navigator: DialogHostNavigator, composer: Recorder, changed: Int) {
            composer.startRestartGroup(294589392)
            // When the flags computed from the navigator instance and changed show nothing new and
            // the composer is skipping, all work is skipped through skipToGroupEnd.
            if ((((if (composer.changedInstance(navigator)) 4 else 2) or changed) and 3) != 2 || !composer.skipping()) {
                val stateHolder = SaveableStore.rememberHolder(composer)
                val backStack = Effects.observeState(navigator.navState().backStack, composer)
                val entries = backStack.value as List<*>
                val inInspection = composer.consume(UiLocals.inspectionMode) as Boolean
                val entriesChanged = composer.changed(entries)
                var remembered = composer.rememberedValue()
                val empty = Slots.EMPTY
                // rememberedValue returns Slots.EMPTY on first use, so the visible list is built
                // on the first pass and rebuilt whenever the entries list changes. A stale list is
                // replaced with a new one rather than edited.
                if (entriesChanged || remembered === empty) {
                    val visible = ObservableList()
                    remembered = visible
                    val started = ArrayList<Any?>()
                    for (item in entries) {
                        val entry = item as StackEntry
                        // Only entries that reached STARTED are shown, unless in inspection mode
                        if (inInspection || entry.owner.registry.d >= Lifecycle.State.STARTED) {
                            started.add(item)
                        }
                    }
                    visible.addAll(started)
                    composer.updateRememberedValue(remembered)
                }
                val visibleEntries = remembered as ObservableList
                // Registers lifecycle observers for every back stack entry, not only the visible
                // ones, and hands them the visible list. Entries that have not yet started are
                // still watched this way.
                populateVisibleList(visibleEntries, backStack.value as List<*>, composer, 0)
                val transitions = Effects.observeState(navigator.navState().transitionsInProgress, composer)
                var rememberedTransitioning = composer.rememberedValue()
                if (rememberedTransitioning === empty) {
                    rememberedTransitioning = ObservableList()
                    composer.updateRememberedValue(rememberedTransitioning)
                }
                val transitioning = rememberedTransitioning as ObservableList
                // Each visible entry gets its own dialog inside a replace group, with the entry,
                // navigator, saveable holder, transitioning list and destination passed to the
                // content lambda.
                composer.startReplaceGroup(-367418626)
                val iterator = visibleEntries.listIterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next() as StackEntry
                    val destination = entry.destination as DialogNode
                    // The dismiss callback is rebuilt only when the navigator or the entry
                    // instance changes, so an unchanged pair reuses the stored callback.
                    val dismissChanged = composer.changedInstance(navigator) or composer.changedInstance(entry)
                    var onDismiss = composer.rememberedValue()
                    if (dismissChanged || onDismiss === empty) {
                        onDismiss = EntryDismisser(14, navigator, entry)
                        composer.updateRememberedValue(onDismiss)
                    }
                    Dialogs.showDialog(
                        onDismiss as () -> Any?,
                        destination.properties,
                        ComposableLambdas.rememberLambda(
                            1129586364,
                            DialogEntryContent(entry, navigator, stateHolder, transitioning, destination),
                            composer
                        ),
                        composer,
                        384
                    )
                }
                composer.end(false)
                val transitionSet = transitions.value as Set<*>
                // The settling callback is rebuilt when the transitions state or the navigator
                // changes. The launched effect is keyed on the current transition set and the
                // transitioning list.
                val settleChanged = composer.changed(transitions) or composer.changedInstance(navigator)
                var settle = composer.rememberedValue()
                if (settleChanged || settle === empty) {
                    settle = TransitionSettler(transitions, navigator, transitioning, null, 8)
                    composer.updateRememberedValue(settle)
                }
                Effects.launchEffect(transitionSet, transitioning, settle as (Any?, Any?) -> Any?, composer)
            } else {
                composer.skipToGroupEnd()
            }
            // endRestartGroup returns null when no restart scope is recorded, which the safe call
            // tolerates. Otherwise the group is rerun through HostRestarter with the original
            // arguments.
            composer.endRestartGroup()?.block = HostRestarter(navigator, changed, 17)
        }

        /**
         * Lays out a lazy grid through GridLayouts.layout. It first resolves the scroll state,
         * padding, fling handler and overscroll, either from the arguments or from remembered
         * defaults, and it keeps a slot cache tied to the column spec and horizontal spacing.
         */
        fun lazyGrid(
            columns: ColumnSpec,
            modifier: UiChain,
            scrollState: GridScrollState?,
            padding: Insets?,
            verticalSpacing: VerticalSpacing,
            horizontalSpacing: HorizontalSpacing,
            fling: FlingHandler?,
            scrollEnabled: Boolean,
            overscroll: OverscrollHandler?,
            content: (Any?) -> Any?,
            composer: Recorder,
            changed: Int
        ) {
            composer.startRestartGroup(-2072102870)
            val dirty = changed or (if (composer.changed(columns)) 4 else 2) or 0x10406c80
            val contentDirty = if (composer.changedInstance(content)) 4 else 2
            val resolvedState: GridScrollState?
            val resolvedPadding: Insets?
            val resolvedFling: FlingHandler?
            val resolvedOverscroll: OverscrollHandler?
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (contentDirty and 3) != 2)) {
                // The defaults section decides where the four nullable inputs come from. The
                // values it resolves are used both for the layout call and for the restart block.
                composer.startDefaults()
                val empty = Slots.EMPTY
                val dirtyDefaults: Int
                // When the caller's low flag bit is set and the defaults are still valid, the
                // passed values are kept as they are and no defaults are remembered.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyDefaults = dirty and 0x8e3ffc7f.toInt()
                    resolvedState = scrollState
                    resolvedFling = fling
                    resolvedPadding = padding
                    resolvedOverscroll = overscroll
                } else {
                    // The default scroll state is remembered through a saveable store with the
                    // grid state's saver. This lets it be restored from saved state, and its
                    // initializer is remembered once.
                    val inputs = arrayOfNulls<Any>(0)
                    val saver = GridScrollState.saver
                    val initChanged = composer.changedNumber(0) or composer.changedNumber(0)
                    var init = composer.rememberedValue()
                    if (initChanged || init === empty) {
                        init = StateFactory(22)
                        composer.updateRememberedValue(init)
                    }
                    resolvedState = SaveableStore.rememberSaved(inputs, saver, init as () -> Any?, composer, 0) as GridScrollState
                    // The default padding is zero on all four sides. The fling handler is
                    // remembered and rebuilt only when the remembered decay changes.
                    val none = 0f
                    val noPadding = FixedInsets(none, none, none, none)
                    val decay = Decays.remember(composer)
                    val decayChanged = composer.changed(decay)
                    var rememberedFling = composer.rememberedValue()
                    if (decayChanged || rememberedFling === empty) {
                        rememberedFling = DecayFlingHandler(decay)
                        composer.updateRememberedValue(rememberedFling)
                    }
                    val decayFling = rememberedFling as DecayFlingHandler
                    resolvedOverscroll = Overscrolls.remember(composer)
                    dirtyDefaults = dirty and 0x8e3ffc7f.toInt()
                    resolvedFling = decayFling
                    resolvedPadding = noPadding
                }
                composer.endDefaults()
                // Only the columns' change bits from the resolved flags are kept. columnsChanged
                // then asks the composer about columns unless those bits already decide the
                // answer.
                val columnsDirty = (dirtyDefaults and 0xe) or 0x30
                val columnsChanged =
                    ((columnsDirty and 0xe) xor 6) > 4 && composer.changed(columns) || (columnsDirty and 6) == 4
                // The slot cache is rebuilt when columns change or when nothing is stored yet. A
                // change in horizontal spacing alone does not rebuild it.
                var slots = composer.rememberedValue()
                if (columnsChanged || slots === empty) {
                    slots = SlotCache(SlotSizer(6, columns, horizontalSpacing))
                    composer.updateRememberedValue(slots)
                }
                GridLayouts.layout(
                    modifier, resolvedState, slots as SlotCache, resolvedPadding, resolvedFling, scrollEnabled,
                    resolvedOverscroll, verticalSpacing, horizontalSpacing, content, composer, 818113542,
                    6 or ((contentDirty shl 3) and 0x70)
                )
            } else {
                // On a skipped pass nothing is laid out, and the caller's arguments become the
                // resolved values for the restart block.
                composer.skipToGroupEnd()
                resolvedState = scrollState
                resolvedPadding = padding
                resolvedFling = fling
                resolvedOverscroll = overscroll
            }
            // The restart block captures the resolved values, so a restart after defaults were
            // applied passes the remembered defaults back in rather than nulls.
            composer.endRestartGroup()?.block = GridRestarter(
                columns, modifier, resolvedState, resolvedPadding, verticalSpacing, horizontalSpacing,
                resolvedFling, scrollEnabled, resolvedOverscroll, content, changed
            )
        }

        /**
         * Shows a picker dialog for a PickerModel. The value shown is the model's initial value,
         * or PickerDefaults.initial when that is null. A selection made in the picker is stored in
         * a remembered cell and, if a confirm slot exists, opens a confirm dialog until it is
         * cleared.
         */
        fun pickerDialog(
            state: PickerModel,
            modifier: UiChain,
            contentModifier: UiChain?,
            listPosition: ListPosition?,
            padding: Insets,
            showHeader: Boolean,
            showSubheader: Boolean,
            showActions: Boolean,
            typeScale: TypeScale?,
            colors: DialogColors?,
            dimensions: DialogDimensions?,
            spacing: DialogSpacing?,
            texts: DialogTexts?,
            shapes: DialogShapes?,
            headerContent: ((Any?, Any?, Any?) -> Any?)?,
            bodyContent: ((Any?, Any?, Any?) -> Any?)?,
            subheaderContent: ((Any?, Any?, Any?) -> Any?)?,
            labelContent: ((Any?, Any?, Any?) -> Any?)?,
            footerContent: ((Any?, Any?, Any?) -> Any?)?,
            detailContent: ((Any?, Any?, Any?) -> Any?)?,
            confirmContent: ((Any?, Any?, Any?) -> Any?)?,
            confirmLabel: String?,
            composer: Recorder,
            changed: Int
        ) {
            composer.startRestartGroup(-1273023922)
            val dirty = changed or (if (composer.changedInstance(state)) 4 else 2) or 0x580 or
                (if (composer.changed(padding)) 16384 else 8192) or 0x36db0000
            // The three booleans are copied into variables because the defaults branch sets all
            // three to true. The possibly overwritten values are what the restart block receives.
            var header = showHeader
            var subheader = showSubheader
            var actions = showActions
            val chosenModifier: UiChain?
            val chosenPosition: ListPosition?
            val chosenTypeScale: TypeScale?
            val chosenColors: DialogColors?
            val chosenDimensions: DialogDimensions?
            val chosenSpacing: DialogSpacing?
            val chosenTexts: DialogTexts?
            val chosenShapes: DialogShapes?
            val chosenHeader: ((Any?, Any?, Any?) -> Any?)?
            val chosenBody: ((Any?, Any?, Any?) -> Any?)?
            val chosenSubheader: ((Any?, Any?, Any?) -> Any?)?
            val chosenLabel: ((Any?, Any?, Any?) -> Any?)?
            val chosenFooter: ((Any?, Any?, Any?) -> Any?)?
            val chosenDetail: ((Any?, Any?, Any?) -> Any?)?
            val chosenConfirm: ((Any?, Any?, Any?) -> Any?)?
            val chosenConfirmLabel: String?
            if ((0x12492493 and dirty) == 306783378 && composer.skipping()) {
                // On a skipped pass every slot and style is taken as passed, and the body is not
                // run.
                composer.skipToGroupEnd()
                chosenModifier = contentModifier
                chosenPosition = listPosition
                chosenTypeScale = typeScale
                chosenColors = colors
                chosenDimensions = dimensions
                chosenSpacing = spacing
                chosenTexts = texts
                chosenShapes = shapes
                chosenHeader = headerContent
                chosenBody = bodyContent
                chosenSubheader = subheaderContent
                chosenLabel = labelContent
                chosenFooter = footerContent
                chosenDetail = detailContent
                chosenConfirm = confirmContent
                chosenConfirmLabel = confirmLabel
            } else {
                composer.startDefaults()
                val dirtyDefaults: Int
                // When the low flag bit is set and the defaults are valid, every argument is kept
                // as passed, including null slots.
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                    dirtyDefaults = dirty and 0x1c00.inv()
                    chosenModifier = contentModifier
                    chosenPosition = listPosition
                    chosenTypeScale = typeScale
                    chosenColors = colors
                    chosenDimensions = dimensions
                    chosenSpacing = spacing
                    chosenTexts = texts
                    chosenShapes = shapes
                    chosenHeader = headerContent
                    chosenBody = bodyContent
                    chosenSubheader = subheaderContent
                    chosenLabel = labelContent
                    chosenFooter = footerContent
                    chosenDetail = detailContent
                    chosenConfirm = confirmContent
                    chosenConfirmLabel = confirmLabel
                } else {
                    // This branch builds a default for every styling argument from the composition
                    // locals and creates the slot lambdas from those defaults, so the header,
                    // body, label and footer slots all share one set of texts, colors and sizes.
                    chosenPosition = ListPositions.remember(composer)
                    dirtyDefaults = dirty and 0x1c00.inv()
                    val localScale = composer.consume(TypeScales.local) as TypeScale
                    composer.startReplaceGroup(1727515308)
                    val paletteLocal = ColorLocals.palette
                    val surface = (composer.consume(paletteLocal) as Palette).surface
                    val onSurface = ColorLocals.onColor(surface, composer)
                    // The surface pair resolves its content color from the surface (bit 2). The
                    // accent pair takes both colors from the palette (bits 1 and 2). The highlight
                    // pair uses explicit values.
                    val surfacePair = colorPair(surface, 0L, composer, 2)
                    val accentPair = colorPair(0L, 0L, composer, 3)
                    val highlightPair = colorPair(
                        (composer.consume(paletteLocal) as Palette).highlight,
                        ColorLocals.onColor((composer.consume(paletteLocal) as Palette).highlight, composer),
                        composer,
                        0
                    )
                    val accent = (composer.consume(paletteLocal) as Palette).accent
                    val defaultColors = DialogColors(surface, onSurface, surfacePair, accentPair, highlightPair, accent)
                    chosenColors = defaultColors
                    composer.end(false)
                    composer.startReplaceGroup(-344310198)
                    // The defaults are 16 px outer padding on each side, zero inner padding and
                    // three button styles, only the first of which gets explicit paddings.
                    val outer = 16f
                    val contentPadding = FixedInsets(outer, outer, outer, outer)
                    val inner = 0f
                    val noPadding = FixedInsets(inner, inner, inner, inner)
                    val firstStyle = Styles.buttonStyle(Paddings.of(8, 0.0f, 0.0f, 0.0f, 14), composer, 2)
                    val secondStyle = Styles.buttonStyle(null, composer, 3)
                    val thirdStyle = Styles.buttonStyle(null, composer, 3)
                    val defaultDimensions =
                        DialogDimensions(contentPadding, noPadding, firstStyle, secondStyle, thirdStyle, 2, 8)
                    chosenDimensions = defaultDimensions
                    composer.end(false)
                    composer.startReplaceGroup(-2049849559)
                    val defaultSpacing = DialogSpacing(0, 16)
                    composer.end(false)
                    composer.startReplaceGroup(-235742573)
                    val defaultTexts = DialogTexts()
                    composer.end(false)
                    composer.startReplaceGroup(884048584)
                    // A 50 percent corner on all four sides gives the default dialog shape fully
                    // rounded ends.
                    val corner = CornerPercent(50)
                    val cornerShape = CornerShape(corner, corner, corner, corner)
                    val defaultShapes = DialogShapes(cornerShape)
                    composer.end(false)
                    chosenTypeScale = localScale
                    chosenTexts = defaultTexts
                    chosenSpacing = defaultSpacing
                    chosenShapes = defaultShapes
                    chosenHeader = ComposableLambdas.rememberLambda(
                        1413045025, HeaderSlot(defaultTexts, defaultColors, localScale, 0), composer
                    )
                    chosenBody = ComposableLambdas.rememberLambda(
                        1772986656,
                        BodySlot(defaultTexts, defaultColors, localScale, defaultDimensions, defaultSpacing, defaultShapes),
                        composer
                    )
                    chosenSubheader = ComposableLambdas.rememberLambda(
                        290506849, HeaderSlot(defaultTexts, defaultColors, localScale, 1), composer
                    )
                    chosenLabel = ComposableLambdas.rememberLambda(
                        -933075260, LabelSlot(defaultTexts, defaultColors, localScale), composer
                    )
                    chosenFooter = ComposableLambdas.rememberLambda(
                        389827426,
                        FooterSlot(defaultTexts, defaultColors, defaultDimensions, defaultSpacing, defaultShapes, 0),
                        composer
                    )
                    chosenDetail = ComposableLambdas.rememberLambda(
                        214292962,
                        LabelSlot(defaultTexts, defaultColors, defaultDimensions, defaultSpacing, defaultShapes),
                        composer
                    )
                    chosenConfirm = ComposableLambdas.rememberLambda(-694452475, ConfirmSlot(4, defaultColors), composer)
                    // A missing confirm label becomes "OK" on the defaults path only. On the other
                    // paths a null label is passed through.
                    chosenModifier = RootChain.instance
                    chosenConfirmLabel = "OK"
                    subheader = true
                    header = true
                    actions = true
                }
                composer.endDefaults()
                // A null initial value in the model falls back to PickerDefaults.initial, so the
                // picker is never given null.
                val initial = state.initialValue
                val shownValue = initial ?: PickerDefaults.initial
                composer.startReplaceGroup(1849434622)
                // The pending selection starts as null and is created once per composition. The
                // setter remembered next writes into this cell.
                var rememberedCell = composer.rememberedValue()
                val empty = Slots.EMPTY
                if (rememberedCell === empty) {
                    rememberedCell = Effects.newState(null)
                    composer.updateRememberedValue(rememberedCell)
                }
                val pending = rememberedCell as MutableCell
                composer.end(false)
                composer.startReplaceGroup(-1633490746)
                var rememberedSetter = composer.rememberedValue()
                if (rememberedSetter === empty) {
                    rememberedSetter = SelectionSetter(pending, 5)
                    composer.updateRememberedValue(rememberedSetter)
                }
                val onSelect = rememberedSetter as (Any?) -> Any?
                composer.end(false)
                o0_2.c(
                    shownValue, modifier, chosenModifier, chosenPosition, padding, chosenDimensions, chosenSpacing,
                    chosenHeader, chosenBody, chosenSubheader, chosenLabel, chosenFooter, chosenDetail, onSelect,
                    composer, (dirtyDefaults and 0xfff0) or 0x36c00000, 1797558
                )
                // The confirm dialog is composed only while the cell holds a selection and a
                // confirm slot exists. Its dismiss callback clears the cell, which hides the
                // dialog on the next pass.
                val selected = pending.value as PendingSelection?
                if (selected != null && chosenConfirm != null) {
                    composer.startReplaceGroup(5004770)
                    var rememberedClear = composer.rememberedValue()
                    if (rememberedClear === empty) {
                        rememberedClear = CellClearer(pending, 11)
                        composer.updateRememberedValue(rememberedClear)
                    }
                    val onDismiss = rememberedClear as () -> Any?
                    composer.end(false)
                    confirmDialog(
                        selected, chosenColors, chosenDimensions, chosenConfirmLabel, chosenConfirm, onDismiss,
                        composer, 224256
                    )
                }
            }
            // The restart block receives the possibly defaulted values and booleans, so a restart
            // keeps the same defaults rather than rebuilding them from nulls.
            composer.endRestartGroup()?.block = PickerRestarter(
                state, modifier, chosenModifier, chosenPosition, padding, header, subheader, actions,
                chosenTypeScale, chosenColors, chosenDimensions, chosenSpacing, chosenTexts, chosenShapes,
                chosenHeader, chosenBody, chosenSubheader, chosenLabel, chosenFooter, chosenDetail, chosenConfirm,
                chosenConfirmLabel, changed
            )
        }

        /**
         * Shows a confirmation dialog for a pending selection, whose scrollable body is built from
         * the colors, dimensions, label and confirm content. The same onDismiss is used both for
         * dismissing the dialog and inside the body.
         */
        fun confirmDialog(
            selection: PendingSelection,
            colors: DialogColors?,
            dimensions: DialogDimensions?,
            confirmLabel: String?,
            confirmContent: (Any?, Any?, Any?) -> Any?,
            onDismiss: () -> Any?,
            composer: Recorder,
            changed: Int
        ) {
            composer.startRestartGroup(2053295505)
            // Each parameter's change bits are computed from the composer only when the caller did
            // not supply them in changed. Supplied bits are taken as they are.
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(selection)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(colors)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(dimensions)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(confirmLabel)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(confirmContent)) 16384 else 8192)
            }
            val dirtyAll = if ((0x30000 and changed) == 0) {
                dirty or (if (composer.changedInstance(onDismiss)) 131072 else 65536)
            } else {
                dirty
            }
            // When none of the computed bits shows a change and the composer is skipping, the
            // dialog is not recomposed.
            if ((0x12493 and dirtyAll) == 74898 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                composer.startDefaults()
                if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
                    composer.skipToGroupEnd()
                }
                composer.endDefaults()
                // The body's scroll state is remembered, so its position survives recomposition
                // while the dialog stays shown.
                val scrollState = ScrollStates.rememberState(composer)
                Dialogs.showDialog(
                    onDismiss,
                    DialogOptions(),
                    ComposableLambdas.rememberLambda(
                        270683354,
                        ConfirmBody(colors, scrollState, onDismiss, confirmContent, selection, dimensions, confirmLabel),
                        composer
                    ),
                    composer,
                    ((dirtyAll shr 15) and 0xe) or 0x1b0
                )
            }
            // The restart block reruns the function with the original arguments and the caller's
            // original flags.
            composer.endRestartGroup()?.block =
                ConfirmRestarter(selection, colors, dimensions, confirmLabel, confirmContent, onDismiss, changed)
        }

        /**
         * Attaches one remembered lifecycle observer to each back stack entry's registry through
         * disposeEffect, passing the visible list and the inspection flag to each observer.
         */
        fun populateVisibleList(visible: List<*>, entries: Collection<*>, composer: Recorder, changed: Int) {
            composer.startRestartGroup(1537894851)
            if ((((if (composer.changedInstance(visible)) 4 else 2) or changed or
                    (if (composer.changedInstance(entries)) 32 else 16)) and 0x13) == 18 && composer.skipping()) {
                composer.skipToGroupEnd()
            } else {
                val inInspection = composer.consume(UiLocals.inspectionMode) as Boolean
                // Each entry's observer is replaced when the inspection flag, the visible list
                // instance or the entry instance changes. Otherwise the stored observer is reused.
                for (item in entries) {
                    val entry = item as StackEntry
                    val registry = entry.owner.registry
                    val observerChanged = composer.changedFlag(inInspection) or composer.changedInstance(visible) or
                        composer.changedInstance(entry)
                    var observer = composer.rememberedValue()
                    if (observerChanged || observer === Slots.EMPTY) {
                        observer = EntryLifecycleObserver(entry, inInspection, visible, 3)
                        composer.updateRememberedValue(observer)
                    }
                    Effects.disposeEffect(registry, observer as (Any?) -> Any?, composer)
                }
            }
            composer.endRestartGroup()?.block = VisibleListRestarter(visible, entries, changed, 0)
        }

        /**
         * Returns a new array two slots longer, with key at index and value at index + 1. For
         * example, [a, b, c, d] with index 2 gives [a, b, key, value, c, d]. The index must be in
         * 0..size, or copyInto throws IndexOutOfBoundsException.
         */
        fun insertPairAt(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        /**
         * Returns a new array with the two slots at index and index + 1 dropped. For example, [a,
         * b, k, v, c, d] with index 2 gives [a, b, c, d]. The index + 2 must not exceed the size.
         */
        fun removePairAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /**
         * Drops only the single slot at index, so [a, b, c] with index 1 gives [a, c]. An empty
         * array throws because the new size would be -1.
         */
        fun removeEntryAt(index: Int, array: Array<Any?>): Array<Any?> {
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        fun toBuffered(source: RawInput): BufferedInput {
            return BufferedInput(source)
        }

        /**
         * Bit 1 of defaults takes the container color from the palette's accent, and bit 2 derives
         * the content color from the resolved container. For example, defaults 3 sets both from
         * the palette, and defaults 0 keeps both arguments.
         */
        fun colorPair(container: Long, content: Long, composer: Recorder, defaults: Int): ColorPair {
            composer.startReplaceGroup(1316143169)
            val resolvedContainer = if ((defaults and 1) != 0) {
                (composer.consume(ColorLocals.palette) as Palette).accent
            } else {
                container
            }
            // The content color is derived after the container is resolved, so with defaults 3 it
            // matches the accent rather than the container argument.
            val resolvedContent = if ((defaults and 2) != 0) ColorLocals.onColor(resolvedContainer, composer) else content
            val pair = ColorPair()
            pair.container = resolvedContainer
            pair.content = resolvedContent
            composer.end(false)
            return pair
        }

        /**
         * Lowercases the build strings with Locale.ROOT so that the checks do not depend on the
         * device locale. The three brand checks each look in the manufacturer, brand and
         * fingerprint and are tried in order, so the first match wins.
         */
        fun detectVendor(): DeviceVendor {
            val locale = Locale.ROOT
            val manufacturer = Build.MANUFACTURER.lowercase(locale)
            val brand = Build.BRAND.lowercase(locale)
            // The lowercased device name is computed and discarded, so the device name plays no
            // part in the result.
            Build.DEVICE.lowercase(locale)
            val fingerprint = Build.FINGERPRINT.lowercase(locale)
            if (manufacturer.contains("oneplus", false) || brand.contains("oneplus", false) ||
                fingerprint.contains("oneplus", false)) {
                return DeviceVendor.ONEPLUS
            }
            if (manufacturer.contains("realme", false) || brand.contains("realme", false) ||
                fingerprint.contains("realme", false)) {
                return DeviceVendor.REALME
            }
            if (manufacturer.contains("oppo", false) || brand.contains("oppo", false) ||
                fingerprint.contains("oppo", false)) {
                return DeviceVendor.OPPO
            }
            // The last check looks only at the fingerprint. Anything that matches no check is
            // reported as OTHER.
            if (fingerprint.contains("oplus", false)) {
                return DeviceVendor.OPLUS_GENERIC
            }
            return DeviceVendor.OTHER
        }

        /**
         * Returns -1 when SQLite's changes() reports zero modified rows for the connection.
         * Otherwise it returns last_insert_rowid(). Both queries run on the same connection, so
         * they describe its most recent write.
         */
        fun lastInsertRowId(connection: DbConnection): Long {
            if (changedRowCount(connection) == 0) {
                return -1L
            }
            return connection.prepare("SELECT last_insert_rowid()").use { statement ->
                statement.step()
                statement.getLong(0)
            }
        }

        /**
         * A codec whose descriptor already allows null is returned unchanged, so a codec is never
         * wrapped a second time.
         */
        fun allowingNull(codec: Codec): Codec {
            if (codec.descriptor().allowsNull()) {
                return codec
            }
            return NullAllowingCodec(codec)
        }

        /**
         * SQLite reports changes() as a 64-bit value. It is narrowed to Int here, so counts above
         * Int.MAX_VALUE would wrap.
         */
        fun changedRowCount(connection: DbConnection): Int {
            val count = connection.prepare("SELECT changes()").use { statement ->
                statement.step()
                statement.getLong(0)
            }
            return count.toInt()
        }
    }

    /**
     * Binds one entity's values onto a prepared statement built from getInsertSql. upsertAll and
     * insert call it once per row before stepping.
     */
    abstract fun bind(statement: DbStatement, entity: Any?)

    /**
     * Supplies the SQL that upsertAll and insert prepare, and bind must match its parameters.
     */
    abstract fun getInsertSql(): String

    /**
     * Prepares the SQL once and reuses the statement for every row, and use closes it even if a
     * step throws. Null entities are skipped, and an empty iterable executes nothing.
     */
    fun upsertAll(connection: DbConnection, entities: Iterable<*>) {
        connection.prepare(getInsertSql()).use { statement ->
            entities.forEach { entity ->
                if (entity != null) {
                    bind(statement, entity)
                    statement.step()
                    // The reset after each step lets the same statement be bound and stepped again
                    // for the next entity.
                    statement.reset()
                    changedRowCount(connection)
                }
            }
        }
    }

    /**
     * Runs the SQL once for one entity, passing even a null entity to bind. The statement is
     * closed before changes() is read.
     */
    fun insert(connection: DbConnection, entity: Any?) {
        connection.prepare(getInsertSql()).use { statement ->
            bind(statement, entity)
            statement.step() // Execute the INSERT operation
        }
        changedRowCount(connection)
    }

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun verifyChain(host: String, chain: List<*>): List<*>
}
