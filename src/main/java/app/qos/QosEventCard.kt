/*
 * Shows a card of per-subscription QoS metrics and the last network-wide QoS event. The data comes
 * either from passed-in values or from the view model's live flows. QosEventCard picks the source,
 * keeps the selected SIM index in remembered state and hands everything to qosCard. qosCard draws
 * a column with a title row, an update line, the SIM selector, four rows of metric cells and the
 * event section. Passing metrics moves both the map and the event off live data, so a replayed
 * sample is never mixed with a live event.
 */
package app.qos

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.state.CellMetrics
import app.cell.B
import app.cell.hc_2
import app.cell.i
import app.cell.ic_2
import app.cell.k
import app.cell.k1_2
import app.cell.ob
import app.cell.s
import app.dispatch4.j
import com.welrelor.networkhelper.R
import d0.g1_2
import d0.i_2
import d0.t1_2
import d0.v_2
import d0.y1_2
import diag.qos.QosMetricCell
import diag.qos.QosSections
import g1.*
import i3.l_2
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import simqos.PerSimQos
import u1.o_2
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import com.welrelor.networkhelper.model.network.GlobalQosEvent
import diag.qos.QosSectionRenderer
import com.welrelor.networkhelper.model.network.QosData
import com.welrelor.networkhelper.viewmodel.signal.QosViewModel

/**
 * The QoS values the hooked phone process reported, per subscription, and the last network-wide
 * event: [metrics] and [event] (a played-back sample's) when given, else the live ones of
 * [viewModel]. Nothing shows while there are none.
 */
@Composable
fun QosEventCard(modifier: Modifier?, viewModel: QosViewModel, metrics: Map<*, *>?, event: GlobalQosEvent?) {
    val live by viewModel.qosBySubId.collectAsState()
    val liveEvent by viewModel.globalEvent.collectAsState()
    val bySubId = metrics ?: live
    // When metrics is given, the live event is never used, even if event is null. A replayed
    // sample without an event therefore shows no event at all.
    val shownEvent = event ?: liveEvent.takeIf { metrics == null }
    // Returning before remember drops selectedSim, so when the data goes empty and comes back, the
    // selection starts again at index 0.
    if (bySubId.isEmpty() && shownEvent == null) return
    val selectedSim = remember { mutableIntStateOf(0) }
    // The keys keep the map's own iteration order, which decides which sub id sits at each
    // selector index.
    val subIds = bySubId.keys.toList()
    // An index with no key, such as 1 when only one subscription is left, looks up null and gives
    // a null QosData. qosCard then shows the waiting text and the empty per-SIM text.
    val shown = bySubId[subIds.getOrNull(selectedSim.intValue)] as QosData?
    Card(modifier = modifier ?: Modifier.fillMaxWidth()) {
        // Labels read "Sub " followed by the sub id, for example "Sub 3"; expanded is always false
        // from this caller.
        qosCard(subIds.map { "Sub $it" }, false, selectedSim, shown?.let { CellMetrics(it.values) }, shownEvent, shown, currentComposer, 0)
    }
}

/**
 * The per-SIM QoS card (the first commit's `QosCardContent` kind 0, moved here): title and update time, the SIM
 * selector, the selected SIM's eight metric cells and the network-wide event.
 */
