package app.zaltanex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.telephony.CellInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import androidx.compose.runtime.mutableStateOf
import app.cellinfo.ServiceContext
import app.cellinfo.SignalInfoCollector
import b7.exportIndoorCsv
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder
import org.robolectric.shadows.ShadowToast
import radio.nrca.CellInfoModel

@RunWith(RobolectricTestRunner::class)
class IndoorSampleTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun samplesAreTakenAndExportedToCsvForSharing() {
        val telephony = activity.getSystemService(TelephonyManager::class.java)
        shadowOf(activity.getSystemService(SubscriptionManager::class.java)).setActiveSubscriptionInfos(
            SubscriptionInfoBuilder.newBuilder().setId(5).setSimSlotIndex(0).buildSubscriptionInfo()
        )
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(5, telephony)
        shadowOf(telephony).setAllCellInfo(listOf(
            CellInfoLteBuilder.newBuilder().setRegistered(true).setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING)
                .setCellIdentity(CellIdentityLteBuilder.newBuilder().setCi(777).setPci(300).setTac(4321).setEarfcn(1300).setBands(intArrayOf(3)).build())
                .build()
        ))
        val points = mutableListOf<IndoorPoint>()
        runBlocking {
            CellSnapshotLambda(points, 12.5f, 40f, SignalInfoCollector(ServiceContext(activity))).run()
            CellSnapshotLambda(points, 13f, 41f, SignalInfoCollector(ServiceContext(activity))).run()
        }

        exportIndoorCsv(activity, points)

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("text/csv", share.type)
        val uri = share.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals("com.welrelor.networkhelper.provider", uri.authority)
        val rows = File(activity.cacheDir, uri.path!!).readText().lines()
        assertEquals("\ufeffindex,timestamp,x,y,sim1_type,sim1_tac,sim1_pci,sim1_ci", rows[0].substringBefore(",sim1_arfcn"))
        val second = rows[2].split(",")
        assertEquals(listOf("2", points[1].ts.toString(), "13.0", "41.0", "LTE", "4321", "300", "777", "1300", "3"), second.take(10))
        assertEquals(List(12) { "" }, second.drop(16))
        assertEquals("Exported ${uri.lastPathSegment}", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun servingCellTextDropsDashesAndShowsTheLowPciByteOnLte() {
        val texts = List(5) { mutableStateOf("x") }
        val type = mutableStateOf(RadioType.LTE)
        ZaltaNexStateUpdater(CellInfoModel(operator = "46000", nci = "-", pci = "300", tac = "4321"),
            texts[0], texts[1], texts[2], texts[3], type, texts[4]).invoke()
        assertEquals(listOf("46000", "", "300", "4321", "44"), texts.map { it.value })

        type.value = RadioType.NR
        ZaltaNexStateUpdater(CellInfoModel(pci = "300"), texts[0], texts[1], texts[2], texts[3], type, texts[4]).invoke()
        assertEquals("", texts[4].value)
    }
}
