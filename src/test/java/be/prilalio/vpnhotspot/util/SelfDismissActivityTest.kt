/*
 * Checks that the manifest declares SelfDismissActivity and that, once setup has created, started
 * and resumed it, it is already finishing.
 */
package be.prilalio.vpnhotspot.util

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The hotspot module's self-dismissing activity, started by its manifest entry. */
@RunWith(RobolectricTestRunner::class)
class SelfDismissActivityTest {
    @Test
    fun finishesAsItStarts() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val intent = Intent(app, SelfDismissActivity::class.java)
        // resolveActivity returns null when no manifest entry matches the intent, so this fails
        // unless the activity is declared.
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        assertTrue(Robolectric.buildActivity(SelfDismissActivity::class.java, intent).setup().get().isFinishing)
    }
}
