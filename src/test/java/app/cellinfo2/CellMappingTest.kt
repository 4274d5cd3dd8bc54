/*
 * Checks how cells from the telephony API become CellInfoModel text and how
 * ApiCompat.getCellBandLabel sums up a cell list. lte and nr each build one serving cell with
 * fixed identity and signal values. map applies the first mapper in the list that supports a cell,
 * as the signal monitor does. The cases cover LTE with and without an overall SignalStrength, NR
 * with and without a reported band, GSM, one-sided and empty labels, and an FDD NR uplink.
 */
package app.cellinfo2

import android.telephony.CellInfo
import android.telephony.CellInfoLte
import android.telephony.CellInfoNr
import android.telephony.CellSignalStrengthCdma
import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthNr
import android.telephony.CellSignalStrengthTdscdma
import android.telephony.CellSignalStrengthWcdma
import android.telephony.SignalStrength
import app.telephony.ApiCompat
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.CellIdentityGsmBuilder
import org.robolectric.shadows.CellIdentityLteBuilder
import org.robolectric.shadows.CellIdentityNrBuilder
import org.robolectric.shadows.CellInfoGsmBuilder
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellInfoNrBuilder
import org.robolectric.shadows.CellSignalStrengthGsmBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder
import org.robolectric.shadows.CellSignalStrengthNrBuilder
import radio.nrca.CellInfoModel

@RunWith(RobolectricTestRunner::class)
class CellMappingTest {
    /**
     * A registered primary serving cell; the expected texts below come from these identity and
     * signal values.
     */
    private fun lte(band: Int, earfcn: Int): CellInfoLte = CellInfoLteBuilder.newBuilder()
        .setCellConnectionStatus(CellInfo.CONNECTION_PRIMARY_SERVING).setRegistered(true)
        .setCellIdentity(
            CellIdentityLteBuilder.newBuilder().setCi(12345).setTac(100).setPci(50)
                .setEarfcn(earfcn).setBands(intArrayOf(band)).build()
        )
        .setCellSignalStrength(
            CellSignalStrengthLteBuilder.newBuilder().setRsrp(-95).setRsrq(-10).setRssnr(12).setRssi(-70).build()
        )
        .build()

    /**
     * A secondary serving NR cell; an empty bands array leaves the band to be worked out from
     * nrarfcn.
     */
    private fun nr(nrarfcn: Int, bands: IntArray): CellInfoNr = CellInfoNrBuilder.newBuilder()
        .setCellConnectionStatus(CellInfo.CONNECTION_SECONDARY_SERVING)
        .setCellIdentity(
            CellIdentityNrBuilder.newBuilder().setNci(987654321L).setTac(200).setPci(300)
                .setNrarfcn(nrarfcn).setBands(bands).build()
        )
        .setCellSignalStrength(
            CellSignalStrengthNrBuilder.newBuilder().setSsRsrp(-90).setSsRsrq(-11).setSsSinr(15).build()
        )
        .build()

    /** The mapper set as the signal monitor applies it: the first mapper that supports a cell. */
    private val mappers = listOf(GsmWcdmaCellMapper(0), GsmWcdmaCellMapper(1), LteNrCellMapper(0), LteNrCellMapper(1))
    /**
     * Each call maps into a new CellInfoModel; first throws NoSuchElementException if no mapper
     * supports the cell.
     */
    private fun map(info: CellInfo, signal: SignalStrength? = null) =
        mappers.first { it.supports(info) }.applyCellInfo(CellInfoModel(), info, signal)

    /** What onSignalStrengthsChanged hands over with an LTE cell (the framework's own constructor). */
    private fun signalOf(lte: CellInfoLte): SignalStrength =
        SignalStrength::class.java.getDeclaredConstructor(
            CellSignalStrengthCdma::class.java, CellSignalStrengthGsm::class.java, CellSignalStrengthWcdma::class.java,
            CellSignalStrengthTdscdma::class.java, CellSignalStrengthLte::class.java, CellSignalStrengthNr::class.java,
        ).apply { isAccessible = true }.newInstance(
            CellSignalStrengthCdma(), CellSignalStrengthGsm(), CellSignalStrengthWcdma(), CellSignalStrengthTdscdma(),
            lte.cellSignalStrength, CellSignalStrengthNr(),
        )

