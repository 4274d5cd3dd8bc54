/*
 * Builds the cell-query screen: a vertically scrolling column holding a title, a card with the
 * query form, and a section driven by the current uiState value. Apart from the padding and scroll
 * state, every constructor value goes unchanged into QuariLorFormContent. uiState is also read
 * here on each invocation to choose the section below the form: idle text, a c7_2 element with
 * loading text, an error card, or a result card. The result card is followed by one parameter row
 * per LTE or NR entry, or by a localized no-data line when the list is empty.
 */
package app.zaltanex

import android.content.Context
import radio.nrca.CellInfoModel
import app.quarilor.QuariLorState
import app.quarilor.ErrorState
import app.quarilor.Idle
import app.quarilor.Loading
import app.quarilor.LteResult
import app.quarilor.NrResult
import app.cell.a9_2
import app.cell.c7_2
import app.cell.hc_2
import app.cell.ic_2
import app.cell.ob
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.viewmodel.menu.MenuQuariLorViewModel
import d0.y1_2
import g1.v2
import x.t1_2
import app.cell.g
import app.cell.l
import g1.*

class QuariLorScreen(
    val topPadding: Float,
    val scrollState: t1_2,
    val eci: g1.x0_2<*>,
    val eciError: Boolean,
    val eciText: String?,
    val tac: Int?,
    val arfcn: Int?,
    val pci: Int?,
    val cellId: Int?,
    val radioType: g1.x0_2<*>,
    val tacState: g1.x0_2<*>,
    val tacError: Boolean,
    val arfcnState: g1.x0_2<*>,
    val arfcnError: Boolean,
    val pciState: g1.x0_2<*>,
    val pciError: Boolean,
    val cellIdState: g1.x0_2<*>,
    val cellIdError: Boolean,
    val cell: CellInfoModel,
    val enabled: Boolean,
    val context: Context,
    val viewModel: MenuQuariLorViewModel,
    uiState: v2<*>,
) : vg.f_2 {
    // Stored as a property so the same holder reaches both the form content and the state check
    // further down.
    val uiState: v2<*> = uiState

    // Runs the whole layout only when composer.S returns true and calls composer.V() otherwise.
    override fun invoke(o2: Any?, o3: Any?): Any? {
        val composer = o2 as g1.r_2
        val tags = o3 as Int
        // The second argument is false only when the low two bits of tags equal 2. For example,
        // tags 2 or 6 give false, while 0, 1 or 3 give true.
        if (composer.S(tags and 1, (tags and 3) != 2)) {
            // Padding 18 on all sides, plus topPadding added at the top, then scrolling tied to
            // scrollState.
            val columnModifier = x.m_2.t(
                d0.c_2.C(d0.c_2.y(y1_2.c, 18), 0.0f, topPadding, 0.0f, 0.0f, 13),
                scrollState,
                true
            )
            // Children are spaced by 12.
            val measurePolicy = d0.v_2.a(d0.i_2.g(12), u1.c_2.m, composer, 6)
            val keyHash = composer.T.hashCode()
            val localMap = composer.l()
            val materialized = u1.a_2.c(composer, columnModifier)
            // Create or reuse the scrollable column layout node and apply its settings
            val factory = t2.g_2.b
            composer.e0()
            if (composer.S) {
                composer.k(factory)
            } else {
                composer.o0()
            }
            g1.s_2.H(composer, measurePolicy, t2.g_2.f)
            g1.s_2.H(composer, localMap, t2.g_2.e)
            g1.s_2.y(composer, keyHash, t2.g_2.g)
            g1.s_2.D(composer, t2.g_2.h)
            g1.s_2.H(composer, materialized, t2.g_2.d)
            val title = xg.a_2.K(R.string.cell_query_title, composer)
            val typographyKey = ic_2.a
            ob.d(title, null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyKey) as hc_2).g, composer, 0, 0, 131070)
            val baseModifier = u1.o_2.a
            // A full-width card whose content is the query form. It receives the same uiState
            // holder that this method reads below.
            c1.t_2.c(
                y1_2.d(baseModifier, 1.0f),
                null,
                null,
                null,
                null,
                o1.k.c(
                    1868917,
                    QuariLorFormContent(
                        eci,
                        eciError,
                        eciText,
                        tac,
                        arfcn,
                        pci,
                        cellId,
                        radioType,
                        tacState,
                        tacError,
                        arfcnState,
                        arfcnError,
                        pciState,
                        pciError,
                        cellIdState,
                        cellIdError,
                        cell,
                        enabled,
                        context,
                        viewModel,
                        uiState
                    ),
                    composer
                ),
                composer,
                196614,
                30
            )
            // The cast fails with ClassCastException if the holder contains anything that is not a
            // QuariLorState.
            val state = uiState.value as QuariLorState
            // Each branch opens with composer.b0 using its own constant and closes with
            // composer.p(false). The result branches nest a second b0/p pair for the empty and
            // non-empty cases.
            when (state) {
                Idle -> {
                    composer.b0(1328665369)
                    ob.d(xg.a_2.K(R.string.cell_query_idle, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyKey) as hc_2).l, composer, 0, 0, 131070)
                    composer.p(false)
                }
                Loading -> {
                    composer.b0(1328842193)
                    // Full-width c7_2 element shown above the loading text.
                    c7_2.d(0.0f, 0, 6, 0L, 0L, composer, y1_2.d(baseModifier, 1.0f))
                    ob.d(xg.a_2.K(R.string.cell_query_loading, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyKey) as hc_2).l, composer, 0, 0, 131070)
                    composer.p(false)
                }
                is ErrorState -> {
                    composer.b0(1329101787)
                    // The whole ErrorState is passed to a9_2 with selector 5.
                    c1.t_2.c(y1_2.d(baseModifier, 1.0f), null, null, null, null, o1.k.c(-143759819, a9_2(5, state), composer), composer, 196614, 30)
                    composer.p(false)
                }
                is LteResult -> {
                    composer.b0(1329770302)
                    val resp = state.resp
                    // The header card is drawn before the empty check, so it appears even when
                    // there are no rows.
                    c1.t_2.c(y1_2.d(baseModifier, 1.0f), null, null, null, null, o1.k.c(782994934, a9_2(6, resp), composer), composer, 196614, 30)
                    // An empty list shows the no-LTE line. Otherwise rows are drawn in list order,
                    // one LteParamRow each.
                    if (resp.data.isEmpty()) {
                        composer.b0(1330477071)
                        ob.d(xg.a_2.K(R.string.cell_query_no_lte, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyKey) as hc_2).l, composer, 0, 0, 131070)
                        composer.p(false)
                    } else {
                        composer.b0(1330622151)
                        resp.data.forEach { row ->
                            LteParamRow(row, composer, 0)
                        }
                        composer.p(false)
                    }
                    // Closes the group opened for the LteResult branch, after the inner group has
                    // been closed.
                    composer.p(false)
                }
                is NrResult -> {
                    composer.b0(1330880815)
                    val resp = state.resp
                    // Same layout as the LTE branch, with selector 7 and NrParamRow.
                    c1.t_2.c(y1_2.d(baseModifier, 1.0f), null, null, null, null, o1.k.c(1709749687, a9_2(7, resp), composer), composer, 196614, 30)
                    // An empty list shows the no-NR line instead of rows.
                    if (resp.data.isEmpty()) {
                        composer.b0(1332062256)
                        ob.d(xg.a_2.K(R.string.cell_query_no_nr, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, (composer.j(typographyKey) as hc_2).l, composer, 0, 0, 131070)
                        composer.p(false)
                    } else {
                        composer.b0(1332206437)
                        resp.data.forEach { item ->
                            NrParamRow(item, composer, 0)
                        }
                        composer.p(false)
                    }
                    composer.p(false)
                }
                else -> {
                    // Reached only by a QuariLorState other than the five handled above. The group
                    // is closed before the exception is thrown.
                    composer.b0(-95685429)
                    composer.p(false)
                    throw androidx.fragment.app.b0_2(0)
                }
            }
            // Runs after whichever state branch was drawn, at the end of the column.
            composer.p(true)
        } else {
            composer.V()
        }
        return Unit
    }
}
