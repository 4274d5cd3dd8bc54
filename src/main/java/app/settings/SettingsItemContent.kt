/*
 * Serves as both a settings item card and that card's inner content: slot 0 builds a slot 1 copy
 * of itself and hands it to SettingsCard, and slot 1 forwards every field to SettingsContent.
 * Fields pass through unchanged, so card and content see the same values.
 */
package app.settings

import android.content.Context
import com.welrelor.networkhelper.viewmodel.home.UpdateViewModel
import d0.x_2
import g1.r_2
import g1.v2
import g1.x0_2
import u5.q_2

class SettingsItemContent(
    val context: Context,
    val repository: q_2,
    val title: String,
    val description: String,
    val leadingIcon: x0_2,
    val viewModel: UpdateViewModel,
    val chartState: v2,
    val trailingIcon: x0_2,
    val trailingTitle: x0_2,
    val slot: Int,
) : Function3<Any, r_2, Int, Unit> {
    // Slot 0 wraps the content in a list item card; any other slot draws the content.
    override fun invoke(scope: Any, composer: r_2, changed: Int) {
        when (slot) {
            0 -> {
                if (composer.S(changed and 1, (changed and 0x11) != 16)) {
                    // The nested instance copies every field and only sets slot to 1, which keeps
                    // the inner call out of this branch.
                    SettingsCard(o1.k.c(-1625998437, SettingsItemContent(context, repository, title, description, leadingIcon, viewModel, chartState, trailingIcon, trailingTitle, 1), composer), composer, 6)
                } else {
                    composer.V()
                }
            }
            else -> {
                // scope is cast to x_2 unchecked, so any slot other than 0 must be invoked with an
                // x_2 scope or a ClassCastException is thrown.
                SettingsContent(context, repository, title, description, leadingIcon, viewModel, chartState, trailingIcon, trailingTitle, scope as x_2, composer, changed)
            }
        }
    }
}
