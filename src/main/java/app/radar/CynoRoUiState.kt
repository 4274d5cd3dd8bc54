package app.radar

import android.net.Uri
import radio.nrca.CellInfoModel
import ce.BinScan

/**
 * UI state of the signal scan screen.
 */
data class CynoRoUiState(
    val running: Boolean = false,
    val headingDeg: Float = 0f,
    val sims: List<CellInfoModel> = emptyList(),
    val selectedSubId: Int? = null,

    val coveredBins: Set<Int> = emptySet(),
    val binsPreviewRsrp: Map<Int, Int?> = emptyMap(),
    val binsPreviewSinr: Map<Int, Int?> = emptyMap(),
    val targetBin: Int = 0,
    val dwellMs: Long = 0L,
    val dwellNeedMs: Long = 3000L,
    val progressText: String? = null,

    val lastSignal: CellInfoModel? = null,
    val lastSession: BinScan? = null,

    val lastSavedUri: Uri? = null,
    val savedList: List<SavedSessionItem> = emptyList(),

    val error: String? = null,
)
