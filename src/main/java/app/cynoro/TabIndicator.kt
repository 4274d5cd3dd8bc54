/*
 * Draws the tab-row indicator for the tab at tabIndex, taking its offset from that tab's slot in
 * the p1 list and a SizeValues value from the composer passed as p2.
 */
package app.cynoro

import app.cell.SizeValues
import app.cell.TabSlot
import app.cell.TabStyle
import app.cell.TextSizeLocal
import g1.CompositionHost
import vg.TernaryFunction

/**
 * Class for composable lambda parameter.
 * Draws the indicator under the tab at [tabIndex].
 */
@Suppress("SpellCheckingInspection")
class TabIndicator(@JvmField val tabIndex: Int) : TernaryFunction {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // tabIndex must be a valid index into this list, or the lookup below throws.
        val tabPositions = p1 as List<*>
        val composer = p2 as CompositionHost
        TabStyle.INSTANCE.indicator(
            TabStyle.indicatorOffset(tabPositions[tabIndex] as TabSlot),
            3,
            (composer.consume(TextSizeLocal.local) as SizeValues).value,
            composer,
            48
        )
        return Unit
    }
}
