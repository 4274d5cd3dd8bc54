/*
 * Renders one of two UIs from a single three-argument function object, chosen by the branch value
 * that each public constructor fixes. Branch 0 builds the home log card. It has a header with the
 * title, item and entry counts and a recording, playback or ready state, then a row of record,
 * load and pick buttons, then a line listing the sorted panels when a sample is present. Any other
 * branch connects six state holders, a view model and two lists to
 * HotspotScreens.HotspotSettingsSheet. Both branches take the composer from the second argument
 * and the change flags from the third. Each callback is kept in a composer slot and rebuilt only
 * when a change check returns true or the slot holds g1.m_2.a.
 */
package app.playback

import android.content.Context
import app.cellinfo.BadgeLambda
import app.cell.ic_2
import app.cell.ob
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import d0.p1_2
import d0.t1_2
import d0.w1_2
import d0.y1_2
import app.zaltanex.IFnLongPower2
import app.zaltanex.StateUpdateAction
import app.nordazo.StateSetter
import app.hotspot2.HotspotUiState
import app.hotspot3.HotspotScreens
import unnamed.IndexedComparator

/**
 * The primary constructor is private, and both branches share these fields with different
 * meanings, so invoke casts each field to the type its own constructor accepted. In branch 1,
 * recordingState and playbackState carry the two text values, durationSeconds, sampleCount and
 * sample carry the three numeric choices, holder is the toggle, entries the session list and host
 * the view model.
 */