@Suppress("UNCHECKED_CAST")
private fun qosCard(simItems: List<*>, expanded: Boolean, selectedSim: d1_2, perSimQos: PerSimQos?, globalEvent: GlobalQosEvent?, qosData: QosData?, composer: r_2, changed: Int) {
                // The body runs only when this test passes; otherwise V is called and nothing is
                // drawn.
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    val modifier = o_2.a
                    val fullWidth = y1_2.d(modifier, 1.0f)
                    val spacing = 14f
                    // padded applies 16 together with the same 14 that sets the gap between the
                    // column's children.
                    val padded = d0.c_2.z(fullWidth, 16f, spacing)
                    val columnArrangement = i_2.g(spacing)
                    val start = u1.c_2.m
                    val columnPolicy = v_2.a(columnArrangement, start, composer, 6)
                    // Hash and locals are read before the node opens and are passed to its setters
                    // below.
                    val columnHash = composer.T.hashCode()
                    val columnLocals = composer.l()
                    val columnModifier = u1.a_2.c(composer, padded)
                    val nodeConstructor = t2.g_2.b
                    // Each node's setters run in a fixed order of measure policy, locals, hash,
                    // update and modifier, and every opened node is closed with p(true) further
                    // down.
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    val setMeasurePolicy = t2.g_2.f
                    s_2.H(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = t2.g_2.e
                    s_2.H(composer, columnLocals, setLocals)
                    val setHash = t2.g_2.g
                    s_2.y(composer, columnHash, setHash)
                    val updateNode = t2.g_2.h
                    s_2.D(composer, updateNode)
                    val setModifier = t2.g_2.d
                    s_2.H(composer, columnModifier, setModifier)

                    // The header row spans the full width; its first child is the title column,
                    // which takes weight as its modifier.
                    val rowModifier = y1_2.d(modifier, 1.0f)
                    val rowPolicy = t1_2.a(i_2.g, u1.c_2.j, composer, 6)
                    val rowHash = composer.T.hashCode()
                    val rowLocals = composer.l()
                    val rowMaterialized = u1.a_2.c(composer, rowModifier)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    s_2.H(composer, rowPolicy, setMeasurePolicy)
                    s_2.H(composer, rowLocals, setLocals)
                    s_2.y(composer, rowHash, setHash)
                    s_2.D(composer, updateNode)
                    s_2.H(composer, rowMaterialized, setModifier)

                    if (!(1.0f > 0.0)) {
                        e0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = g1_2(1.0f, true)
                    // The title column stacks the title and the update line with a gap value of 2.
                    val titlePolicy = v_2.a(i_2.g(2f), start, composer, 6)
                    val titleHash = composer.T.hashCode()
                    val titleLocals = composer.l()
                    val titleModifier = u1.a_2.c(composer, weight)
                    composer.e0()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.o0()
                    }
                    s_2.H(composer, titlePolicy, setMeasurePolicy)
                    s_2.H(composer, titleLocals, setLocals)
                    s_2.y(composer, titleHash, setHash)
                    s_2.D(composer, updateNode)
                    s_2.H(composer, titleModifier, setModifier)
                    ob.d(
                        xg.a_2.K(R.string.qos_title, composer), null, 0L, 0L, null, l_2.e, null, 0L, null, 0L, 0, false,
                        0, 0, (composer.j(ic_2.a) as hc_2).i, composer, 1572864, 0, 131006
                    )

                    // updated stays null only when qosData is null, and the waiting text replaces
                    // it below.
                    var updated: String?
                    if (qosData != null) {
                        // A timestamp of zero or less shows "-" instead of a date.
                        if (qosData.timestamp <= 0L) {
                            updated = "-"
                        } else {
                            // Example: 1700000000 is below 10^12, so it is read as seconds and
                            // becomes 1700000000000 ms.
                            var millis = qosData.timestamp
                            // values below 10^12 are taken as seconds
                            if (millis < 1000000000000L) {
                                // Anything at or above 10^12, such as 1700000000000, skips this
                                // step and is kept as milliseconds.
                                millis *= 1000L
                            }
                            // Formatting uses the device's current time zone, so the same
                            // timestamp reads differently on devices set to other zones.
                            val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
                                .withZone(ZoneId.systemDefault())
                            // If formatting fails, the raw millisecond count is shown instead.
                            updated = runCatching { formatter.format(Instant.ofEpochMilli(millis)) }
                                .getOrElse { millis.toString() }
                        }
                    } else {
                        updated = null
                    }
                    // A null value means no QoS data has arrived yet, so the waiting text is
                    // shown.
                    if (updated == null) {
                        // Both arms open and close a group with a distinct key, so the composer
                        // sees the same structure whichever way the branch goes.
                        composer.b0(742245295)
                        updated = xg.a_2.K(R.string.qos_waiting, composer)
                        composer.p(false)
                    } else {
                        composer.b0(742244427)
                        composer.p(false)
                    }
                    // Whichever text won (a formatted time, "-", the raw count or the waiting
                    // text) becomes the only argument of the qos_updated string.
                    val updatedText = xg.a_2.L(R.string.qos_updated, arrayOf<Any?>(updated), composer)
                    val fontSize = j.p(11)
                    val colorSchemeLocal = c1.l1_2.a
                    ob.d(
                        updatedText, null, (composer.j(colorSchemeLocal) as k1_2).s, fontSize, null, null, null, 0L,
                        null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122
                    )
                    // These close the title column and the header row opened above.
                    composer.p(true)
                    composer.p(true)

                    val empty = simItems.isEmpty()
                    // The SIM selector is hidden when there are no SIM items, but a group is still
                    // opened to keep the composition structure stable.
                    if (!empty) {
                        composer.b0(-283164136)
                        // QosEventCard indexes its sub id list with this same value, so the
                        // selector's index and the data shown agree.
                        val selected = selectedSim.i()
                        val selectionChanged = composer.f(selectedSim)
                        var onSelect = composer.P()
                        // The selection callback is remembered and rebuilt only when selectedSim
                        // changes.
                        if (selectionChanged || onSelect === m_2.a) {
                            onSelect = c1.a6_2(selectedSim, 1)
                            composer.l0(onSelect)
                        }
                        // The callback is cast to (Int) -> Unit; the selector also receives the
                        // items, the current index and the expanded flag.
                        QosSections.simSelector(simItems, selected, expanded, onSelect as (Int) -> Unit, composer, 0)
                    } else {
                        composer.b0(-287495983)
                    }
                    composer.p(false)
                    // The same call with 0.55 sits between the header and the metrics, and again
                    // between the metrics and the event section.
                    c1.t_2.g(null, 0.0f, b2.r_2.b((composer.j(colorSchemeLocal) as k1_2).B, 0.55f), composer, 0, 3)
                    // perSimQos is null whenever the selected SIM has no QosData, and then one
                    // empty text replaces all eight cells.
                    if (perSimQos == null) {
                        composer.b0(-282749077)
                        ob.d(
                            xg.a_2.K(R.string.qos_empty_per_sim, composer), null,
                            (composer.j(colorSchemeLocal) as k1_2).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0, (composer.j(ic_2.a) as hc_2).k, composer, 0, 0, 131066
                        )
                        composer.p(false)
                    } else {
                        composer.b0(-282311233)
                        // Every cell wraps the same perSimQos and expanded flag and differs only
                        // in its index. Each index from 0 to 7 appears exactly once across the
                        // four rows.
                        QosSections.metricRow(
                            o1.k.c(-788352150, QosMetricCell(perSimQos, expanded, 1), composer),
                            o1.k.c(-1182755989, QosMetricCell(perSimQos, expanded, 2), composer), composer, 54
                        )
                        QosSections.metricRow(
                            o1.k.c(-18205471, QosMetricCell(perSimQos, expanded, 3), composer),
                            o1.k.c(-1083172702, QosMetricCell(perSimQos, expanded, 4), composer), composer, 54
                        )
                        QosSections.metricRow(
                            o1.k.c(630021986, QosMetricCell(perSimQos, expanded, 5), composer),
                            o1.k.c(-434945245, QosMetricCell(perSimQos, expanded, 6), composer), composer, 54
                        )
                        // Eight metric cells in four rows of two; index 0 fills the last slot.
                        QosSections.metricRow(
                            o1.k.c(1278249443, QosMetricCell(perSimQos, expanded, 7), composer),
                            o1.k.c(213282212, QosMetricCell(perSimQos, expanded, 0), composer), composer, 54
                        )
                        composer.p(false)
                    }
                    c1.t_2.g(null, 0.0f, b2.r_2.b((composer.j(colorSchemeLocal) as k1_2).B, 0.55f), composer, 0, 3)
                    // globalEventSection is called even when globalEvent is null; nothing here
                    // skips it.
                    QosSections.globalEventSection(globalEvent, expanded, composer, 0)
                    // This closes the outer column.
                    composer.p(true)
                } else {
                    composer.V()
                }
}
