/*
 * Exercises the iperf client form's handlers directly, without composing the form. The two fixed
 * objects below are passed to the handlers as the IME-done and focus-lost events. The tests check
 * that a UDP buffer length committed on focus loss reaches the command line, that a blank one
 * clears it, and that the port filter keeps digits only, up to five.
 */
package app.iperf.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.text.input.ImeAction
import com.welrelor.networkhelper.iperf.client.IperfClientViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Rules of the client form's commits (the form's run is IperfClientScreenTest). */
@RunWith(RobolectricTestRunner::class)
class IperfClientFormTest {
    /**
     * No default action; only the handler's own commit matters.
     */
    private val imeDone = object : KeyboardActionScope {
        override fun defaultKeyboardAction(imeAction: ImeAction) {}
    }
    /**
     * Every flag is false, which the handler receives as focus lost.
     */
    private val focusLost = object : FocusState {
        override val isFocused = false
        override val hasFocus = false
        override val isCaptured = false
    }

    @Test
    fun udpBufferLengthReachesTheCommandLine() {
        val vm = IperfClientViewModel()
        val text = mutableStateOf("64K")
        StateSyncHandler(1, vm, mutableStateOf(true), text, vm.uiState.value)(focusLost)
        assertTrue(IperfClientViewModel.commandLine(vm.uiState.value.config).containsAll(listOf("-l", "64K")))
        // Blank text committed through the IME action leaves the length unset.
        text.value = " "
        KeyboardActionHandler(vm.uiState.value, text, vm, 1)(imeDone)
        assertNull(vm.uiState.value.config.length)
    }

    @Test
    fun portFilterKeepsFiveDigits() {
        val state = mutableStateOf<Any?>("")
        // The digits of 5a2-01 99 are 5,2,0,1,9,9; only the first five are kept, giving 52019.
        DigitFilterHandler(state, 0)("5a2-01 99")
        assertEquals("52019", state.value)
    }
}
