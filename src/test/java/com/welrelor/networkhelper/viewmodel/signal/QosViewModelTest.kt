/*
 * Checks that QosViewModel picks up QoS broadcasts sent to the app. Per-subscription reports land
 * in qosBySubId under their sub id, and global events go to globalEvent. Every JSON value is kept
 * as a string. A report that fails to parse, lacks a sub id or is not a JSON object leaves both
 * untouched.
 */
package com.welrelor.networkhelper.viewmodel.signal

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QosViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun send(intent: Intent) {
        app.sendBroadcast(intent)
        // Idling the main looper delivers the broadcast before the test reads state.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun qosBroadcastsReachTheViewModel() {
        // Created before the broadcasts, so its receivers are in place.
        val vm = QosViewModel(app)
        send(Intent("com.example.networkhelper.action.QOS_UPDATE")
            .putExtra("extra_qos_sub_id", 4).putExtra("extra_qos_json", """{"TimeStamp":1700000000000,"Rsrp":-97,"Latency":31}"""))
        send(Intent("com.example.networkhelper.action.QOS_GLOBAL_EVENT_UPDATE")
            .putExtra("extra_qos_global_json", """{"timestamp":5,"LimitSpeedFlag":1}"""))

        val qos = vm.qosBySubId.value.getValue(4)
        // The timestamp is read from the TimeStamp key and is also kept among the values.
        assertEquals(1700000000000L, qos.timestamp)
        assertEquals(mapOf("TimeStamp" to "1700000000000", "Rsrp" to "-97", "Latency" to "31"), qos.values)
        assertEquals("1", vm.globalEvent.value!!.values["LimitSpeedFlag"])
    }

    @Test
    fun brokenOrUnaddressedReportsAreDropped() {
        val vm = QosViewModel(app)
        send(Intent("com.example.networkhelper.action.QOS_UPDATE").putExtra("extra_qos_sub_id", 4).putExtra("extra_qos_json", "{oops"))
        send(Intent("com.example.networkhelper.action.QOS_UPDATE").putExtra("extra_qos_json", "{}"))
        // A JSON array is not taken as a global event.
        send(Intent("com.example.networkhelper.action.QOS_GLOBAL_EVENT_UPDATE").putExtra("extra_qos_global_json", "[1]"))
        assertEquals(emptyMap<Int, Any>(), vm.qosBySubId.value)
        assertNull(vm.globalEvent.value)
    }
}
