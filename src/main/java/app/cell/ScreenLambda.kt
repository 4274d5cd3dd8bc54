/*
 * Runs one of many small UI bodies from a single callable class, chosen by the integer kind and
 * fed the two captured values primary and secondary. invoke switches on kind, casts the captured
 * values and the two call arguments to the types that branch needs, and forwards them to layout,
 * menu, list, dialog or measurement helpers. Most branches treat the first argument as the
 * UiComposer and the second as change flags, and skip their work when the composer reports nothing
 * to redo. Kind 26 delegates to hotspotContent, the largest body, which builds the hotspot screen
 * from remembered state. Kinds 4 and 9 are measurement callbacks instead, and kind 4 creates a
 * kind 5 instance to compose content inside subcomposition.
 */
package app.cell

import aboutdata.LibraryData
import aboutlibs.LibraryCatalog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.util.Log
import be.prilalio.vpnhotspot.AboutLibrariesActivity
import cards.CardModel
import cards.ContextAction
import cellexport.ConfirmHandler
import checks.Preconditions
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import com.welrelor.networkhelper.network.model.PluginDownloadCandidateItem
import com.welrelor.networkhelper.viewmodel.belvetro.ImportViewModel
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import com.welrelor.networkhelper.viewmodel.menu.PluginShareViewModel
import composable.ComposableBodies
import composable.ComposableBody
import composable.RememberTracker
import contextmenu.MenuDataProvider
import display.TextPanelState
import gesture.DeltaScroller
import grid.FixedColumns
import hotspotevents.HotspotSettingsCallback
import hotspotsections.HotspotSections
import hotspotsections.StateToggleAction
import app.hotspot2.ChannelOption
import hotspotui.HotspotDialogs
import hotspotui.HotspotState
import app.hotspot2.HotspotViewModelAction
import hotspotui.LegalTipAction
import app.callelia.ImportScreen
import importing.MappingLambda
import items.ItemRows
import items.NavigateAction
import jsonutil.JsonMapping
import kotlin.jvm.internal.Ref
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import labels.ButtonLabels
import layout.Arrangements
import layout.ColumnLayouts
import layout.ConstraintsScope
import layout.ContentPadding
import layout.HorizontalArrangement
import layout.LayoutModifiers
import layout.RowLayouts
import layout.SizeModifiers
import lazylayout.CachedItemContent
import lazylayout.ItemContentFactory
import lazylayout.ItemProvider
import lazylayout.ItemScope
import lazylayout.LazyItems
import lazylayout.LazyMeasurePolicy
import lazylayout.LazyMeasureScope
import lazylayout.MapLookupLambda
import libraries.LibrariesList
import licensing.LicenseEntry
import lists.CardContentLambda
import lists.ScrollDelegate
import measure.LayoutMeasurePolicy
import measure.SubcomposeScope
import menu.CellQueryMenu
import menu.MenuEntries
import menu.MenuEntry
import menu.MenuRows
import menu.PairedAction
import menu.ToggleStateAction
import menuui.DrawableIcon
import menuui.MenuPopup
import nav.Navigator
import node.NodeSetters
import org.json.JSONObject
import platform.PlatformLocals
import plugins.PluginShareState
import popup.ContextMenuContent
import popup.MenuPopupState
import query.QueryOwner
import refs.EffectLambda
import refs.FunctionRef
import resources.UiResources
import runtime.ComposerDefaults
import runtime.NodeLifecycleCallback
import runtime.ReadableState
import runtime.RecomposeScopeEntry
import runtime.RememberedHolder
import runtime.ReusableObserver
import runtime.RuntimeHelpers
import runtime.SlotTableWriter
import runtime.UiComposer
import runtime.WritableState
import screens.HotspotSettingsDialogContent
import screens.ScreenItem
import screenstate.ActionState
import screenstate.SelectionResetEffect
import scroll.ScrollModifiers
import scroll.ScrollPosition
import sections.SectionLayouts
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot
import ui.UiModifier
import units.DensityScope
import units.Direction
import units.PackedConstraints
import unnamed.ComparatorLambda

