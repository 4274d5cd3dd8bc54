/*
 * Picks the first non-empty list in a fixed priority order.
 */
package cellsource

import qmi.BandQueryResult
import qmi.Cell
import qmi.CellSource

/**
 * Where the cells to show come from: the modem's own reading first, then the cells of the
 * slot's quick selection, then those the screen holds.
 */
fun detectSource(query: BandQueryResult, cells: List<Cell>, slotCells: List<Cell>): CellSource = when {
    // With an empty modem reading, one quick cell and ten screen cells, the result is QUICK.
    query.cells.isNotEmpty() -> CellSource.MODEM
    slotCells.isNotEmpty() -> CellSource.QUICK
    cells.isNotEmpty() -> CellSource.SCREEN
    else -> CellSource.UNKNOWN
}
