/*
 * Holds the band-lock screen's data: a band configuration keyed by RAT name, what a modem query
 * returns, quick selections and awaited cells, and the cleanup applied before bands are set. Band
 * lists hold plain Int band numbers. NR is the one RAT whose empty list can survive normalizeBands
 * and still carry meaning.
 */
package qmi

/**
 * A band set per RAT ("gsm", "wcdma", "lte", "nr", the helper's band groups), with the label and
 * subtitle the screen shows for it. An empty list lets the modem use every band of that RAT.
 */
data class BandInfo(
    val rats: Map<String, List<Int>>,
    val label: String = "",
    val subtitle: String = "",
)

/** The modem's band configuration and, when the modem told it, the bands its hardware supports. */
data class BandQueryResult(
    val current: BandInfo,
    val supported: BandInfo?,
    val cells: List<Cell> = emptyList(),
)

/** A read of [slot]'s band configuration through [repository]; [withCells] also reads the serving cells. */
data class BandQueryRequest(val repository: BandRepository, val slot: Int, val withCells: Boolean)

/** A cell to wait for: its RAT ("lte" or "nr"), channel (EARFCN or NR-ARFCN) and PCI. */
data class Cell(val rat: String, val arfcn: Long, val pci: Int)

/** Where the cells the screen shows come from. */
enum class CellSource { UNKNOWN, MODEM, QUICK, SCREEN }

/** A quick selection either keeps the RAT mode alone or locks the RAT's bands. */
enum class RatMode { RAT, BAND }

/** A quick selection on a SIM [slot] (1-based): a [rat] of [BandInfo.rats] and what to do with it. */
data class BandSelection(val slot: Int, val mode: RatMode, val rat: String)

/** The editable copy of a queried configuration, which edits start from. */
fun BandInfo.pending(): BandInfo = copy(rats = rats.mapValues { it.value.toList() })

/**
 * Sorts and de-duplicates each RAT's bands and drops those the hardware doesn't support (when
 * known). A RAT left with no band is dropped, except NR with [keepNr]: an empty NR list keeps
 * every NR band on.
 */
fun normalizeBands(bands: BandInfo, supported: BandInfo?, keepNr: Boolean, label: String, subtitle: String): BandInfo {
    // A RAT absent from supported, or a null supported, keeps all its bands. For example, lte [3,
    // 1, 3, 7] with supported lte [1, 3] becomes [1, 3]. An lte list left empty is dropped and
    // never sent; an empty nr list stays only when keepNr is set.
    val rats = bands.rats.mapValues { (rat, list) ->
        val allowed = supported?.rats?.get(rat)
        // Duplicates are removed before sorting, and the filter runs last, so the result is
        // ascending and holds no repeats.
        list.distinct().sorted().filter { allowed == null || it in allowed }
    }.filter { (rat, list) -> list.isNotEmpty() || (rat == NR && keepNr) }
    // The label and subtitle of bands are not carried over; the passed ones replace them.
    return BandInfo(rats, label, subtitle)
}

/**
 * The RAT key normalizeBands checks for keepNr. It matches the "nr" entry of BandRepository's
 * RATS.
 */
internal const val NR = "nr"
