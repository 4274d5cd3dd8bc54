/** `resources.StringResources` is an invented name of Compose UI's `StringResources_androidKt`: `stringResource(id)`. */
package resources

import androidx.compose.runtime.Composer

object StringResources {
    @JvmStatic
    fun stringResource(id: Int, composer: Composer): String = xg.a_2.K(id, composer)
}
