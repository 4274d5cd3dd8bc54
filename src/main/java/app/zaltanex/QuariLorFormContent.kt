/*
 * Wraps the cell-query form's 21 values and states so the hand-driven screen can pass them where a
 * Column's content lambda of (ColumnScope, Composer, Int) is expected. invoke never reads the
 * scope. It builds a QuariLorCard from the stored values and runs that card's QuariLorCard
 * composable on the composer it is given, so the form draws inside whatever Column calls it.
 */
package app.zaltanex

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.quarilor.QuariLorState
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import radio.nrca.CellInfoModel

/**
 * The form card's content of the hand-driven [QuariLorScreen]: [QuariLorCard] on the same 21 values, in its
 * order, with the states typed as the card reads them.
 */
@Suppress("UNCHECKED_CAST")
internal class QuariLorFormContent(
    private val eci: g1.x0_2<*>,
    private val eciError: Boolean,
    private val eciText: String?,
    private val tac: Int?,
    private val arfcn: Int?,
    private val pci: Int?,
    private val cellId: Int?,
    private val radioType: g1.x0_2<*>,
    private val tacState: g1.x0_2<*>,
    private val tacError: Boolean,
    private val arfcnState: g1.x0_2<*>,
    private val arfcnError: Boolean,
    private val pciState: g1.x0_2<*>,
    private val pciError: Boolean,
    private val cellIdState: g1.x0_2<*>,
    private val cellIdError: Boolean,
    private val cell: CellInfoModel,
    private val enabled: Boolean,
    private val context: Context,
    private val viewModel: MenuQuariLorViewModel,
    private val uiState: g1.v2<*>,
) : (ColumnScope, Composer, Int) -> Unit {
    /**
     * The casts assume each state object handed in is the MutableState or State the card reads. A
     * value of another type fails with ClassCastException when the block runs. The String or
     * RadioType part is unchecked, so a wrong element type shows up only when the card reads the
     * value.
     */
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        // At runtime a composable lambda is a function of (Composer, Int). The cast below lets the
        // card run on the caller's composer, with the caller's changed flags passed through
        // unchanged.
        val content: @Composable () -> Unit = {
            QuariLorCard(
                eci as MutableState<String>, eciError, eciText, tac, arfcn, pci, cellId,
                radioType as MutableState<RadioType>, tacState as MutableState<String>, tacError,
                arfcnState as MutableState<String>, arfcnError, pciState as MutableState<String>, pciError,
                cellIdState as MutableState<String>, cellIdError, cell, enabled, context, viewModel, uiState as State<QuariLorState>,
            ).QuariLorCard()
        }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