class HomeLogLambda private constructor(
    val branch: Int,
    val recordingState: g1.x0_2<*>,
    val playbackState: g1.x0_2<*>,
    val durationSeconds: g1.x0_2<*>,
    val sampleCount: g1.x0_2<*>,
    val sample: Any?,
    val items: List<*>,
    val entries: Any?,
    val host: Any?,
    val holder: Any?,
    val viewState: g1.x0_2<*>,
    val flag: g1.x0_2<*>
) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds the hotspot-settings variant with branch 1. The parameter names follow the fields,
     * not their use in that branch. Here sample must be a g1.x0_2 whose value is a Number and host
     * a HotspotViewModel, or the casts in invoke throw ClassCastException.
     */
    constructor(
        recordingState: g1.x0_2<*>,
        playbackState: g1.x0_2<*>,
        durationSeconds: g1.x0_2<*>,
        sampleCount: g1.x0_2<*>,
        sample: g1.x0_2<*>,
        items: List<*>,
        entries: List<*>,
        host: HotspotViewModel,
        holder: g1.x0_2<*>,
        viewState: g1.x0_2<*>,
        flag: g1.x0_2<*>
    ) : this(1, recordingState, playbackState, durationSeconds, sampleCount, sample, items, entries, host, holder, viewState, flag)

    /**
     * Builds the home log variant with branch 0. Its parameter order differs from the primary
     * constructor and is remapped in the delegation. viewState and flag are typed g1.d1_2 because
     * branch 0 casts them back to that type.
     */
    constructor(
        sample: HomeLogSample?,
        items: s1.p_2<*>,
        entries: Map<*, *>,
        recordingState: g1.x0_2<*>,
        playbackState: g1.x0_2<*>,
        host: Context,
        holder: c.o_2,
        viewState: g1.d1_2,
        durationSeconds: g1.x0_2<*>,
        flag: g1.d1_2,
        sampleCount: g1.x0_2<*>
    ) : this(0, recordingState, playbackState, durationSeconds, sampleCount, sample, items, entries, host, holder, viewState, flag)

    /**
     * Only branch value 0 takes the card path; every other value takes the settings-sheet path.
     * Both paths return Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // This sentinel is compared by identity with each composer.P() result. A match, or a true
        // change check, leads to building a new callback and passing it to l0.
        val empty = g1.m_2.a
        val viewState = this.viewState
        when (branch) {
            0 -> {
                val sample = sample as HomeLogSample?
                val items = items as s1.p_2<*>
                val entries = entries as Map<*, *>
                val context = host as Context
                val launcher = holder as c.o_2
                val durationState = viewState as g1.d1_2
                val flagState = flag as g1.d1_2
                val composer = p2 as g1.r_2
                val changed = p3 as Int

                // Worked flags: changed = 16 gives (16 and 0x11) = 16, so the second argument is
                // false, while 17 or 0 gives true. When S returns false, the else path calls V()
                // and none of the card is emitted.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = u1.o_2.a

                    // Outer column of the card
                    val cardPadding = d0.c_2.y(modifier, 14f)
                    val centerHorizontally = u1.c_2.m
                    // The outer column uses spacing 10 and horizontal centering, and its children
                    // sit inside the 14 padding computed above.
                    val outerPolicy = d0.v_2.a(d0.i_2.g(10f), centerHorizontally, composer, 6)
                    val outerHash = composer.T.hashCode()
                    val outerLocals = composer.l()
                    val outerModifier = u1.a_2.c(composer, cardPadding)
                    val nodeConstructor = t2.g_2.b
                    // Every container here follows the same order. First the policy, hash, locals
                    // and modifier are computed. Then e0 runs, then k or o0 depending on
                    // composer.S, then the five setter calls in a fixed order. The header row,
                    // title column and button row repeat this exact sequence.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = t2.g_2.f
                    g1.s_2.H(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = t2.g_2.e
                    g1.s_2.H(composer, outerLocals, setLocals)
                    val setHash = t2.g_2.g
                    g1.s_2.y(composer, outerHash, setHash)
                    val setHashEnd = t2.g_2.h
                    g1.s_2.D(composer, setHashEnd)
                    val setModifier = t2.g_2.d
                    g1.s_2.H(composer, outerModifier, setModifier)

                    // Header row: title column and state text
                    val headerModifier = y1_2.d(modifier, 1.0f)
                    val spaceBetween = d0.i_2.g
                    val centerVertically = u1.c_2.j
                    val headerPolicy = t1_2.a(spaceBetween, centerVertically, composer, 6)
                    val headerHash = composer.T.hashCode()
                    val headerLocals = composer.l()
                    val headerMaterialized = u1.a_2.c(composer, headerModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, headerPolicy, setMeasurePolicy)
                    g1.s_2.H(composer, headerLocals, setLocals)
                    g1.s_2.y(composer, headerHash, setHash)
                    g1.s_2.D(composer, setHashEnd)
                    g1.s_2.H(composer, headerMaterialized, setModifier)

                    val titlePolicy = d0.v_2.a(d0.i_2.c, centerHorizontally, composer, 0)
                    val titleHash = composer.T.hashCode()
                    val titleLocals = composer.l()
                    val titleModifier = u1.a_2.c(composer, modifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, titlePolicy, setMeasurePolicy)
                    g1.s_2.H(composer, titleLocals, setLocals)
                    g1.s_2.y(composer, titleHash, setHash)
                    g1.s_2.D(composer, setHashEnd)
                    g1.s_2.H(composer, titleModifier, setModifier)

                    ob.d(xg.a_2.K(R.string.home_log_title, composer), null, 0L, 0L, null, i3.l_2.e, null, 0L, null, 0L, 0,
                        false, 0, 0, null, composer, 1572864, 0, 262078)
                    // The counts are read on every render. For example, 3 items and 2 entries pass
                    // (3, 2) as the format arguments.
                    val summary = xg.a_2.L(R.string.home_log_sample_summary, arrayOf<Any?>(items.size, entries.size), composer)
                    val typographyLocal = ic_2.a
                    val summaryStyle = composer.j(typographyLocal).l
                    val colorSchemeLocal = c1.l1_2.a
                    ob.d(summary, null, composer.j(colorSchemeLocal).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        summaryStyle, composer, 0, 0, 131066)
                    // Pairs with the e0 of the title column. In branch 0, four e0 calls are
                    // matched by four p(true) calls, innermost first, so any added container needs
                    // its own closing call.
                    composer.p(true)

                    val recordingState = this.recordingState
                    val recording = recordingState.value as Boolean
                    val playbackState = this.playbackState
                    val stateGroupKey: Int
                    val stateTextRes: Int
                    // Recording takes precedence over playback: if both flags are true, the
                    // recording text is shown, and ready appears only when both are false. Each
                    // case passes its own constant key to b0, and the p(false) after the text
                    // closes it.
                    if (recording) {
                        stateGroupKey = 1032408699
                        stateTextRes = R.string.home_log_state_recording
                    } else if (playbackState.value as Boolean) {
                        stateGroupKey = 1032411642
                        stateTextRes = R.string.home_log_state_playback
                    } else {
                        stateGroupKey = 1032414231
                        stateTextRes = R.string.home_log_state_ready
                    }
                    composer.b0(stateGroupKey)
                    val stateText = xg.a_2.K(stateTextRes, composer)
                    composer.p(false)
                    ob.d(stateText, null, composer.j(colorSchemeLocal).a, 0L, null, null, null, 0L, null,
                        0L, 0, false, 0, 0, composer.j(typographyLocal).m, composer, 0, 0, 131066)
                    // Closes the header row, so the button row below becomes the next child of the
                    // outer column.
                    composer.p(true)

                    // Button row: record, load and pick
                    val buttonsModifier = y1_2.d(modifier, 1.0f)
                    val buttonsPolicy = t1_2.a(d0.i_2.g(6f), centerVertically, composer, 6)
                    val buttonsHash = composer.T.hashCode()
                    val buttonsLocals = composer.l()
                    val buttonsMaterialized = u1.a_2.c(composer, buttonsModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    g1.s_2.H(composer, buttonsPolicy, setMeasurePolicy)
                    g1.s_2.H(composer, buttonsLocals, setLocals)
                    g1.s_2.y(composer, buttonsHash, setHash)
                    g1.s_2.D(composer, setHashEnd)
                    g1.s_2.H(composer, buttonsMaterialized, setModifier)

                    // Record is disabled only during playback and stays enabled while recording.
                    // Load and pick, by contrast, need both flags false.
                    val recordEnabled = !(playbackState.value as Boolean)
                    val rowScope = w1_2.a
                    val recordModifier = rowScope.a(modifier, 1.0f)
                    val buttonPadding = 8f
                    // All four sides use the same 8 padding, and each button gets its own p1_2
                    // instance built from that value.
                    val recordPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    val recordContextChanged = composer.h(context)
                    var recordAction = composer.P()
                    // The record callback is rebuilt only when composer.h(context) is true or the
                    // slot holds the sentinel. It also captures items, recordingState,
                    // durationState and durationSeconds, which are not part of the check.
                    if (recordContextChanged || recordAction === empty) {
                        recordAction = ScanCallbackHandler(items, context, recordingState, durationState, durationSeconds)
                        composer.l0(recordAction)
                    }
                    // The label comes from BadgeLambda(recordingState, 3) wrapped by o1.k.c with a
                    // fixed key, so the label reads recordingState itself.
                    c1.t_2.b(recordAction as () -> Unit, recordModifier, recordEnabled, null, null, null, null, recordPadding,
                        o1.k.c(-313396253, BadgeLambda(recordingState, 3), composer), composer, 817889280, 376)

                    val loadEnabled = !(recordingState.value as Boolean) && !(playbackState.value as Boolean)
                    val loadModifier = rowScope.a(modifier, 1.0f)
                    val loadPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    val loadContextChanged = composer.h(context)
                    var loadAction = composer.P()
                    if (loadContextChanged || loadAction === empty) {
                        // Besides context and items, the load callback captures flagState,
                        // durationState, playbackState and sampleCount. Only a change reported for
                        // context rebuilds it.
                        loadAction = HomeLogLoader(context, items, flagState, durationState, playbackState, sampleCount, 0)
                        composer.l0(loadAction)
                    }
                    c1.t_2.l(loadAction as () -> Unit, loadModifier, loadEnabled, null, null, null, loadPadding,
                        HomeLogButtons.loadContent, composer, 817889280, 376)

                    // Same condition as loadEnabled, recomputed from the current state values.
                    val pickEnabled = !(recordingState.value as Boolean) && !(playbackState.value as Boolean)
                    val pickModifier = rowScope.a(modifier, 1.0f)
                    val pickPadding = p1_2(buttonPadding, buttonPadding, buttonPadding, buttonPadding)
                    val launcherChanged = composer.h(launcher)
                    var pickAction = composer.P()
                    // The pick callback is rebuilt only when composer.h(launcher) is true or the
                    // slot holds the sentinel.
                    if (launcherChanged || pickAction === empty) {
                        pickAction = ImagePickerLauncher(launcher, 0)
                        composer.l0(pickAction)
                    }
                    c1.t_2.l(pickAction as () -> Unit, pickModifier, pickEnabled, null, null, null, pickPadding,
                        HomeLogButtons.pickContent, composer, 817889280, 376)
                    // Closes the button row.
                    composer.p(true)

                    // Both outcomes open a group with one of two adjacent keys, and the p(false)
                    // after the if closes it. The group count is therefore the same whether or not
                    // a sample exists.
                    if (sample == null) {
                        composer.b0(1746163900)
                    } else {
                        composer.b0(1746163901)
                        // The panelBySubId values are sorted with IndexedComparator(21) on every
                        // render. The sorted list is the change key for the formatter, so a new
                        // list leads to a new SubListRenderer.
                        val sorted = sample.panelBySubId.values.sortedWith(IndexedComparator(21))
                        val sortedChanged = composer.h(sorted)
                        var formatter = composer.P()
                        if (sortedChanged || formatter === empty) {
                            formatter = SubListRenderer(sorted, 0)
                            composer.l0(formatter)
                        }
                        val current = xg.a_2.L(R.string.home_log_current_sample,
                            arrayOf<Any?>(sorted.joinToString("  ", transform = formatter as (Any?) -> CharSequence)), composer)
                        val currentStyle = composer.j(typographyLocal).l
                        ob.d(current, null, composer.j(colorSchemeLocal).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                            currentStyle, composer, 0, 0, 131066)
                    }
                    composer.p(false)
                    // Closes the outer column, the first container opened in this branch.
                    composer.p(true)
                } else {
                    composer.V()
                }
                return Unit
            }
            else -> {
                // In this branch the field names do not match their use: sample holds the third
                // numeric choice, entries the session list, host the view model and holder the
                // toggle state.
                val thirdChoiceState = sample as g1.x0_2<*>
                val sessions = entries as List<*>
                val model = host as HotspotViewModel
                val toggleState = holder as g1.x0_2<*>
                val composer = p2 as g1.r_2
                val changed = p3 as Int

                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val firstTextState = recordingState
                    val firstText = firstTextState.value as String
                    val firstTextChanged = composer.f(firstTextState)
                    var onFirstTextChange = composer.P()
                    if (firstTextChanged || onFirstTextChange === empty) {
                        // Each StateSetter gets its own index from 10 to 15, one per state. The
                        // change check passes the state holder to composer.f, not its current
                        // value.
                        onFirstTextChange = StateSetter(firstTextState, 10)
                        composer.l0(onFirstTextChange)
                    }

                    val secondTextState = playbackState
                    val secondText = secondTextState.value as String
                    val secondTextChanged = composer.f(secondTextState)
                    var onSecondTextChange = composer.P()
                    if (secondTextChanged || onSecondTextChange === empty) {
                        onSecondTextChange = StateSetter(secondTextState, 11)
                        composer.l0(onSecondTextChange)
                    }

                    val toggled = toggleState.value as Boolean
                    var onToggle = composer.P()
                    // The toggle setter is built only when the slot holds the sentinel;
                    // toggleState is not passed to any change check.
                    if (onToggle === empty) {
                        onToggle = StateSetter(toggleState, 12)
                        composer.l0(onToggle)
                    }

                    val firstChoiceState = durationSeconds
                    // Number.toInt() accepts any numeric state value and truncates it; for
                    // example, 2.9 becomes 2.
                    val firstChoice = (firstChoiceState.value as Number).toInt()
                    val firstChoiceChanged = composer.f(firstChoiceState)
                    var onFirstChoiceChange = composer.P()
                    if (firstChoiceChanged || onFirstChoiceChange === empty) {
                        onFirstChoiceChange = StateSetter(firstChoiceState, 13)
                        composer.l0(onFirstChoiceChange)
                    }

                    val secondChoiceState = sampleCount
                    val secondChoice = (secondChoiceState.value as Number).toInt()
                    val secondChoiceChanged = composer.f(secondChoiceState)
                    var onSecondChoiceChange = composer.P()
                    if (secondChoiceChanged || onSecondChoiceChange === empty) {
                        onSecondChoiceChange = StateSetter(secondChoiceState, 14)
                        composer.l0(onSecondChoiceChange)
                    }

                    val thirdChoice = (thirdChoiceState.value as Number).toInt()
                    val thirdChoiceChanged = composer.f(thirdChoiceState)
                    var onThirdChoiceChange = composer.P()
                    if (thirdChoiceChanged || onThirdChoiceChange === empty) {
                        onThirdChoiceChange = StateSetter(thirdChoiceState, 15)
                        composer.l0(onThirdChoiceChange)
                    }

                    // viewState is cast to HotspotUiState on each of these five reads, so a value
                    // of another type throws ClassCastException at the first read.
                    val primaryCapability = (viewState.value as HotspotUiState).primaryCapability
                    val secondaryCapability = (viewState.value as HotspotUiState).secondaryCapability
                    val tertiaryCapability = (viewState.value as HotspotUiState).tertiaryCapability
                    val quaternaryCapability = (viewState.value as HotspotUiState).quaternaryCapability
                    val inProgress = (viewState.value as HotspotUiState).inProgress

                    var onDismiss = composer.P()
                    val flagState = flag
                    // Like the toggle setter, onDismiss is built only when the slot holds the
                    // sentinel and wraps flag with StateUpdateAction index 19.
                    if (onDismiss === empty) {
                        onDismiss = StateUpdateAction(flagState, 19)
                        composer.l0(onDismiss)
                    }

                    // Kotlin's or on Boolean does not short-circuit, so all six calls run on every
                    // render. The apply action is rebuilt if any of them returns true. toggleState
                    // and flagState are captured by IFnLongPower2 but are not part of this check.
                    val applyChanged = composer.h(model) or composer.f(firstTextState) or composer.f(secondTextState) or
                        composer.f(firstChoiceState) or composer.f(secondChoiceState) or composer.f(thirdChoiceState)
                    var onApply = composer.P()
                    if (applyChanged || onApply === empty) {
                        val applyAction = IFnLongPower2(model, firstTextState, secondTextState, toggleState, firstChoiceState,
                            secondChoiceState, thirdChoiceState, flagState)
                        composer.l0(applyAction)
                        onApply = applyAction
                    }

                    // Each value is passed next to its callback, followed by the four
                    // capabilities, items, sessions and inProgress, then the dismiss and apply
                    // callbacks.
                    HotspotScreens.HotspotSettingsSheet(
                        firstText, onFirstTextChange as (String) -> Unit,
                        secondText, onSecondTextChange as (String) -> Unit,
                        toggled, onToggle as (Boolean) -> Unit,
                        firstChoice, onFirstChoiceChange as (Int) -> Unit,
                        secondChoice, onSecondChoiceChange as (Int) -> Unit,
                        thirdChoice, onThirdChoiceChange as (Int) -> Unit,
                        primaryCapability, secondaryCapability, tertiaryCapability, quaternaryCapability,
                        items, sessions, inProgress,
                        onDismiss as () -> Unit, onApply as () -> Unit,
                        composer, 196608
                    )
                } else {
                    composer.V()
                }
                return Unit
            }
        }
    }
}
