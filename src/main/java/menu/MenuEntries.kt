/**
 * `menu.MenuEntries` is an invented name of the network menu's entry parts in `app/zaltanex/BluetoothScan.kt`:
 * `menuItem` is `LabeledItem`, `menuDivider` its `Spacer`, and the entries' icons.
 */
package menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.zaltanex.LabeledItem
import app.zaltanex.Spacer

object MenuEntries {
    /**
     * These republish the zaltanex icons as static Java fields, so callers read
     * MenuEntries.driveMapIcon directly.
     */
    @JvmField val driveMapIcon = app.zaltanex.driveMapIcon
    @JvmField val indoorDriveIcon = app.zaltanex.indoorDriveIcon
    @JvmField val pluginShareIcon = app.zaltanex.pluginShareIcon
    @JvmField val frequencyCalculatorIcon = app.zaltanex.frequencyCalculatorIcon
    @JvmField val bleScannerIcon = app.zaltanex.bleScannerIcon
    @JvmField val zaltaNexIcon = app.zaltanex.zaltaNexIcon

    /** Runs `LabeledItem` on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun menuItem(icon: @Composable () -> Unit, title: String, subtitle: String, onClick: () -> Any?, composer: Composer, changed: Int) {
        // onClick is wrapped so its return value is dropped. The content is cast to a function of
        // composer and flags and run with flag 1, so the caller's changed value is not passed on.
        val content: @Composable () -> Unit = { LabeledItem(icon, title, subtitle) { onClick() } }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }

    /** Runs the `Spacer` between two entries on the handed composer. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun menuDivider(changed: Int, composer: Composer) {
        // Works the same way as menuItem. Note that this method takes changed before composer, the
        // reverse of menuItem's order.
        val content: @Composable () -> Unit = { Spacer() }
        (content as (Composer, Int) -> Unit)(composer, 1)
    }
}
