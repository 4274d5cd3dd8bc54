/*
 * Renders a row of selectable chips, one per entry of one option enum, marking the entry that
 * equals the matching selection in the state. Each chip's click runs an OptionClickAction that
 * carries the callback and that entry. The class acts as a composable lambda taking scope,
 * composer and flags. The click action comes back from the composer and is rebuilt and handed back
 * with l0 only when needed. When composer.S returns false, the row is skipped through
 * composer.V().
 */
@file:OptIn(androidx.compose.foundation.layout.ExperimentalLayoutApi::class)

package app.nordazo

import app.cell.h1_2
import d0.p0_2
import g1.r_2
import g1.*
import app.zaltanex.OptionClickAction
import app.zaltanex.OptionLabelContent
import app.quarilor.FollowRecordUiState as OptionState
import app.quarilor.SiteVendor as PrimaryOption
import app.quarilor.SiteType as SecondaryOption

/**
 * Row of filter chips for one of the two option sets in [OptionState];
 * [variant] 0 shows the primary options, any other value the secondary ones.
 */
internal class ModeChipsRowContent(
    val state: OptionState,
    val onSelect: Function1<*, *>,
    val variant: Int,
) : Function3<p0_2, r_2, Int, Unit> {

    override fun invoke(scope: p0_2, composer: r_2, flags: Int) {
        when (variant) {
            0 -> {
                // The row is built only when composer.S accepts the low flag bit and the check of
                // flags masked with 0x11 against 16.
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    for (mode in PrimaryOption.entries) {
                        val selected = state.selectedVendor == mode
                        val select = onSelect
                        // The non-short-circuit `or` makes both composer calls run on every pass,
                        // for the callback and for the option's ordinal, even when the first
                        // already reports a change.
                        val changed = composer.f(select) or composer.d(mode.ordinal)
                        var onClick = composer.P()
                        // A new action is made when either check reported a change, or when the
                        // value from P() is the object g1.m_2.a. Otherwise the action from an
                        // earlier pass is reused as it is.
                        if (changed || onClick === g1.m_2.a) {
                            onClick = OptionClickAction(2, select, mode)
                            composer.l0(onClick)
                        }
                        // The chip gets its selected flag, the click action and a label built from
                        // OptionLabelContent. The other arguments are passed through unchanged.
                        h1_2.e(
                            selected,
                            onClick as () -> Unit,
                            o1.k.c(983656345, OptionLabelContent(8, mode), composer),
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            composer,
                            384,
                            4088,
                        )
                    }
                } else {
                    composer.V()
                }
            }
            else -> {
                if (composer.S(flags and 1, (flags and 0x11) != 16)) {
                    // This mirrors the primary branch with the secondary options, compared against
                    // selectedSiteType, and with action code 3 and label code 7.
                    for (mode in SecondaryOption.entries) {
                        val selected = state.selectedSiteType == mode
                        val select = onSelect
                        val changed = composer.f(select) or composer.d(mode.ordinal)
                        var onClick = composer.P()
                        if (changed || onClick === g1.m_2.a) {
                            onClick = OptionClickAction(3, select, mode)
                            composer.l0(onClick)
                        }
                        h1_2.e(
                            selected,
                            onClick as () -> Unit,
                            o1.k.c(986286633, OptionLabelContent(7, mode), composer),
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            composer,
                            384,
                            4088,
                        )
                    }
                } else {
                    composer.V()
                }
            }
        }
    }
}
