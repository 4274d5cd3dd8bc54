/*
 * Draws one of several small card bodies chosen by an integer kind, casting the single value slot
 * to the type that kind expects. invoke wraps the chosen body in a composable lambda and runs it
 * on the handed composer with the caller's changed flags. The scope argument is read only by kind
 * 10, which expects the list of tab positions.
 */
package app.cell

import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.quarilor.ErrorState
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.model.menu.LteQuariLorResp
import com.welrelor.networkhelper.network.model.NrQuariLorResp

/**
 * Card bodies that R8 merged into one class, chosen by [kind]: 5 why a cell query failed ([ErrorState]), 6 and 7
 * how many LTE or NR cells its answer holds, 10 the indicator under the tab of a pager's page (the multi-SIM panel).
 */
class a9_2(private val kind: Int, private val value: Any?) : (Any?, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            when (kind) {
                // The error message fills the string's placeholder, and the text takes the theme's
                // error colour.
                5 -> Text(stringResource(R.string.cell_query_failed, (value as ErrorState).message), Modifier.padding(12.dp), MaterialTheme.colorScheme.error)
                6 -> Text(stringResource(R.string.cell_query_lte_count, (value as LteQuariLorResp).data.size), Modifier.padding(12.dp))
                // The count is the size of data, so an empty answer shows 0 rather than hiding the
                // line.
                7 -> Text(stringResource(R.string.cell_query_nr_count, (value as NrQuariLorResp).data.size), Modifier.padding(12.dp))
                // getOrNull skips the indicator when the current page has no tab, for example page
                // 3 with only three tabs.
                10 -> (scope as List<TabPosition>).getOrNull((value as PagerState).currentPage)?.let {
                    TabRowDefaults.SecondaryIndicator(Modifier.tabIndicatorOffset(it))
                }
            }
        }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
