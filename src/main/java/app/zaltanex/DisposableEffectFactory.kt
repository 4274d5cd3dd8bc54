package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler

/**
 * Captures every scan dependency so each run of the effect builds a new ScanDisposableEffect
 * holding the same objects.
 */
class DisposableEffectFactory(
    val adapter: BluetoothAdapter,
    val context: Context,
    val handler: Handler,
    val scanning: g1.x0_2,
    val discovered: g1.x0_2,
    val pending: g1.x0_2,
    val labels: Map<*, *>,
    val results: ScanCallbackHandler,
    val scanner: ScanStopTask,
    val listener: s1.s_2,
) : (g1.h0_2) -> Any? {
    override fun invoke(scope: g1.h0_2): Any? =
        ScanDisposableEffect(
            adapter,
            context,
            handler,
            scanning,
            discovered,
            pending,
            labels,
            results,
            scanner,
            listener,
        )
}
