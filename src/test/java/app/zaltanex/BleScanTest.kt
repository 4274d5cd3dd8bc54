/*
 * Tests the BLE scanner screen and the pieces behind it. The fields wire one shared set of states,
 * a device map and a snapshot list through ScanStopTask, BleScanCallback and BleScanStarter, all
 * posting on a main-looper handler. A test can therefore start a scan with recompose, feed results
 * to the callback and step the shadow looper to fire the timeout. The first test instead goes
 * through the real screen and Robolectric's shadow LE scanner.
 */
package app.zaltanex

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanResult
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BleScanTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val adapter = context.getSystemService(BluetoothManager::class.java)!!.adapter
    private val handler = Handler(Looper.getMainLooper())
    private val scanning = mutableStateOf(false)
    private val message = mutableStateOf("")
    private val seen = mutableStateOf<Any?>(emptyList<Any>())
    private val deviceMap = mutableMapOf<String, Any>()
    private val devices = SnapshotStateList<Any>()
    private val permissionRequests = mutableListOf<Array<String>>()
    /**
     * The stop task and callback share deviceMap and devices, so a result the callback stores is
     * in devices once the stop task runs, as the timeout test shows.
     */
    private val stopTask = ScanStopTask(scanning, deviceMap, devices)
    private val callback = BleScanCallback(handler, deviceMap, stopTask, seen, context, scanning, message)

    /**
     * Each call builds a fresh starter; permission requests go to the recording launcher, so a
     * failed permission check shows up as a recorded array.
     */
    private fun starter(adapter: BluetoothAdapter?, hasPermissions: Boolean = true) = BleScanStarter(
        scanning, context, handler, stopTask, adapter, callback, message, mutableStateOf(null),
        deviceMap, devices, hasPermissions, Launchers.recording(permissionRequests), arrayOf(Manifest.permission.BLUETOOTH_SCAN),
    )

    private fun advertisement(address: String, rssi: Int) =
        ScanResult(adapter.getRemoteDevice(address), 1, 1, 0, 255, 127, rssi, 0, null, 0L)

    @Test
    fun theScreenListsAScannedDeviceAndCopiesItsMac() {
        shadowOf(adapter).setEnabled(true)
        shadowOf(context as Application).grantPermissions(Manifest.permission.BLUETOOTH_SCAN)
        openRoute(rule, "ble_scanner")
        rule.onNodeWithText("Start scan").performClick()
        rule.onNodeWithText("Scanning…").assertExists()

        // Start scan must register exactly one scan callback, otherwise single() throws.
        val scan = shadowOf(adapter.bluetoothLeScanner).scanCallbacks.single()
        scan.onScanResult(1, advertisement("AA:BB:CC:DD:EE:01", -70))
        // One result arrives singly and one in a batch, so both callback paths add devices, giving
        // 2.
        scan.onBatchScanResults(mutableListOf(advertisement("AA:BB:CC:DD:EE:02", -50)))
        rule.onNodeWithText("2 devices").assertExists()
        rule.onNodeWithText("-50 dBm").performClick()
        rule.onNodeWithText("AA:BB:CC:DD:EE:02").assertExists()
        rule.onNodeWithText("Copy MAC").performScrollTo().performClick()
        assertEquals("AA:BB:CC:DD:EE:02", rule.activity.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)

        // Returns the list to its first item before Stop scan is pressed.
        rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
        rule.onNodeWithText("Stop scan").performClick()
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
        // Stopping keeps the found devices listed; only Clear empties them.
        rule.onNodeWithText("-50 dBm").assertExists()
        rule.onNodeWithText("Clear").performClick()
        rule.onNodeWithText("No devices found yet").assertExists()
        rule.onNodeWithText("0 devices").assertExists()
    }

    @Test
    fun scanTimesOutWithTheDevicesFoundSoFar() {
        shadowOf(adapter).setEnabled(true)
        starter(adapter).recompose()
        callback.onScanResult(1, advertisement("AA:BB:CC:DD:EE:03", -80))
        // One millisecond before BLE_SCAN_TIMEOUT_MS the scan still runs; the last millisecond
        // fires the timeout, which stops it and keeps the device found so far.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLE_SCAN_TIMEOUT_MS - 1))
        assertTrue(scanning.value)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        assertFalse(scanning.value)
        assertEquals(listOf("AA:BB:CC:DD:EE:03"), devices.map { (it as BleDeviceInfo).address })
    }

    @Test
    fun disposingTheScreenStopsTheScanAndItsTimeout() {
        shadowOf(adapter).setEnabled(true)
        starter(adapter).recompose()
        // Disposing stops scanning, unregisters the scan callback and removes the pending timeout.
        ScanDisposableEffect(adapter, context, handler, scanning, message, mutableStateOf(null), deviceMap, callback, stopTask, devices).dispose()
        assertFalse(scanning.value)
        assertTrue(shadowOf(adapter.bluetoothLeScanner).scanCallbacks.isEmpty())
        // the timeout no longer fires
        scanning.value = true
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(BLE_SCAN_TIMEOUT_MS))
        assertTrue(scanning.value)
    }

    @Test
    fun failuresAndMissingBluetoothEndInAMessage() {
        shadowOf(adapter).setEnabled(true)
        starter(adapter).recompose()
        // SCAN_FAILED_INTERNAL_ERROR is code 3, which is what the message reports.
        callback.onScanFailed(ScanCallback_SCAN_FAILED_INTERNAL_ERROR)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(scanning.value)
        assertEquals("The scan failed (code 3)", message.value)

        // A missing adapter and then a disabled one each end in their own message without
        // scanning.
        starter(null).recompose()
        assertEquals("This device has no Bluetooth adapter", message.value)
        shadowOf(adapter).setEnabled(false)
        starter(adapter).recompose()
        assertEquals("Bluetooth is off", message.value)
        assertFalse(scanning.value)

        // Without permissions, the starter asks the launcher once for exactly the array it was
        // given.
        starter(adapter, hasPermissions = false).recompose()
        assertEquals(listOf(listOf(Manifest.permission.BLUETOOTH_SCAN)), permissionRequests.map { it.toList() })
    }

    private companion object {
        const val ScanCallback_SCAN_FAILED_INTERNAL_ERROR = android.bluetooth.le.ScanCallback.SCAN_FAILED_INTERNAL_ERROR
    }
}
