/*
 * Holds the band-lock screen's state as an immutable data class that changes by copy, with
 * defaults for a first start on slot 1 with NR kept. MessageType sets how long a message stays,
 * and each request type stamps a wait for one slot with its start time.
 */
package zaltanex

import qmi.BandInfo
import qmi.BandQueryResult
import qmi.BandSelection
import qmi.Cell
import qmi.CellSource

/**
 * The band-lock screen: the selected SIM [slot] (1-based), the last query and the bands being
 * edited, the message shown ([error] or [info], of [messageType]) and the cells seen per slot.
 * [nrLocked] marks bands that lock NR through a quick selection; [keepNr] keeps NR on while LTE
 * bands are edited.
 */
data class UiState(
    val busy: Boolean = false,
    val error: String? = null,
    val info: String? = null,
    val messageType: MessageType = MessageType.INFO,
    val slot: Int = 1,
    val query: BandQueryResult? = null,
    val bands: BandInfo? = null,
    val nrLocked: Boolean = false,
    val selection: BandSelection? = null,
    val label: String = "",
    val subtitle: String = "",
    val cellMap: Map<Int, List<Cell>> = emptyMap(),
    val cells: List<Cell> = emptyList(),
    val source: CellSource = CellSource.UNKNOWN,
    val keepNr: Boolean = true,
)

/** The kinds of message and how long each stays on screen. */
enum class MessageType(val displayMillis: Long) {
    /**
     * ERROR stays 5000 ms, SUCCESS 2500 ms, and INFO 4000 ms between them.
     */
    ERROR(5000L),
    SUCCESS(2500L),
    INFO(4000L),
}

/** A wait, started at [startedAt], for one of [cells] to serve [slot]. */
data class QuickRequest(val slot: Int, val startedAt: Long, val cells: List<Cell>)

/** A wait, started at [startedAt], for [slot] to camp on one of [bands]. */
data class TargetRequest(val slot: Int, val bands: BandInfo, val startedAt: Long)
