/*
 * Tests what the hook code does with radio HAL objects, run here in the test's own process.
 * logNrcaDigest and buildNrcaDigest read an NR CA config by reflection and sum it up in one log
 * line with a hex signature. HalRawDumper writes an object field by field to the HAL-RAW tag.
 * FactReplyHandler turns a band-lock reply into a broadcast to the app. Log lines are read back
 * through ShadowLog.
 */
package com.welrelor.networkhelper.xposed.woker

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.os.Message
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.xposed.logger.Logger
import com.welrelor.networkhelper.xposed.utils.nrca.HalRawDumper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The shape of the radio HAL's NR CA config: plain fields, as the hooked process sees them. */
private class HalCarrier(@JvmField val band: Int, @JvmField val dlBandwidth: Int, @JvmField val dlState: Int)
private class HalNrcaConfig(@JvmField val numCarriers: Int, @JvmField val carrierConfig: Array<HalCarrier?>)
/** An older HAL build names its fields with an m prefix. */
private class LegacyHalNrcaConfig(@JvmField val mNumCarriers: Short, @JvmField val mCarrierConfig: Array<HalCarrier?>)

@RunWith(RobolectricTestRunner::class)
class HookedProcessTest {
    /**
     * The messages logged under tag, oldest first.
     */
    private fun lines(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun nrcaConfigIsLoggedAsADigestLine() {
        // The arguments IND, 1 and 2 appear as the bracketed source tag, the slot and the type.
        // Raw widths 12 and 8 come out as 100 and 60, and bands get an n prefix.
        logNrcaDigest("IND", 1, 2, HalNrcaConfig(2, arrayOf(HalCarrier(78, 12, 2), HalCarrier(41, 8, 1))))
        val line = lines(Logger.TAG).last()
        val expected = Regex("""\[NRCA]\[HOOK]\[IND]\[NRCA] slot=1 type=2 num=2 sig=([0-9a-f]+) bands=\[n78, n41] bw=\[100, 60] states=\[2, 1]""")
        assertTrue(line, expected.matches(line))

        // the count is capped by the array, null carriers are skipped, and m-prefixed fields are read too
        logNrcaDigest("IND", 0, 2, LegacyHalNrcaConfig(3, arrayOf(HalCarrier(78, 12, 2), null)))
        val legacy = lines(Logger.TAG).last()
        // num follows the config's count field, 3, yet only the one non-null carrier is listed.
        assertTrue(legacy, Regex(""".* slot=0 type=2 num=3 sig=[0-9a-f]+ bands=\[n78] bw=\[100] states=\[2]""").matches(legacy))
    }

    @Test
    fun digestSignatureFollowsTheCarriers() {
        val a = buildNrcaDigest(HalNrcaConfig(1, arrayOf(HalCarrier(78, 12, 2))))
        // Equal configs give equal digests, while a change in a carrier's state or in the count
        // changes the signature.
        assertEquals(a, buildNrcaDigest(HalNrcaConfig(1, arrayOf(HalCarrier(78, 12, 2)))))
        assertNotEquals(a.sig, buildNrcaDigest(HalNrcaConfig(1, arrayOf(HalCarrier(78, 12, 1)))).sig)
        assertNotEquals(a.sig, buildNrcaDigest(HalNrcaConfig(2, arrayOf(HalCarrier(78, 12, 2)))).sig)
    }

    @Test
    fun halObjectIsDumpedFieldByField() {
        // Each line is named by a path from the given prefix; array elements are indexed, and the
        // array's own line gives its size.
        HalRawDumper.dump(HalNrcaConfig(1, arrayOf(HalCarrier(78, 12, 2))), "nrca")
        val dumped = lines("HAL-RAW")
        assertTrue(dumped.toString(), dumped.containsAll(listOf("nrca.numCarriers = 1", "nrca.carrierConfig [array size=1]", "nrca.carrierConfig[0].band = 78")))
    }

    @Test
    fun bandLockReadbackIsBroadcastToTheAppAndTheHandlerLeaves() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val entry = EngineerZaltaNexObserverEntry()
        val args = EngineerZaltaNexObserverEntry.ZaltaNexArgs(
            listOf(EngineerZaltaNexObserverEntry.EncodedBand("n78"), EngineerZaltaNexObserverEntry.EncodedBand("n41"))
        )
        val handler = FactReplyHandler("setBand", entry, app, args, Looper.getMainLooper())
        // Registered as pending so the test can see it removed after the reply.
        entry.pendingReplyHandlers += handler
        handler.handleMessage(Message.obtain().apply {
            // A reply with result 0 and the band bytes, carried in the message's data bundle.
            what = 1004
            data = Bundle().apply { putInt("result", 0); putByteArray("keyByteArray", byteArrayOf(0x01, 0x4e)) }
        })

        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("com.welrelor.networkhelper.action.ENGINEER_BAND_LOCK_RESULT", sent.action)
        assertEquals(true, sent.getBooleanExtra("extra_band_lock_ok", false))
        assertEquals("ISubsysRadio setBand readback status=0 bands=n41,n78", sent.getStringExtra("extra_band_lock_message"))
        // The raw bytes are sent back as lower-case hex, so 0x01, 0x4e gives 014e.
        assertEquals("014e", sent.getStringExtra("extra_band_lock_bands_hex"))
        // Once it has answered, the handler removes itself from the entry's pending list.
        assertTrue(entry.pendingReplyHandlers.isEmpty())
    }
}
