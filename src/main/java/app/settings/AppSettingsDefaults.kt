/*
 * Keeps prebuilt composable lambda instances and gives composables the current settings paired
 * with a callback that writes replacements through AppSettingsStore, whose shared state holder
 * also caches what was loaded.
 */
package app.settings

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.nordazo.UiLambda
import app.hotspot2.ScreenContentLambda

object AppSettingsDefaults {

    /** 预先创建的可组合 lambda 实例。 */
    val firstItemContent = composableLambdaInstance(962450098, false, ScreenContentLambda(3))
    val secondItemContent = composableLambdaInstance(-609703125, false, ScreenContentLambda(4))
    val pickImageButtonContent = composableLambdaInstance(1686799430, false, ScreenContentLambda(5))
    val removeImageButtonContent = composableLambdaInstance(1288904648, false, ScreenContentLambda(6))
    val REAL_SIGNAL_ICON = composableLambdaInstance(1635171634, false, ScreenContentLambda(7))
    val SUPPRESS_ENGINEER_HINT = composableLambdaInstance(2066016395, false, UiLambda(25))

    /** 在 Composable 上下文中调用：首次访问时加载设置状态，并提供一个绑定 LocalContext 的持久化回调。 */
    @Composable
    fun rememberAppSettings(): Pair<AppSettings, (AppSettings) -> Unit> {
        val context = LocalContext.current
        val state = AppSettingsStore.state
        // A null state means nothing is loaded yet, so the settings are read with this context and
        // stored, and later calls skip the load.
        val current = state.value ?: AppSettingsStore.load(context).also { state.value = it }
        // remember keeps one callback across recompositions, so it holds on to the context
        // captured in the first composition.
        val persist = remember { { newSettings: AppSettings -> AppSettingsStore.persistSettings(context, newSettings) } }
        return Pair(current, persist)
    }
}
