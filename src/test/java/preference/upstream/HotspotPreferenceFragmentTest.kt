/*
 * Checks HotspotPreferenceFragment, the dialog for an EditTextPreference keyed upstream. Its field
 * must show the preference's fallback summary as the hint and keep its suggestions in step with
 * ConnectivityManager network callbacks. The test adds a Settings fragment to a Robolectric
 * FragmentActivity and opens the dialog with that fragment as its target. It then calls every
 * registered callback through the Robolectric shadow: a link-properties change with interface
 * rmnet0 adds a suggestion, onLost removes it, and dismissing the dialog unregisters the dialog's
 * callback.
 */
package preference.upstream

import android.net.ConnectivityManager
import android.net.LinkProperties
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.preference.EditTextPreference
import androidx.preference.PreferenceFragmentCompat
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork

/** The upstream preference's dialog: its field suggests the interfaces of the networks the system reports. */
@RunWith(RobolectricTestRunner::class)
class HotspotPreferenceFragmentTest {
    /** A settings screen with the one text preference the dialog edits. */
    class Settings : PreferenceFragmentCompat() {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            preferenceScreen = preferenceManager.createPreferenceScreen(requireContext()).apply {
                addPreference(EditTextPreference(requireContext()).apply {
                    key = "upstream"
                    // The dialog's hint must equal the Auto this provider is built with.
                    summaryProvider = SummaryFallbackProvider("Auto")
                })
            }
        }
    }

    @Test
    fun suggestsTheReportedInterfacesWhileShown() {
        // the dialog is an AppCompat alert dialog
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val settings = Settings()
        // commitNow attaches the fragment and builds its preference screen before the dialog looks
        // up the upstream key.
        activity.supportFragmentManager.beginTransaction().add(settings, "settings").commitNow()
        val dialog = HotspotPreferenceFragment().apply {
            arguments = bundleOf("key" to "upstream")
            // The key argument and the target fragment are how a preference dialog finds the
            // preference it edits.
            @Suppress("DEPRECATION") setTargetFragment(settings, 0)
        }
        dialog.show(activity.supportFragmentManager, "upstream")
        // Idling the main looper runs the posted work of showing the dialog before the assertions.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Auto", dialog.editText.hint)

        val manager = activity.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetwork.newInstance(7)
        shadowOf(manager).networkCallbacks.forEach {
            it.onLinkPropertiesChanged(network, LinkProperties().apply { interfaceName = "rmnet0" })
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("rmnet0", dialog.editText.adapter.getItem(0))
        shadowOf(manager).networkCallbacks.forEach { it.onLost(network) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, dialog.editText.adapter.count)

        dialog.dismissNow()
        assertFalse(dialog.networkCallback in shadowOf(manager).networkCallbacks)
    }
}
