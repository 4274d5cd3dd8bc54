/*
 * Fills the settings list with five entries in a fixed order: a default first entry, the switch
 * rows card, a settings section, a default second entry and the settings item card, passing the
 * constructor values down to them.
 */
package app.settings

import android.content.Context
import app.playback.SettingsSectionLambda
import app.compose.dispatch.o_2
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import g1.v2
import g1.x0_2
import u5.q_2

class SettingsListContent(
    val settings: AppSettings,
    val onSettingChange: (AppSettings) -> Unit,
    val navigator: o_2,
    val context: Context,
    val repository: q_2,
    val title: String,
    val description: String,
    val leadingIcon: x0_2,
    val viewModel: UpdateViewModel,
    val chartState: v2,
    val trailingIcon: x0_2,
    val trailingTitle: x0_2,
) : Function1<f0.i_2, Unit> {
    /**
     * Each entry goes through f0.i_2.p, and the wrapped ones carry their own constant key to
     * o1.f_2; the switch items and the item content are built with 0, so each takes its card
     * branch and builds its inner content itself.
     */
    override fun invoke(listScope: f0.i_2) {
        f0.i_2.p(listScope, AppSettingsDefaults.firstItemContent)
        val switchItems = SettingsSwitchItems(settings, onSettingChange, 0)
        f0.i_2.p(listScope, o1.f_2(switchItems, true, 798022825))
        val sectionItem = SettingsSectionLambda(settings, navigator, context, onSettingChange, 3)
        f0.i_2.p(listScope, o1.f_2(sectionItem, true, 94159850))
        f0.i_2.p(listScope, AppSettingsDefaults.secondItemContent)
        val itemContent = SettingsItemContent(context, repository, title, description, leadingIcon, viewModel, chartState, trailingIcon, trailingTitle, 0)
        f0.i_2.p(listScope, o1.f_2(itemContent, true, -1313566100))
    }
}
