/*
 * Exercises ScanActionRunner, which starts an app as root with an am start command and can fall
 * back to a monkey command. Before each test, the installed-packages file lists one launcher
 * activity and the monkey log is removed. Each press runs the runner inside runBlocking with
 * Compose states for the log, the detail text, the don't-ask-again flag and the guide flag, then
 * idles the main looper. Results are read from the latest toast, the monkey log file and those
 * states.
 */
package app.zaltanex

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettings
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppLaunchTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both paths come from environment variables that the run must set; a missing one makes the !!
     * throw when the class is constructed.
     */
    private val installed = File(System.getenv("INSTALLED_PACKAGES_STANDIN")!!)
    private val monkeyLog = File(System.getenv("MONKEY_STANDIN_LOG")!!)
    private val log = mutableStateOf<String?>(null)
    private val detail = mutableStateOf<String?>(null)
    /**
     * dontAskAgain starts true and guideShown false, so the unsuppressed-prompt test can see both
     * flip.
     */
    private val dontAskAgain = mutableStateOf(true)
    private val guideShown = mutableStateOf(false)
    private val monkey = "monkey -p com.example.engineer -c android.intent.category.LAUNCHER 1"

    @Before
    fun setUp() {
        installed.parentFile!!.mkdirs()
        installed.writeText("com.example.engineer/.MainActivity\n")
        // Deleting the log means its absence later proves that monkey launched nothing.
        monkeyLog.delete()
    }

    @After
    fun tearDown() {
        installed.delete()
    }

    /** Presses the start button with the engineer guide prompt suppressed or not. */
    private fun press(startCommand: String, monkeyCommand: String = monkey, suppressPrompt: Boolean = true) {
        runBlocking {
            // Only the last setting, whether the engineer guide prompt is suppressed, varies
            // between presses; the others stay false, blank or 1f.
            val settings = AppSettings(false, false, false, false, false, false, false, "", 1f, suppressPrompt)
            ScanActionRunner(settings, this, context, startCommand, monkeyCommand, log, detail, dontAskAgain, guideShown).invoke()
        }
        // Idling runs whatever the runner posted to the main looper, so toasts exist before the
        // assertions read them.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun amStartFailsAndMonkeyStartsTheApp() {
        // EngineerActivity is not in the installed list, which holds only MainActivity, and the
        // test expects am start to fail here and the default monkey command to launch the package.
        press("am start -n com.example.engineer/.EngineerActivity")

        assertEquals("Started through monkey \u2705", ShadowToast.getTextOfLatestToast())
        assertEquals("launch com.example.engineer\n", monkeyLog.readText())
        assertTrue(log.value!!.endsWith(" am start failed; monkey started the app"))
        assertEquals("Starting: Intent { cmp=com.example.engineer/.EngineerActivity }\n", detail.value)
    }

    @Test
    fun bothFailingAreLoggedWithTheirExitsAndOutputs() {
        press("am start -n com.example.other/.MainActivity", "monkey -p com.example.other 1")
        // Pressing twice shows that each failure appends its own log line, while detail holds only
        // the latest exits and outputs of both commands.
        press("am start -n com.example.other/.MainActivity", "monkey -p com.example.other 1")

        assertEquals("The app could not be started \u274c", ShadowToast.getTextOfLatestToast())
        assertFalse(monkeyLog.exists())
        assertEquals(2, log.value!!.lines().count { it.endsWith(" am start and monkey both failed") })
        assertEquals(
            "am start exit=1\nStarting: Intent { cmp=com.example.other/.MainActivity }\n" +
                "\n\nmonkey exit=1\n** No activities found to run, monkey aborted.\n",
            detail.value,
        )
    }

    @Test
    fun amStartAloneLogsNothingAndAnUnsuppressedGuideComesFirst() {
        // With the prompt not suppressed, the first press shows the guide and clears dontAskAgain,
        // and no toast appears.
        press("am start -n com.example.engineer/.MainActivity", suppressPrompt = false)
        assertTrue(guideShown.value)
        assertFalse(dontAskAgain.value)
        assertNull(ShadowToast.getTextOfLatestToast())

        // The suppressed second press starts the listed MainActivity with am start alone, so
        // monkey never runs and neither log nor detail is written.
        press("am start -n com.example.engineer/.MainActivity")
        assertEquals("Started as root \u2705", ShadowToast.getTextOfLatestToast())
        assertFalse(monkeyLog.exists())
        assertNull(log.value)
        assertNull(detail.value)
    }
}
