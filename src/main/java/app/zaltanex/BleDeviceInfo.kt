package app.zaltanex

import android.bluetooth.le.ScanResult

/**
 * One BLE device as last seen in a scan: its [address], advertised [name], signal [rssi] in dBm,
 * advertised [txPower] and [connectable] flag (null when not advertised) and its service UUIDs.
 */
data class BleDeviceInfo(
    @JvmField val address: String,
    @JvmField val name: String?,
    @JvmField val rssi: Int,
    @JvmField val txPower: Int?,
    @JvmField val connectable: Boolean?,
    @JvmField val serviceUuids: List<String>,
) {
    companion object {
        /** The device of one scan result. */
        fun of(result: ScanResult): BleDeviceInfo = BleDeviceInfo(
            result.device.address,
            result.scanRecord?.deviceName,
            result.rssi,
            result.txPower.takeUnless { it == ScanResult.TX_POWER_NOT_PRESENT },
            result.isConnectable,
            result.scanRecord?.serviceUuids?.map { it.toString() }.orEmpty(),
        )
    }
}
