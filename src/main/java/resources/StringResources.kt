/**
 * `resources.StringResources` is an invented name of Compose UI's `StringResources_androidKt`: `stringResource(id)`.
 * R8 also put here the cache of material icons' `Filled.Download` and the getter of an icon that no file names
 * (`actionIcon`, the iperf server and frequency calculator entries'; `Filled.Settings` stands for it).
 */
package resources

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * stringResource hands its id and composer unchanged to xg.a_2.K. download starts null and keeps
 * whatever vector a caller stores in it. actionIcon returns Icons.Filled.Settings on every call,
 * so each entry that uses it shows the same gear icon.
 */
object StringResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = xg.a_2.K(id, composer)

    @JvmField var download: ImageVector? = null

    @JvmStatic
    fun actionIcon(): ImageVector = Icons.Filled.Settings
}