// Shared compose lambda; [kind] selects the body, [primary] and [secondary] are its captured values.
class ScreenLambda(
    @JvmField val kind: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?
) : (Any?, Any?) -> Any? {

    /**
     * Secondary constructor with the captured values first and kind last; it maps onto the primary
     * constructor, so only kind, primary and secondary are stored.
     */
    constructor(primary: Any?, secondary: Any?, ignoredFlags: Int, kind: Int) : this(kind, primary, secondary)

    /**
     * Builds the hotspot screen from primary as the HotspotViewModel and secondary as the settings
     * callback. Remembered slots are read strictly in call order, so each rememberedValue cast
     * depends on every earlier remember block; adding, removing or reordering one shifts every
     * slot after it. After the remembered state it conditionally shows the settings dialog and
     * legal tip, then emits a padded, scrollable column with status, config, capability and
     * control sections separated by dividers.
     */
    private fun hotspotContent(first: Any?, second: Any?): Any? {
        val viewModel = primary as HotspotViewModel
        val callback = secondary as HotspotSettingsCallback
        val composer = first as UiComposer
        val changed = second as Int
        // The composer decides from the low bits of the change flags whether this body must run;
        // when it may skip, the else branch calls skipToGroupEnd so the previous output is kept.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val context = composer.consume(PlatformLocals.context) as Context
            val uiState = RuntimeHelpers.collectState(viewModel.uiState, composer)
            val contextChanged = composer.changed(context)
            // The SharedPreferences handle is recreated only when the Context changes or on first
            // composition, when the slot still holds ComposerDefaults.empty.
            var preferencesSlot = composer.rememberedValue()
            val empty = ComposerDefaults.empty
            if (contextChanged || preferencesSlot === empty) {
                preferencesSlot = context.getSharedPreferences("hotspot_prefs", 0)
                composer.updateRememberedValue(preferencesSlot)
            }
            val preferences = preferencesSlot as SharedPreferences
            // The legal tip starts visible unless the stored hide_legal_tip flag is true; the
            // preference is read only once, when the slot is first filled, so later preference
            // writes reach the screen only through this state.
            var legalTipSlot = composer.rememberedValue()
            if (legalTipSlot === empty) {
                legalTipSlot = RuntimeHelpers.mutableValueOf(!preferences.getBoolean("hide_legal_tip", false))
                composer.updateRememberedValue(legalTipSlot)
            }
            val legalTipVisible = legalTipSlot as WritableState
            // The settings dialog and capability panel both start hidden and keep their flags
            // across recompositions, since these slots have no change keys.
            var settingsSlot = composer.rememberedValue()
            if (settingsSlot === empty) {
                settingsSlot = RuntimeHelpers.mutableValueOf(false)
                composer.updateRememberedValue(settingsSlot)
            }
            val settingsVisible = settingsSlot as WritableState
            var capabilitiesSlot = composer.rememberedValue()
            if (capabilitiesSlot === empty) {
                capabilitiesSlot = RuntimeHelpers.mutableValueOf(false)
                composer.updateRememberedValue(capabilitiesSlot)
            }
            val capabilitiesExpanded = capabilitiesSlot as WritableState
            // The editable SSID is re-seeded whenever the view model's ssid changes, which
            // discards any unsaved edit in the dialog; a null ssid falls back to the built-in
            // default name.
            val ssidChanged = composer.changed((uiState.value as HotspotState).ssid)
            var ssidSlot = composer.rememberedValue()
            if (ssidChanged || ssidSlot === empty) {
                val ssid = (uiState.value as HotspotState).ssid
                ssidSlot = RuntimeHelpers.mutableValueOf(ssid ?: "NetworkHelper")
                composer.updateRememberedValue(ssidSlot)
            }
            val ssidState = ssidSlot as WritableState
            // Same re-seeding for the passphrase; a null passphrase becomes an empty string so the
            // dialog field always has text.
            val passphraseChanged = composer.changed((uiState.value as HotspotState).passphrase)
            var passphraseSlot = composer.rememberedValue()
            if (passphraseChanged || passphraseSlot === empty) {
                val passphrase = (uiState.value as HotspotState).passphrase
                passphraseSlot = RuntimeHelpers.mutableValueOf(passphrase ?: "")
                composer.updateRememberedValue(passphraseSlot)
            }
            val passphraseState = passphraseSlot as WritableState
            // Busy flag shared with the settings dialog content, initially false and never reset
            // here.
            var dialogBusySlot = composer.rememberedValue()
            if (dialogBusySlot === empty) {
                dialogBusySlot = RuntimeHelpers.mutableValueOf(false)
                composer.updateRememberedValue(dialogBusySlot)
            }
            val dialogBusy = dialogBusySlot as WritableState
            // A null band defaults to 1, the code that the channel lookup below maps to
            // channels2g.
            val bandChanged = composer.changed((uiState.value as HotspotState).band)
            var bandSlot = composer.rememberedValue()
            if (bandChanged || bandSlot === empty) {
                val band = (uiState.value as HotspotState).band
                bandSlot = RuntimeHelpers.mutableValueOf(band ?: 1)
                composer.updateRememberedValue(bandSlot)
            }
            val bandState = bandSlot as WritableState
            // A null channel defaults to 0, the same value as the "Auto" option built in the
            // fallback list.
            val channelChanged = composer.changed((uiState.value as HotspotState).channel)
            var channelSlot = composer.rememberedValue()
            if (channelChanged || channelSlot === empty) {
                val channel = (uiState.value as HotspotState).channel
                channelSlot = RuntimeHelpers.mutableValueOf(channel ?: 0)
                composer.updateRememberedValue(channelSlot)
            }
            val channelState = channelSlot as WritableState
            // A null channel width defaults to -1, which is always the first entry of the width
            // option list below.
            val widthChanged = composer.changed((uiState.value as HotspotState).channelWidth)
            var widthSlot = composer.rememberedValue()
            if (widthChanged || widthSlot === empty) {
                val width = (uiState.value as HotspotState).channelWidth
                widthSlot = RuntimeHelpers.mutableValueOf(width ?: -1)
                composer.updateRememberedValue(widthSlot)
            }
            val widthState = widthSlot as WritableState
            val bandValue = (bandState.value as Number).toInt()
            val channels2g = (uiState.value as HotspotState).channels2g
            val channels5g = (uiState.value as HotspotState).channels5g
            val channels6g = (uiState.value as HotspotState).channels6g
            val channels60g = (uiState.value as HotspotState).channels60g
            // The channel option list depends on the chosen band and all four reported channel
            // collections, so any one changing forces it to be rebuilt.
            val bandValueChanged = composer.changedInt(bandValue)
            val channels2gChanged = composer.changed(channels2g) or bandValueChanged
            val channelKeysChanged = composer.changed(channels5g) or channels2gChanged or
                composer.changed(channels6g) or composer.changed(channels60g)
            var channelOptionsSlot = composer.rememberedValue()
            if (channelKeysChanged || channelOptionsSlot === empty) {
                val band = (bandState.value as Number).toInt()
                var defaults: List<Int> = emptyList()
                // Band codes 1, 2, 4 and 8 select channels2g, channels5g, channels6g and
                // channels60g; any other band yields the empty defaults list, which then also gets
                // no fallback entries, leaving only "Auto".
                var channels: Collection<*> = when (band) {
                    1 -> (uiState.value as HotspotState).channels2g
                    2 -> (uiState.value as HotspotState).channels5g
                    4 -> (uiState.value as HotspotState).channels6g
                    8 -> (uiState.value as HotspotState).channels60g
                    else -> defaults
                }
                // No channels reported for this band: offer a built-in list plus "Auto"
                if (channels.isEmpty()) {
                    // Fallback options are only built when the device reported nothing for the
                    // band; when channels were reported, that collection is stored as is without
                    // an "Auto" entry.
                    val fallbackBand = (bandState.value as Number).toInt()
                    when (fallbackBand) {
                        1 -> defaults = listOf(1, 6, 11, 14)
                        // Example for band 2: after distinct and sorted the order becomes 36, 40,
                        // 44, 48, 52, 56, 60, 64, 149, 153, 157, 161, 165.
                        2 -> defaults = listOf(36, 40, 44, 48, 149, 153, 157, 161, 165, 52, 56, 60, 64)
                        4 -> defaults = listOf(1, 5, 9, 13, 17, 21, 25, 29, 33)
                        8 -> defaults = listOf(1, 2, 3, 4, 5, 6)
                    }
                    val options = defaults.distinct().sorted().map { channel ->
                        val dfs = fallbackBand == 2 && 52 <= channel && channel < 145
                        val builder = StringBuilder()
                        builder.append("CH $channel")
                        if (dfs) {
                            builder.append(" \u00b7 DFS")
                        }
                        val label = builder.toString()
                        ChannelOption(channel, null, label, dfs)
                    }
                    // "Auto" with channel 0 is always placed first, ahead of the sorted options.
                    channels = listOf(ChannelOption(0, null, "Auto", false)) + options
                }
                channelOptionsSlot = channels
                composer.updateRememberedValue(channelOptionsSlot)
            }
            val channelOptions = channelOptionsSlot as List<*>
            val channelKey: Int = (bandState.value as Number).toInt()
            // The reset effect is rebuilt when the channel state object or the option list
            // instance changes, so it always captures the current list.
            val channelResetChanged = composer.changed(channelState) or composer.changedInstance(channelOptions)
            var channelResetSlot = composer.rememberedValue()
            if (channelResetChanged || channelResetSlot === empty) {
                channelResetSlot = SelectionResetEffect(channelOptions, channelState, null, 1)
                composer.updateRememberedValue(channelResetSlot)
            }
            // The effect is keyed by band and option list; a change in either restarts it with the
            // reset action built above.
            RuntimeHelpers.launchedEffect(channelKey, channelOptions, channelResetSlot as (Any?, Any?) -> Any?, composer)
            val widthBandChanged = composer.changedInt((bandState.value as Number).toInt())
            var widthOptionsSlot = composer.rememberedValue()
            // Width options are recomputed only when the band changes; unlike channels they do not
            // depend on reported values.
            if (widthBandChanged || widthOptionsSlot === empty) {
                val band = (bandState.value as Number).toInt()
                // -1 is always the first option; band 1 then adds up to 40 MHz, band 2 up to 160
                // MHz, band 4 up to 320 MHz, and every other band keeps only -1.
                val widths = arrayListOf(-1)
                if (band != 1) {
                    if (band != 2) {
                        if (band == 4) {
                            // channelWidthConstant may return null for a name, in which case that
                            // width is simply not offered.
                            HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_20MHZ")?.let { widths.add(it.toInt()) }
                            HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_40MHZ")?.let { widths.add(it.toInt()) }
                            HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_80MHZ")?.let { widths.add(it.toInt()) }
                            HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_160MHZ")?.let { widths.add(it.toInt()) }
                            HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_320MHZ")?.let { widths.add(it.toInt()) }
                        }
                    } else {
                        HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_20MHZ")?.let { widths.add(it.toInt()) }
                        HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_40MHZ")?.let { widths.add(it.toInt()) }
                        HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_80MHZ")?.let { widths.add(it.toInt()) }
                        HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_160MHZ")?.let { widths.add(it.toInt()) }
                    }
                } else {
                    HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_20MHZ")?.let { widths.add(it.toInt()) }
                    HotspotDialogs.channelWidthConstant("CHANNEL_WIDTH_40MHZ")?.let { widths.add(it.toInt()) }
                }
                // distinct drops repeated values, for example if two constant names resolve to the
                // same number.
                widthOptionsSlot = widths.distinct()
                composer.updateRememberedValue(widthOptionsSlot)
            }
            val widthOptions = widthOptionsSlot as List<*>
            val widthKey: Int = (bandState.value as Number).toInt()
            val widthResetChanged = composer.changedInstance(widthOptions) or composer.changed(widthState)
            var widthResetSlot = composer.rememberedValue()
            if (widthResetChanged || widthResetSlot === empty) {
                widthResetSlot = SelectionResetEffect(widthOptions, widthState, null, 2)
                composer.updateRememberedValue(widthResetSlot)
            }
            // Same pattern as the channel reset: keyed by band and the width list, rebuilt when
            // the list instance or width state changes.
            RuntimeHelpers.launchedEffect(widthKey, widthOptions, widthResetSlot as (Any?, Any?) -> Any?, composer)
            val statusState: ReadableState
            // Each branch opens a replace group and the shared end(false) below closes it, so the
            // group structure stays balanced whether or not the dialog is shown.
            if (settingsVisible.value as Boolean) {
                composer.startReplaceGroup(-263575844)
                var dismissSlot = composer.rememberedValue()
                if (dismissSlot === empty) {
                    // The dismiss action is remembered once for the screen's lifetime because
                    // settingsVisible itself is a stable remembered state.
                    dismissSlot = ToggleStateAction(settingsVisible, 18)
                    composer.updateRememberedValue(dismissSlot)
                }
                val onDismiss = dismissSlot as () -> Any?
                val header = HotspotDialogs.dialogHeader
                // The dialog content receives every editable state plus the view model and
                // uiState, so edits made in the dialog stay in these states.
                val dialogContent = HotspotSettingsDialogContent(
                    ssidState, passphraseState, bandState, channelState, widthState, channelOptions, widthOptions,
                    viewModel, dialogBusy, uiState, settingsVisible
                )
                statusState = uiState
                DialogHost.alert(
                    onDismiss, null, null, 0.0f, false, null, 0L, 0L, 0.0f, 0L, header, null, null,
                    ComposableBodies.remember(-1018496566, dialogContent, composer), composer, 6
                )
            } else {
                statusState = uiState
                composer.startReplaceGroup(-269539841)
            }
            // Closes whichever replace group the if or else branch opened; removing either start
            // call would unbalance the group stack.
            composer.end(false)
            // Same balanced-group pattern for the legal tip dialog, controlled by legalTipVisible.
            if (legalTipVisible.value as Boolean) {
                composer.startReplaceGroup(-261754439)
                var dismissSlot = composer.rememberedValue()
                if (dismissSlot === empty) {
                    dismissSlot = ToggleStateAction(legalTipVisible, 20)
                    composer.updateRememberedValue(dismissSlot)
                }
                val onDismiss = dismissSlot as () -> Any?
                val preferencesChanged = composer.changedInstance(preferences)
                var hideSlot = composer.rememberedValue()
                // The second action is rebuilt when the preferences instance changes, so it always
                // holds the current SharedPreferences object.
                if (preferencesChanged || hideSlot === empty) {
                    hideSlot = LegalTipAction(preferences, legalTipVisible, 0)
                    composer.updateRememberedValue(hideSlot)
                }
                HotspotDialogs.legalTipDialog(onDismiss, hideSlot as () -> Any?, composer, 6)
            } else {
                composer.startReplaceGroup(-269539841)
            }
            composer.end(false)
            // fillMaxSize, then insets padding, then vertical scrolling, then 16 on every side;
            // padding is inside the scroll, so it scrolls with the content.
            val scrollModifier = ScrollModifiers.verticalScroll(
                LayoutModifiers.insetsPadding(SizeModifiers.fillMaxSize), ScrollModifiers.rememberScroll(composer), true
            )
            val padding = 16f
            val contentModifier = LayoutModifiers.padding(scrollModifier, padding, padding, padding, padding)
            // Column children are spaced 12 apart and aligned to the start edge.
            val columnPolicy = ColumnLayouts.column(Arrangements.spacedBy(12f), Alignments.start, composer, 6)
            val keyHash = composer.compositeKeyHash.hashCode()
            val locals = composer.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, contentModifier)
            val factory = NodeSetters.factory
            // Starts a layout node: during insertion a new node is created from the factory,
            // otherwise the existing node is reused; the matching end(true) at the bottom closes
            // it.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            // Measure policy, locals, key hash, update hook and materialized modifier are pushed
            // into the node before any child section is emitted.
            RuntimeHelpers.setNodeValue(composer, columnPolicy, NodeSetters.setMeasurePolicy)
            RuntimeHelpers.setNodeValue(composer, locals, NodeSetters.setLocals)
            RuntimeHelpers.setCompositeKeyHash(composer, keyHash, NodeSetters.setKeyHash)
            RuntimeHelpers.applyNodeUpdate(composer, NodeSetters.nodeUpdate)
            RuntimeHelpers.setNodeValue(composer, materialized, NodeSetters.setModifier)
            // Every section reads from statusState, which is the same uiState object in both
            // dialog branches.
            HotspotSections.statusSection(
                (statusState.value as HotspotState).status,
                (statusState.value as HotspotState).statusText,
                (statusState.value as HotspotState).interfaceName,
                (statusState.value as HotspotState).localAddress,
                (statusState.value as HotspotState).connectedClients,
                composer, 0
            )
            MaterialParts.divider(null, 0.0f, 0L, composer, 0, 7)
            HotspotSections.configSection(
                (statusState.value as HotspotState).securityType,
                (statusState.value as HotspotState).hiddenNetwork,
                (statusState.value as HotspotState).maxClients,
                (statusState.value as HotspotState).autoShutdown,
                (statusState.value as HotspotState).shutdownTimeout,
                (statusState.value as HotspotState).macRandomization,
                (statusState.value as HotspotState).bridgedMode,
                (statusState.value as HotspotState).clientControl,
                (statusState.value as HotspotState).ssid,
                (statusState.value as HotspotState).passphrase,
                (statusState.value as HotspotState).band,
                (statusState.value as HotspotState).channel,
                (statusState.value as HotspotState).channelWidth,
                composer, 0
            )
            MaterialParts.divider(null, 0.0f, 0L, composer, 0, 7)
            // Capability fields are read into locals first and passed together with the expanded
            // flag and its toggle so the section can open and close itself.
            val capabilitySummary = (statusState.value as HotspotState).capabilitySummary
            val maxSupportedClients = (statusState.value as HotspotState).maxSupportedClients
            val supports2g = (statusState.value as HotspotState).supports2g
            val supports5g = (statusState.value as HotspotState).supports5g
            val supports6g = (statusState.value as HotspotState).supports6g
            val supports60g = (statusState.value as HotspotState).supports60g
            val supported2g = (statusState.value as HotspotState).channels2g
            val supported5g = (statusState.value as HotspotState).channels5g
            val supported6g = (statusState.value as HotspotState).channels6g
            val supported60g = (statusState.value as HotspotState).channels60g
            val expanded = capabilitiesExpanded.value as Boolean
            // The expand toggle flips capabilitiesExpanded and is remembered once, since the state
            // object never changes.
            var expandToggleSlot = composer.rememberedValue()
            if (expandToggleSlot === empty) {
                expandToggleSlot = ToggleStateAction(capabilitiesExpanded, 21)
                composer.updateRememberedValue(expandToggleSlot)
            }
            HotspotSections.capabilitySection(
                capabilitySummary, maxSupportedClients, supports2g, supports5g, supports6g, supports60g,
                supported2g, supported5g, supported6g, supported60g, expanded, expandToggleSlot as () -> Any?,
                callback, composer, 0
            )
            MaterialParts.divider(null, 0.0f, 0L, composer, 0, 7)
            val status = (statusState.value as HotspotState).status
            val operationPending = (statusState.value as HotspotState).operationPending
            // Four view model actions, built with codes 0 to 3, are each rebuilt only when the
            // view model instance changes.
            val startChanged = composer.changedInstance(viewModel)
            var startSlot = composer.rememberedValue()
            if (startChanged || startSlot === empty) {
                startSlot = HotspotViewModelAction(viewModel, 0)
                composer.updateRememberedValue(startSlot)
            }
            val onStart = startSlot as () -> Any?
            val stopChanged = composer.changedInstance(viewModel)
            var stopSlot = composer.rememberedValue()
            if (stopChanged || stopSlot === empty) {
                stopSlot = HotspotViewModelAction(viewModel, 1)
                composer.updateRememberedValue(stopSlot)
            }
            val onStop = stopSlot as () -> Any?
            var openSettingsSlot = composer.rememberedValue()
            if (openSettingsSlot === empty) {
                openSettingsSlot = ToggleStateAction(settingsVisible, 22)
                composer.updateRememberedValue(openSettingsSlot)
            }
            val onOpenSettings = openSettingsSlot as () -> Any?
            val thirdChanged = composer.changedInstance(viewModel)
            var thirdSlot = composer.rememberedValue()
            if (thirdChanged || thirdSlot === empty) {
                thirdSlot = HotspotViewModelAction(viewModel, 2)
                composer.updateRememberedValue(thirdSlot)
            }
            val onThirdAction = thirdSlot as () -> Any?
            val fourthChanged = composer.changedInstance(viewModel)
            var fourthSlot = composer.rememberedValue()
            if (fourthChanged || fourthSlot === empty) {
                fourthSlot = HotspotViewModelAction(viewModel, 3)
                composer.updateRememberedValue(fourthSlot)
            }
            // Status and operationPending let the control section decide which of the passed
            // actions are available.
            HotspotSections.controlSection(
                status, operationPending, onStart, onStop, onOpenSettings, onThirdAction,
                fourthSlot as () -> Any?, composer, 24576
            )
            MaterialParts.divider(null, 0.0f, 0L, composer, 0, 7)
            HotspotDialogs.footer(0, composer)
            // Closes the column node opened by startReusableNode.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }

    /**
     * Dispatches on kind. modifierRoot and the empty sentinel are read once for the branches that
     * need them. Most branches return Unit; kinds 4 and 9 return the result of their measure
     * policy, and kind 6 returns the result of its final call.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        val modifierRoot = ModifierRoot.instance
        val empty = ComposerDefaults.empty
        return when (kind) {
            0 -> {
                // Kinds 0 to 2 forward the captured renderer and model to renderContent with flags
                // from RuntimeHelpers.changedFlags(1) rather than from the second argument.
                val renderer = primary as CardContentRendererHolder
                val card = secondary as CardModel
                val composer = first as UiComposer
                renderer.renderContent(card, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            1 -> {
                val renderer = primary as SheetContentRenderer
                val sheet = secondary as SheetModel
                val composer = first as UiComposer
                renderer.renderContent(sheet, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            2 -> {
                val renderer = primary as PanelContentRenderer
                val panel = secondary as PanelModel
                val composer = first as UiComposer
                renderer.renderContent(panel, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            3 -> {
                // Loads the bundled aboutlibraries.json and shows the library list
                val context: Context = primary as AboutLibrariesActivity
                val contentPadding = secondary as ContentPadding
                val composer = first as UiComposer
                val changed = second as Int
                // Kind 3: loads the raw library JSON, parses it and shows the sorted library list
                // inside the given content padding, all during composition.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // getIdentifier returns 0 when no resource with that name exists; opening id 0
                    // then throws, and the catch turns it into a logged null.
                    val identifier = context.resources.getIdentifier("aboutlibraries", "raw", context.packageName)
                    val libsJsonString = try {
                        val stream = context.resources.openRawResource(identifier)
                        stream.bufferedReader(Charsets.UTF_8).use { it.readText() }
                    } catch (e: Throwable) {
                        Log.e("AboutLibraries", "Unable to retrieve library information given the `raw` resource identifier. \nPlease make sure either the gradle plugin is properly set up, or the file is manually provided. ")
                        println("Could not retrieve libraries")
                        null
                    }
                    // Missing library data is fatal and throws IllegalStateException, while
                    // malformed JSON below only logs and shows an empty list.
                    if (libsJsonString == null) {
                        throw IllegalStateException("Please provide the required library data via the available APIs.\nDepending on the platform this can be done for example via `Libs.Builder().withJson()`.\nFor Android there exists an `Libs.Builder().withContext(context).build()`, automatically loading the `aboutlibraries.json` file from the `raw` resources folder.\nWhen using compose or other parent modules, please check their corresponding APIs.")
                    }
                    // Licenses are parsed first so each library entry can be resolved against them
                    // by hash.
                    val libsModel = try {
                        val obj = JSONObject(libsJsonString)
                        val licenses = JsonMapping.mapObjects(obj.getJSONObject("licenses"), MappingLambda(21))
                        // associateBy keeps the last license for a repeated hash, so duplicate
                        // hashes collapse into one lookup entry.
                        val licensesByHash = licenses.associateBy { (it as LicenseEntry).hash }
                        val libraries = JsonMapping.mapArray(obj.getJSONArray("libraries"), MapLookupLambda(13, licensesByHash))
                        LibraryData(libraries, licenses)
                    } catch (e: Throwable) {
                        Log.e("AboutLibraries", "Failed to parse the meta data *.json file: $e")
                        val none = emptyList<Any?>()
                        LibraryData(none, none)
                    }
                    val libraries = libsModel.libraries
                    val licenses = libsModel.licenses
                    // Libraries are sorted with the captured comparator and both collections are
                    // turned immutable before being wrapped in LibraryCatalog.
                    LibrariesList.show(
                        LibraryCatalog(
                            (libraries as Iterable<Any?>).sortedWith(ComparatorLambda(15) as Comparator<Any?>).toImmutableList(),
                            (licenses as Iterable<Any?>).toImmutableSet()
                        ),
                        SizeModifiers.fillMaxSize, null, null, contentPadding, false, false, false, null, null,
                        null, null, null, null, null, null, null, null, null, null, null, null, null, composer, 48
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val policy = primary as LayoutMeasurePolicy
                val body = secondary as ComposableBody
                val scope = first as SubcomposeScope
                val constraints = second as PackedConstraints
                // Kind 4 is a subcompose measure callback: it wraps scope and constraints in
                // ConstraintsScope, composes a kind 5 instance under the Unit slot id, and
                // measures the resulting children with the captured policy.
                val constraintsScope = ConstraintsScope(scope, constraints.value)
                val unit = Unit
                val content = ScreenLambda(5, body, constraintsScope)
                policy.measure(scope, scope.subcompose(unit, ComposableBody(content, true, -431986394)), constraints.value)
            }
            5 -> {
                val body = primary as ComposableBody
                val constraintsScope = secondary as ConstraintsScope
                val composer = first as UiComposer
                val changed = second as Int
                // Kind 5 runs the wrapped body with the ConstraintsScope from kind 4, so the body
                // can read the incoming constraints.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    body.invoke(constraintsScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                // Splits the available width evenly between the fixed grid columns
                val columns = primary as FixedColumns
                val arrangement = secondary as HorizontalArrangement
                val density = first as DensityScope
                val constraints = second as PackedConstraints
                // Kind 6 sizes fixed grid columns. Unbounded width has no share to divide, so it
                // is rejected through Preconditions.fail.
                if (PackedConstraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                    Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
                }
                val width = PackedConstraints.maxWidth(constraints.value)
                val spacing = density.roundToPx(arrangement.spacing())
                val count = columns.count
                // Example: width 1000, spacing 10 and 3 columns give available 980, base 326 and
                // remainder 2, so sizes become 327, 327, 326.
                val available = width - (count - 1) * spacing
                val base = available / count
                val remainder = available % count
                val sizes = ArrayList<Int>(count)
                for (column in 0 until count) {
                    // The first remainder columns get one extra pixel, so the sizes always add up
                    // to available exactly.
                    sizes.add((if (column < remainder) 1 else 0) + base)
                }
                val sizeArray = sizes.toIntArray()
                val positions = IntArray(sizeArray.size)
                // Positions are filled by the arrangement for left-to-right direction across the
                // full width, using the computed sizes.
                arrangement.arrange(density, width, sizeArray, Direction.Ltr, positions)
                com.amap.api.col._3l.l0_2(sizeArray, positions)
            }
            7 -> {
                val tracker = primary as RememberTracker
                val writer = secondary as SlotTableWriter
                val index = first as Int
                // Kind 7 visits a slot value being removed. A NodeLifecycleCallback is queued on
                // releasingNodes and not cleared here; a ReusableObserver is left alone; other
                // values are handled only if they match the remaining types.
                if (second is NodeLifecycleCallback) {
                    tracker.releasingNodes.add(second)
                } else if (second !is ReusableObserver) {
                    if (second is RememberedHolder) {
                        // Remembered holders are cleared from the writer at this index and then
                        // passed to tracker.forget; recompose scope entries are cleared and then
                        // released. Values of any other type are ignored.
                        RuntimeHelpers.clearSlot(writer, index, second)
                        tracker.forget(second)
                    } else if (second is RecomposeScopeEntry) {
                        RuntimeHelpers.clearSlot(writer, index, second)
                        second.release()
                    }
                }
                Unit
            }
            8 -> {
                val factory = primary as ItemContentFactory
                val content = secondary as CachedItemContent
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kind 8 composes one lazy item from cached content, using the provider's
                    // current item set.
                    val provider = factory.itemProvider.get() as ItemProvider
                    var index = content.index
                    val key = content.key
                    // The cached index is stale when the item moved; look it up by key
                    if (index >= provider.itemCount() || provider.keyAt(index) != key) {
                        index = provider.indexOf(key)
                        if (index != -1) {
                            content.index = index
                        }
                    }
                    // An index of -1 means the key is gone, so an empty replace group is emitted
                    // instead of the item; the cached index keeps its old value in that case.
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        LazyItems.skippableItem(provider, factory.saveableHolder, index, content.key, composer, 0)
                    } else {
                        composer.startReplaceGroup(-1668376610)
                    }
                    composer.end(false)
                    // The dispose action is rebuilt when the cached content instance changes, and
                    // the disposable effect is keyed by the item key, so it restarts when the key
                    // changes.
                    val contentChanged = composer.changedInstance(content)
                    var disposeSlot = composer.rememberedValue()
                    if (contentChanged || disposeSlot === empty) {
                        disposeSlot = EffectLambda(28, content)
                        composer.updateRememberedValue(disposeSlot)
                    }
                    RuntimeHelpers.disposableEffect(key, disposeSlot as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                val factory = primary as ItemContentFactory
                val policy = secondary as LazyMeasurePolicy
                val scope = first as SubcomposeScope
                val constraints = second as PackedConstraints
                // Kind 9 measures a lazy layout by wrapping the item factory and subcompose scope
                // in a LazyMeasureScope.
                policy.measure(LazyMeasureScope(factory, scope), constraints.value)
            }
            10 -> {
                val body = primary as ComposableBody
                val itemScope = secondary as ItemScope
                val composer = first as UiComposer
                val changed = second as Int
                // Kind 10 runs the wrapped item body with its ItemScope when the composer does not
                // skip it.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    body.invoke(itemScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                // Scrolls by the distance not yet consumed and records what was scrolled
                val consumed = primary as Ref.FloatRef
                val delegate = secondary as ScrollDelegate
                val target = first as Float
                // Kind 11 scrolls only by the part of target not yet consumed. Example: consumed 0
                // and target 30 scroll by 30; if the scroller reports 30, a later target of 50
                // scrolls by 20.
                val delta = target - consumed.element
                val scrolled = (delegate.scrollScope as DeltaScroller).scrollBy(delta)
                // Adding the reported distance rather than delta keeps the running total correct
                // when the scroller consumes less than asked.
                consumed.element += scrolled
                Unit
            }
            12 -> {
                val item = primary as ScreenItem
                val modifier = secondary as UiModifier
                val composer = first as UiComposer
                // Kinds 12 to 18 each forward the two captured values to one helper, with flags
                // from RuntimeHelpers.changedFlags, and ignore the second argument.
                ItemRows.itemRow(item, modifier, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            13 -> {
                val navigator = primary as Navigator
                val model = secondary as ImportViewModel
                val composer = first as UiComposer
                // Kind 13 shows the import screen with the captured navigator and import view
                // model.
                ImportScreen.content(navigator, model, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            14 -> {
                val title = primary as String
                val modifier = secondary as UiModifier
                val composer = first as UiComposer
                // Kind 14 shows a title string with the captured modifier.
                UiResources.titleText(title, modifier, composer, RuntimeHelpers.changedFlags(49))
                Unit
            }
            15 -> {
                val header = primary as ComposableBody
                val body = secondary as ComposableBody
                val composer = first as UiComposer
                // Kind 15 builds a section from a header body and a content body.
                SectionLayouts.section(header, body, composer, RuntimeHelpers.changedFlags(55))
                Unit
            }
            16 -> {
                val title = primary as String
                val body = secondary as ComposableBody
                val composer = first as UiComposer
                // Kind 16 builds a section titled by a plain string around a content body.
                SectionLayouts.titledSection(title, body, composer, RuntimeHelpers.changedFlags(49))
                Unit
            }
            17 -> {
                val owner = primary as QueryOwner
                val model = secondary as MenuQuariLorViewModel
                val composer = first as UiComposer
                // Kind 17 shows the query menu for the captured owner and view model.
                CellQueryMenu.content(owner, model, composer, RuntimeHelpers.changedFlags(9))
                Unit
            }
            18 -> {
                val entry = primary as MenuEntry
                val onSelect = secondary as (Any?) -> Any?
                val composer = first as UiComposer
                // Kind 18 draws one menu entry with its selection callback.
                MenuRows.entry(entry, onSelect, composer, RuntimeHelpers.changedFlags(49))
                Unit
            }
            19 -> {
                val context = primary as Context
                val navigator = secondary as Navigator
                val composer = first as UiComposer
                val changed = second as Int
                // Kind 19 builds a menu of six entries with a divider after each of the first
                // five; each entry gets an icon, a title and subtitle from string resources, and a
                // click action.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val driveMapIcon = MenuEntries.driveMapIcon
                    val driveMapTitle = UiResources.string(R.string.menu_drive_map_title, composer)
                    val driveMapSubtitle = UiResources.string(R.string.menu_drive_map_subtitle, composer)
                    val contextChanged = composer.changedInstance(context)
                    var driveMapSlot = composer.rememberedValue()
                    if (contextChanged || driveMapSlot === empty) {
                        // The first entry's action is built from the Context and rebuilt when that
                        // instance changes; the remaining entries use NavigateAction with the
                        // navigator.
                        driveMapSlot = ContextAction(context, 1)
                        composer.updateRememberedValue(driveMapSlot)
                    }
                    MenuEntries.menuItem(driveMapIcon, driveMapTitle, driveMapSubtitle, driveMapSlot as () -> Any?, composer, 6)
                    MenuEntries.menuDivider(0, composer)
                    val indoorDriveIcon = MenuEntries.indoorDriveIcon
                    val indoorDriveTitle = UiResources.string(R.string.menu_indoor_drive_title, composer)
                    val indoorDriveSubtitle = UiResources.string(R.string.menu_indoor_drive_subtitle, composer)
                    val indoorNavigatorChanged = composer.changedInstance(navigator)
                    var indoorDriveSlot = composer.rememberedValue()
                    if (indoorNavigatorChanged || indoorDriveSlot === empty) {
                        // Each NavigateAction gets its own code and is rebuilt whenever the
                        // navigator instance changes.
                        indoorDriveSlot = NavigateAction(navigator, 12)
                        composer.updateRememberedValue(indoorDriveSlot)
                    }
                    MenuEntries.menuItem(indoorDriveIcon, indoorDriveTitle, indoorDriveSubtitle, indoorDriveSlot as () -> Any?, composer, 6)
                    MenuEntries.menuDivider(0, composer)
                    val pluginShareIcon = MenuEntries.pluginShareIcon
                    val pluginShareTitle = UiResources.string(R.string.menu_plugin_share_title, composer)
                    val pluginShareSubtitle = UiResources.string(R.string.menu_plugin_share_subtitle, composer)
                    val pluginNavigatorChanged = composer.changedInstance(navigator)
                    var pluginShareSlot = composer.rememberedValue()
                    if (pluginNavigatorChanged || pluginShareSlot === empty) {
                        pluginShareSlot = NavigateAction(navigator, 13)
                        composer.updateRememberedValue(pluginShareSlot)
                    }
                    MenuEntries.menuItem(pluginShareIcon, pluginShareTitle, pluginShareSubtitle, pluginShareSlot as () -> Any?, composer, 6)
                    MenuEntries.menuDivider(0, composer)
                    val calculatorIcon = MenuEntries.frequencyCalculatorIcon
                    val calculatorTitle = UiResources.string(R.string.menu_frequency_calculator_title, composer)
                    val calculatorSubtitle = UiResources.string(R.string.menu_frequency_calculator_subtitle, composer)
                    val calculatorNavigatorChanged = composer.changedInstance(navigator)
                    var calculatorSlot = composer.rememberedValue()
                    if (calculatorNavigatorChanged || calculatorSlot === empty) {
                        calculatorSlot = NavigateAction(navigator, 14)
                        composer.updateRememberedValue(calculatorSlot)
                    }
                    MenuEntries.menuItem(calculatorIcon, calculatorTitle, calculatorSubtitle, calculatorSlot as () -> Any?, composer, 6)
                    MenuEntries.menuDivider(0, composer)
                    val bleScannerIcon = MenuEntries.bleScannerIcon
                    val bleScannerTitle = UiResources.string(R.string.menu_ble_scanner_title, composer)
                    val bleScannerSubtitle = UiResources.string(R.string.menu_ble_scanner_subtitle, composer)
                    val bleNavigatorChanged = composer.changedInstance(navigator)
                    var bleScannerSlot = composer.rememberedValue()
                    if (bleNavigatorChanged || bleScannerSlot === empty) {
                        bleScannerSlot = NavigateAction(navigator, 15)
                        composer.updateRememberedValue(bleScannerSlot)
                    }
                    MenuEntries.menuItem(bleScannerIcon, bleScannerTitle, bleScannerSubtitle, bleScannerSlot as () -> Any?, composer, 6)
                    MenuEntries.menuDivider(0, composer)
                    val zaltaNexIcon = MenuEntries.zaltaNexIcon
                    val zaltaNexTitle = UiResources.string(R.string.engineer_band_lock_title, composer)
                    val zaltaNexSubtitle = UiResources.string(R.string.menu_engineer_band_lock_subtitle, composer)
                    val zaltaNexNavigatorChanged = composer.changedInstance(navigator)
                    var zaltaNexSlot = composer.rememberedValue()
                    if (zaltaNexNavigatorChanged || zaltaNexSlot === empty) {
                        zaltaNexSlot = NavigateAction(navigator, 16)
                        composer.updateRememberedValue(zaltaNexSlot)
                    }
                    // The last entry ends the menu with no divider after it.
                    MenuEntries.menuItem(zaltaNexIcon, zaltaNexTitle, zaltaNexSubtitle, zaltaNexSlot as () -> Any?, composer, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val pluginState: ReadableState = primary as WritableState
                val model = secondary as PluginShareViewModel
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kind 20 lists plugin candidates in a full-width column capped at height 320
                    // that scrolls vertically once the cards outgrow that height.
                    val listModifier = ScrollModifiers.verticalScroll(
                        SizeModifiers.maxHeight(SizeModifiers.fillMaxWidth(modifierRoot, 1.0f), 320f),
                        ScrollModifiers.rememberScroll(composer), true
                    )
                    val columnPolicy = ColumnLayouts.column(Arrangements.spacedBy(8f), Alignments.start, composer, 6)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, listModifier)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.setNodeValue(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    RuntimeHelpers.setNodeValue(composer, locals, NodeSetters.setLocals)
                    RuntimeHelpers.setCompositeKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                    RuntimeHelpers.applyNodeUpdate(composer, NodeSetters.nodeUpdate)
                    RuntimeHelpers.setNodeValue(composer, materialized, NodeSetters.setModifier)
                    // A replace group wraps the loop so the number of emitted cards can change
                    // between compositions; end(false) closes it before end(true) closes the
                    // column node.
                    composer.startReplaceGroup(1466993049)
                    // One outlined card per candidate; the stroke colour comes from the palette's
                    // outline and the card body is built from the item and view model.
                    for (item in (pluginState.value as PluginShareState).candidates as List<PluginDownloadCandidateItem>) {
                        MaterialParts.card(
                            SizeModifiers.fillMaxWidth(modifierRoot, 1.0f), null, null, null,
                            ScrollModifiers.outlineStroke((composer.consume(PaletteLocals.current) as ColorPalette).outline, 1f),
                            ComposableBodies.remember(759081498, CardContentLambda(8, item, model), composer),
                            composer, 196614, 14
                        )
                    }
                    composer.end(false)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val onDismiss = primary as () -> Any?
                val model = secondary as PluginShareViewModel
                val composer = first as UiComposer
                MenuEntries.pluginShareDialog(onDismiss, model, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            22 -> {
                val onClick = primary as () -> Any?
                val actionState = secondary as ActionState
                val composer = first as UiComposer
                val changed = second as Int
                // Kind 22 draws a text button that is disabled while actionState.loading is true;
                // its label is built from the same action state.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    MaterialParts.textButton(
                        onClick, null, !actionState.loading, null, null, null,
                        ComposableBodies.remember(696950321, ButtonContentLambda(11, actionState), composer),
                        composer, 805306368, 506
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val source = primary as MenuDataProvider
                val popupState = secondary as MenuPopupState
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kind 23 remembers a derived state over source.data and recreates it when the
                    // source changes; reading its value during composition recomposes this body
                    // when the menu data changes.
                    val sourceChanged = composer.changed(source)
                    var dataSlot = composer.rememberedValue()
                    if (sourceChanged || dataSlot === empty) {
                        dataSlot = RuntimeHelpers.derivedState(
                            FunctionRef(
                                0, source, MenuDataProvider::class.java, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0,
                                7
                            )
                        )
                        composer.updateRememberedValue(dataSlot)
                    }
                    // The derived value is cast to ContextMenuContent and shown in the captured
                    // popup state.
                    MenuPopup.show(popupState, (dataSlot as ReadableState).value as ContextMenuContent, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val popupState = primary as MenuPopupState
                val data = secondary as ContextMenuContent
                val composer = first as UiComposer
                // Kind 24 shows a popup for data already captured, with no derived state.
                MenuPopup.show(popupState, data, composer, RuntimeHelpers.changedFlags(1))
                Unit
            }
            25 -> {
                val icon = primary as DrawableIcon
                val drawable = secondary as Drawable?
                val composer = first as UiComposer
                // Kind 25 draws the captured drawable, which may be null, through the icon.
                icon.draw(drawable, composer, RuntimeHelpers.changedFlags(49))
                Unit
            }
            // Kind 26 needs the remembered hotspot state, so its body lives in hotspotContent.
            26 -> hotspotContent(first, second)
            27 -> {
                val label = primary as String
                val value = secondary as Boolean?
                val composer = first as UiComposer
                // Kind 27 shows a labelled info row whose value may be null.
                HotspotSections.infoRow(label, value, composer, RuntimeHelpers.changedFlags(7))
                Unit
            }
            28 -> {
                val scrollPosition = primary as ScrollPosition
                val panelState: ReadableState = secondary as WritableState
                val composer = first as UiComposer
                val changed = second as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kind 28 shows the panel text in a full-size area that scrolls with the
                    // captured ScrollPosition, styled with the body style from the type scale.
                    val text = (panelState.value as TextPanelState).text
                    val style = (composer.consume(TypeLocals.current) as TypeScale).body
                    TextLabel.show(
                        text, ScrollModifiers.verticalScroll(SizeModifiers.fillMaxSize, scrollPosition, true), 0L, 0L,
                        null, null, null, 0L, null, 0L, 0, false, 0, 0,
                        style, composer, 0, 0, 131068
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                val visibleState = primary as WritableState
                val handler = secondary as ConfirmHandler
                val composer = first as UiComposer
                val changed = second as Int
                // Every kind not matched above ends up here: a row of a dismiss button and a
                // confirm button spaced 8 apart and aligned to the top.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val rowPolicy = RowLayouts.row(Arrangements.spacedBy(8f), Alignments.top, composer, 6)
                    val keyHash = composer.compositeKeyHash.hashCode()
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifierRoot)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    RuntimeHelpers.setNodeValue(composer, rowPolicy, NodeSetters.setMeasurePolicy)
                    RuntimeHelpers.setNodeValue(composer, locals, NodeSetters.setLocals)
                    RuntimeHelpers.setCompositeKeyHash(composer, keyHash, NodeSetters.setKeyHash)
                    RuntimeHelpers.applyNodeUpdate(composer, NodeSetters.nodeUpdate)
                    RuntimeHelpers.setNodeValue(composer, materialized, NodeSetters.setModifier)
                    // The dismiss action toggles the visibility state and is rebuilt when that
                    // state object changes.
                    val visibleChanged = composer.changed(visibleState)
                    var dismissSlot = composer.rememberedValue()
                    if (visibleChanged || dismissSlot === empty) {
                        dismissSlot = StateToggleAction(visibleState, 8)
                        composer.updateRememberedValue(dismissSlot)
                    }
                    MaterialParts.textButton(
                        dismissSlot as () -> Any?, null, false, null, null, null, ButtonLabels.dismissLabel,
                        composer, 805306368, 510
                    )
                    // The confirm action pairs the handler with the visibility state and is
                    // rebuilt when either changes, so it always holds the current handler.
                    val confirmChanged = composer.changedInstance(handler) or composer.changed(visibleState)
                    var confirmSlot = composer.rememberedValue()
                    if (confirmChanged || confirmSlot === empty) {
                        confirmSlot = PairedAction(12, handler, visibleState)
                        composer.updateRememberedValue(confirmSlot)
                    }
                    MaterialParts.textButton(
                        confirmSlot as () -> Any?, null, false, null, null, null, ButtonLabels.confirmLabel,
                        composer, 805306368, 510
                    )
                    // Closes the row node opened by startReusableNode.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
