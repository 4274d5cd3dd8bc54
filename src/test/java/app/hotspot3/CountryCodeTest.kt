/*
 * Checks the hotspot screen's country code switch against a CountryRepository. switchTo runs
 * CodeLookupCoroutine with message templates whose placeholders make the outcome readable from the
 * snackbar. It then waits for a snackbar, takes its text and dismisses it so the coroutine can
 * finish. The tests cover a lowercase code shown in upper case, a picked code written to the
 * repository, and a refused three-character code.
 */
package app.hotspot3

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.mutableStateOf
import app.country.CountryRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The Wi-Fi country code switch: forced through su's `cmd wifi`, read back and reported. */
@RunWith(RobolectricTestRunner::class)
class CountryCodeTest {
    /**
     * Shared with the coroutine, which shows its result here.
     */
    private val snackbar = SnackbarHostState()
    /**
     * Set by the coroutine while it works; expected false once it ends.
     */
    private val loading = mutableStateOf(false)
    /**
     * Receives the code read back after a switch.
     */
    private val shown = mutableStateOf<String?>(null)

    /** Runs the switch to [code] and returns the snackbar text it shows. */
    private fun switchTo(code: String, repository: CountryRepository): String? = runBlocking {
        // UNDISPATCHED runs the coroutine on this thread up to its first suspension, so it has
        // started before the polling loop.
        val job = launch(start = CoroutineStart.UNDISPATCHED) {
            CodeLookupCoroutine(code, snackbar, "done %s", "kept %s", "unread", "error: %s", loading, repository, shown).run()
        }
        // Polls until a snackbar is up or the job has ended without one, in which case the result
        // is null.
        while (snackbar.currentSnackbarData == null && job.isActive) kotlinx.coroutines.delay(10)
        val text = snackbar.currentSnackbarData?.visuals?.message
        // showSnackbar suspends until the snackbar is dismissed, so dismissing here lets the join
        // below return.
        snackbar.currentSnackbarData?.dismiss()
        job.join()
        text
    }

    @Test
    fun countryCodeIsSetAndReadBack() {
        val repository = CountryRepository()
        // The lowercase de is reported and shown as DE.
        assertEquals("done DE", switchTo("de", repository))
        assertEquals("DE", shown.value)
        assertFalse(loading.value)
    }

    @Test
    fun pickedCountryCodeIsSetAndReadBack() {
        val repository = CountryRepository()
        // The cast lets HotspotSelectCoroutine be invoked as a suspend lambda with runBlocking's
        // scope as receiver.
        runBlocking { (HotspotSelectCoroutine(repository, "FR", null, 0) as suspend CoroutineScope.() -> Unit)() }
        assertEquals("FR", repository.current.value)
    }

    @Test
    fun refusedCodeIsReportedWithTheDriversMessage() {
        val repository = CountryRepository()
        // A valid code is set first, so the refused one follows a known state.
        switchTo("jp", repository)
        // the driver refuses a code that is not two characters; its own message is shown
        assertEquals(
            "error: Invalid argument: Country code must be a 2-Character alphanumeric code. But got countryCode JPN instead",
            switchTo("JPN", repository)
        )
    }
}
