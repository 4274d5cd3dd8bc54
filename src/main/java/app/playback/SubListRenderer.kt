/*
 * Formats a cell as a one-line label showing its position in items, rat, tac, pci and nci.
 */
package app.playback

import radio.nrca.CellInfoModel

class SubListRenderer(
    private val items: List<Any?>,
    private val variant: Int = 0
) : (Any?) -> CharSequence {
    override fun invoke(cell: Any?): CharSequence = render(cell as CellInfoModel)

    fun render(cell: CellInfoModel): String {
        // A cell that is not in items gives Sub0.
        val n = items.indexOf(cell) + 1
        val type = cell.rat
        val tac = cell.tac
        val pci = cell.pci
        val ci = cell.nci
        return "Sub$n $type TAC=$tac PCI=$pci CI=$ci"
    }
}
