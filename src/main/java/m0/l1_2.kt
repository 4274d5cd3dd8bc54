/** `m0.l1_2`: the floor plan's tap handler (a pointer-input handler): a tap on a picked plan takes an indoor sample there. */
package m0

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import app.zaltanex.CellSnapshotLambda
import app.zaltanex.IndoorPoint
import kotlinx.coroutines.launch

/**
 * a is the scope the sample is launched in, and b is the state whose non-null value lets taps
 * through. c is handed to the snapshot as a MutableList of IndoorPoint, and d is the snapshot's
 * last argument.
 */
class l1_2(
    @JvmField val a: lh.v_2?,
    @JvmField val b: g1.x0_2<*>,
    @JvmField val c: s1.p_2,
    @JvmField val d: bf.u_2?,
) {
    @Suppress("UNCHECKED_CAST")
    suspend fun invoke(input: PointerInputScope) {
        // detectTapGestures keeps handling taps for as long as this pointer input runs. When a or
        // d is null, taps do nothing.
        input.detectTapGestures { at ->
            // Only a shown plan takes samples; the sample is collected off the tap.
            if (b.value != null && d != null) a?.launch { CellSnapshotLambda(c as MutableList<IndoorPoint>, at.x, at.y, d).run() }
        }
    }
}
