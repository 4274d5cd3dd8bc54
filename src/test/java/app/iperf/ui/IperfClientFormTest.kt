package app.iperf.ui

import android.content.Intent
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import com.welrelor.networkhelper.iperf.IperfNative
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import com.welrelor.networkhelper.iperf.server.IperfServerService
import java.net.ServerSocket
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The client form's fields committed through their IME and focus handlers, and the run that follows. */
@RunWith(RobolectricTestRunner::class)
class IperfClientFormTest {
    private fun waitUntil(what: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!what() && System.currentTimeMillis() < end) Thread.sleep(50)
        assertTrue(what())
    }

    private val imeDone = object : KeyboardActionScope {
        override fun defaultKeyboardAction(imeAction: ImeAction) {}
    }
    private val focusLost = object : FocusState {
        override val isFocused = false
        override val hasFocus = false
        override val isCaptured = false
    }

    @After
    fun endRuns() {
        IperfNative.stop()
        waitUntil { !IperfServerService.running.value }
    }

    @Test
    fun editedFieldsReachTheRun() {
        val port = ServerSocket(0).use { it.localPort }
        Robolectric.buildService(IperfServerService::class.java, Intent().putExtra(IperfServerService.EXTRA_PORT, port))
            .create().startCommand(0, 1)
        waitUntil { IperfServerService.log.value.contains("Server listening on $port") }

        val vm = IperfClientViewModel()
        val text = mutableStateOf("")
        val focused = mutableStateOf(true)
        fun byIme(code: Int, value: String) {
            text.value = value
            KeyboardActionHandler(vm.uiState.value, text, vm, code)(imeDone)
        }
        fun byFocus(code: Int, value: String) {
            text.value = value
            StateSyncHandler(code, vm, focused, text, vm.uiState.value)(focusLost)
        }
        byIme(7, " 127.0.0.1 ")
        byFocus(8, "52o1")
        // no number: the port stays and the field shows it again
        assertEquals(5201, vm.uiState.value.config.port)
        assertEquals("5201", text.value)
        byFocus(8, port.toString())
        byIme(1, "64K")
        byIme(2, "1")
        byFocus(3, "2")
        assertEquals(false, focused.value)

        vm.start()
        waitUntil { !vm.uiState.value.running }
        val state = vm.uiState.value
        assertNull(state.summary!!.error)
        assertEquals(1.0, state.summary!!.seconds, 0.2)
        assertTrue(state.log, Regex("\"num_streams\":\\s*2").containsMatchIn(state.log))
        assertTrue(state.log, Regex("\"blksize\":\\s*65536").containsMatchIn(state.log))
    }

    @Test
    fun portFilterKeepsFiveDigits() {
        val state = mutableStateOf<Any?>("")
        DigitFilterHandler(state, 0)("5a2-01 99")
        assertEquals("52019", state.value)
    }
}
