/*
 * Packages stopTethering for one view model as a suspend function value, run in whatever
 * CoroutineScope its caller supplies.
 */
package app.hotspot2

import com.welrelor.networkhelper.hotspot.HotspotViewModel
import kotlinx.coroutines.CoroutineScope

/** The root fallback launched after the system did not stop tethering: [stopTethering] for [viewModel]. */
class StopTetheringCoroutine(private val viewModel: HotspotViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = scope.stopTethering(viewModel)
}
