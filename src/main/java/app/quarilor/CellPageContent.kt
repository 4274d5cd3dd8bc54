/*
 * Renders one pager page as a cell-info card, keyed by the entry of pageIndices at that page
 * position. A missing model is replaced by a placeholder built from that key, and the card is
 * highlighted when its key is selected or still loading.
 */
package app.quarilor

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import radio.nrca.CellInfoModel

/** 分页内容：显示该页对应的小区信息，尚未加载时显示占位 */
class CellPageContent(
    val pageIndices: List<Int>,
    val cellInfoByPage: Map<Int, CellInfoModel>,
    val loadingKeys: Map<Int, Any?>?,
    val onPageSelected: () -> Unit,
    val pageStart: Int?,
    val pageEnd: Int?,
    val selectedPageState: MutableState<Int>
) {
    @Composable
    operator fun invoke(s: PagerScope, page: Int) {
        // The page position is mapped through pageIndices, so pageIndices must be at least as long
        // as the pager's page count or this lookup throws.
        val cellInfo = pageIndices[page]
        val cellInfo2 = cellInfoByPage[cellInfo] ?: CellInfoModel(
            false, false, false,
            null, null, null, null, null, null, null, null, null, null, null,
            null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
            "加载中...", 0L, cellInfo, -1, 3145727
        )
        // Highlighted when the key equals selectedPageState or appears in loadingKeys; a null
        // loadingKeys counts as not loading.
        showQuariLorCard(
            Modifier.fillMaxSize(1.0F),
            cellInfo2,
            cellInfo == selectedPageState.value || loadingKeys?.containsKey(cellInfo) == true,
            onPageSelected,
            pageStart,
            pageEnd
        )
    }
}