    @Test
    fun gsmLteAndNrCellsAreMappedAndLabelled() {
        // NR band 78 is derived from the NR-ARFCN when the phone reports no band
        val cells = listOf(lte(3, 1300), nr(636666, intArrayOf()))
        // NR-ARFCN 636666 is above 600000, so 3000 MHz + 36666 × 15 kHz = 3549.99 MHz, inside n78;
        // the LTE side comes from its reported band 3.
        assertEquals("B3 FDD + N78 TDD", ApiCompat.getCellBandLabel(cells))

        // Mapped with a SignalStrength that carries this cell's own LTE strength.
        val lte = map(cells[0], signalOf(cells[0] as CellInfoLte))
        // EARFCN 1300 gives 1805 + 0.1 × (1300 − 1200) = 1815 MHz down and, 95 MHz lower, 1720 MHz
        // up; RSSNR 12 prints with one decimal.
        assertEquals(
            listOf("LTE", "100", "50", "12345", "1300", "B3 1800", "3", "1815 MHz", "1720 MHz", "-70 dBm", "-95 dBm", "-10 dB", "12.0 dB"),
            listOf(lte.rat, lte.tac, lte.pci, lte.nci, lte.earfcn, lte.band, lte.bandNumber, lte.dlFreqMHz, lte.ulFreqMHz, lte.rssi, lte.rsrp, lte.rsrq, lte.sinr)
        )
        // without the overall SignalStrength the cell's own SNR is read in the same unit
        assertEquals("12.0 dB", map(cells[0]).sinr)
        // Mapped with no SignalStrength.
        val nr = map(cells[1])
        // As a TDD cell it shows a dash for uplink; SINR prints without decimals, and SS-RSRP is
        // repeated as rsrp.
        assertEquals(
            listOf("NR", "987654321", "636666", "TDD", "78", "3549.99 MHz", "-", "-90 dBm", "-11 dB", "15 dB", "-90 dBm"),
            listOf(nr.rat, nr.nci, nr.earfcn, nr.band, nr.bandNumber, nr.dlFreqMHz, nr.ulFreqMHz, nr.ssRsrp, nr.ssRsrq, nr.ssSinr, nr.rsrp)
        )
        // A GSM cell with only LAC 4100, CID 5201 and RSSI -85 set.
        val gsm = map(
            CellInfoGsmBuilder.newBuilder().setCellIdentity(CellIdentityGsmBuilder.newBuilder().setLac(4100).setCid(5201).build())
                .setCellSignalStrength(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-85).build()).build()
        )
        // LAC fills tac and CID fills nci.
        assertEquals(listOf("GSM", "4100", "5201", "-85 dBm"), listOf(gsm.rat, gsm.tac, gsm.nci, gsm.rssi))
    }

    @Test
    fun labelKeepsTheSideThatIsThereAndDashesForNone() {
        // EARFCN 40936 in band 41, with no NR cell, gives only the LTE side.
        assertEquals("B41 TDD", ApiCompat.getCellBandLabel(listOf(lte(41, 40936))))
        assertEquals("-", ApiCompat.getCellBandLabel(emptyList()))
    }

    @Test
    fun nrFddBandGetsItsUplinkByTheDuplexGap() {
        // n28 at NR-ARFCN 152000 = 760 MHz down, 55 MHz lower up
        val n28 = map(nr(152000, intArrayOf(28)))
        // Unlike n78, n28 is FDD, so the uplink is a frequency and not a dash.
        assertEquals(listOf("FDD", "760 MHz", "705 MHz"), listOf(n28.band, n28.dlFreqMHz, n28.ulFreqMHz))
    }
}
