/*
 * Fills a lazy list scope for the Bluetooth scan screen. It first adds one header item built from
 * the scan controls and their state. It then adds a single placeholder item when the device list
 * is empty, or one row per device otherwise. devices is read on every invocation, so running the
 * builder again picks up the current list.
 */
package app.zaltanex

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import devicelist.DeviceRowContent
import g1.v2
import listing.IndexContentType

class LazyListContent(
    val enabled: Boolean,
    val adapter: BluetoothAdapter,
    val controller: ScanCallbackHandler,
    val context: Context,
    val handler: Handler,
    val deviceMap: Map<*, *>,
    val sheet: c.o_2,
    val permissions: Array<String>,
    val selected: g1.x0_2,
    val deviceList: g1.x0_2,
    val devices: v2,
    val callbacks: ScanStopTask,
    val expanded: g1.x0_2,
    val filterListener: s1.s_2,
    val filter: g1.x0_2,
) : (f0.i_2) -> Any? {
    override fun invoke(scope: f0.i_2): Any? {
        // Every constructor argument goes on to the header, so the adapter, permissions, sheet and
        // filter state reach the list only through it.
        val header = ScanCallbackHandlerList(
            enabled,
            adapter,
            controller,
            context,
            handler,
            deviceMap,
            sheet,
            permissions,
            selected,
            deviceList,
            devices,
            callbacks,
            expanded,
            filterListener,
            filter,
            1,
        )
        f0.i_2.p(scope, o1.f_2(header, true, 1164925848))
        // An empty list still adds one item, the shared placeholder, so the area below the header
        // always has a row.
        if ((devices.value as List<*>).isEmpty()) {
            f0.i_2.p(scope, ScanScreenSingletons.emptyListItem)
        } else {
            // The list is read once more here, and the key, content-type and row functions below
            // all index into this same value.
            val value = devices.value as List<*>
            val itemKey = m0.g1_2(12)
            val size = value.size
            val keyForIndex = ag.n0_2(6, itemKey, value)
            val contentTypeForIndex = IndexContentType(value, 1)
            val rowContent = DeviceRowContent(value, context, filter, 2)
            // scope.q gets the item count and three per-index functions built on the same list, so
            // the key, type and content for an index all refer to the same device.
            scope.q(size, keyForIndex, contentTypeForIndex, o1.f_2(rowContent, true, 802480018))
        }
        return Unit
    }
}
