/*
 * Tests indoor sampling on a floor plan. The first test makes subscription 5 active in slot 0,
 * with a TelephonyManager reporting one registered LTE serving cell, and writes a 40 by 30 PNG to
 * the cache. It returns that file as the plan picker's result, taps the plan twice, undoes once,
 * exports, and reads the shared CSV back from the cache directory. The second test calls
 * ZaltaNexStateUpdater directly to check how a CellInfoModel fills the serving-cell texts.
 */
package app.zaltanex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.welrelor.networkhelper.MainActivity
import com.welrelor.networkhelper.openRoute
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import radio.nrca.CellInfoModel

@RunWith(RobolectricTestRunner::class)
class IndoorSampleTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private val activity get() = rule.activity

    @Test
    fun tapsOnThePlanTakeSamplesUndoDropsOneAndTheCsvIsShared() {
        val telephony = activity.getSystemService(TelephonyManager::class.java)
        shadowOf(activity.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(5).setSimSlotIndex(0).buildSubscriptionInfo()
        )
        // Mapping subscription 5 to this same manager lets a per-subscription lookup see the cell
        // list set below.
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(5, telephony)
        shadowOf(telephony).setAllCellInfo(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(777).setPci(300).setTac(4321).setEarfcn(1300).setBands(intArrayOf(3)).build())
                .build()
        ))
        val picture = File(activity.cacheDir, "plan.png")
        // The plan is an actual PNG, so it can be decoded when the picker returns its file URI.
        picture.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        openRoute(rule, "indoor_drive_test")
        rule.onNodeWithText("Floor plan").performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        // The picker result is delivered by hand, carrying the file URI as its data.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        val plan = rule.onNodeWithContentDescription("Floor plan")
        plan.performTouchInput { click(Offset(10f, 20f)) }
        // Each sample appears asynchronously, so the test waits up to 5 s for the count to change
        // after each tap.
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Samples: 1").fetchSemanticsNodes().isNotEmpty() }
        plan.performTouchInput { click(Offset(30f, 40f)) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Samples: 2").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("CI 777 · PCI 300 · TAC 4321", substring = true).assertExists()
        rule.onNodeWithText("Undo").performClick()
        rule.onNodeWithText("Samples: 1").assertExists()

        rule.onNodeWithText("Export CSV").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/csv", share.type)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.welrelor.networkhelper.provider", uri.authority)
        // The URI path is resolved under the cache directory, where the exported file is read back
        // from.
        val rows = File(activity.cacheDir, uri.path!!).readText().lines()
        // The header begins with a byte order mark; only the part before the sim1_arfcn column is
        // compared.
        assertEquals("\ufeffindex,timestamp,x,y,sim1_type,sim1_tac,sim1_pci,sim1_ci", rows[0].substringBefore(",sim1_arfcn"))
        val first = rows[1].split(",")
        // Column 0 is the index and columns 4 to 9 hold the SIM 1 type, TAC, PCI, CI, then 1300
        // and 3 from the cell's EARFCN and band; the timestamp and x, y columns are skipped.
        assertEquals(listOf("1", "LTE", "4321", "300", "777", "1300", "3"), first.take(1) + first.subList(4, 10))
        // Every field from column 16 on is empty in this single-SIM setup, 12 of them.
        assertEquals(List(12) { "" }, first.drop(16))
        // Undo left one sample, so the third line is the empty text after the final newline.
        assertEquals("", rows[2])
        assertEquals("Exported ${uri.lastPathSegment}", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun servingCellTextDropsDashesAndShowsTheLowPciByteOnLte() {
        val texts = List(5) { mutableStateOf("x") }
        val type = mutableStateOf(RadioType.LTE)
        // The dash in nci becomes an empty text, and on LTE the last text holds PCI 300's low
        // byte: 300 mod 256 gives 44.
        ZaltaNexStateUpdater(CellInfoModel(operator = "46000", nci = "-", pci = "300", tac = "4321"),
            texts[0], texts[1], texts[2], texts[3], type, texts[4]).invoke()
        assertEquals(listOf("46000", "", "300", "4321", "44"), texts.map { it.value })

        type.value = RadioType.NR
        // On NR the last text is cleared to empty.
        ZaltaNexStateUpdater(CellInfoModel(pci = "300"), texts[0], texts[1], texts[2], texts[3], type, texts[4]).invoke()
        assertEquals("", texts[4].value)
    }
}
