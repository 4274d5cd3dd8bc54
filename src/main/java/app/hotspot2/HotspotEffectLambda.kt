/*
 * Starts the model's updates when the effect enters composition and returns a disposal handle that
 * stops them when the effect leaves. Updates therefore run only while the composable that
 * registered the effect stays composed.
 */
package app.hotspot2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.welrelor.networkhelper.hotspot.HotspotViewModel

internal class HotspotEffectLambda(
    private val model: HotspotViewModel,
    private val variant: Int,
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    /**
     * Both values of variant take the same path, and the scope argument is not read.
     */
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult =
        when (variant) {
            0 -> {
                model.startUpdates()
                object : DisposableEffectResult { override fun dispose() = model.stopUpdates() }
            }
            else -> {
                model.startUpdates()
                object : DisposableEffectResult { override fun dispose() = model.stopUpdates() }
            }
        }
}
