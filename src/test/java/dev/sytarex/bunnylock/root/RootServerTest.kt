/*
 * Drives RootServer.respond in-process, one JSON request string at a time, and checks each reply.
 * A reply is either ok true with a data object, or ok false with a text object holding a string
 * resource id and its args. Input that isn't JSON gets an error field instead. Before every test
 * the modem state file and the airplane file are deleted, FakeTelephony is reset and installed,
 * and a hello loads the native library from qrtr.libDir, so each test starts from the same phone.
 * Two tests start the helper as its own app_process and use the same line protocol over its
 * standard streams. The AT-command tests run beside a child atmodem process, whose node the helper
 * finds through a system property.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.telephony.FakeTelephony

/**
 * The root helper's request loop, on the stand-ins: the Qualcomm modem stubs/qrtr (state file:
 * $QRTR_STANDIN_MODEM), the AT node stubs/atmodem, the telephony services stubs/telephony, and
 * stubs/bin's cmd and dumpsys.
 */
@RunWith(RobolectricTestRunner::class)
class RootServerTest {
    /**
     * The file the Qualcomm modem side keeps its state in. Tests write lines to it to script modem
     * answers and failures, and the setup deletes it so every test begins with none.
     */
    private val modem = File(System.getenv("QRTR_STANDIN_MODEM"))
    /**
     * Directory of the native helper library; it also holds the atmodem program that withAtModem
     * starts.
     */
    private val libDir = System.getProperty("qrtr.libDir")

    /**
     * File that radio toggling writes to; the recovery and network-mode tests read disabled from
     * it once the radio is back on.
     */
    private val airplane = File(System.getenv("AIRPLANE_STANDIN"))

    @Before
    fun freshPhone() {
        modem.delete()
        airplane.delete()
        // reset runs before install, so no test sees masks, channels, PLMNs or a reboot count left
        // by an earlier one.
        FakeTelephony.reset()
        FakeTelephony.install()
        // Loads the native library before any request of the test, as every qc command in these
        // tests needs it.
        hello(libDir)
    }

    /**
     * Returns data without checking ok, so a failed hello shows up as a JSONException for the
     * missing data key rather than as an assertion message.
     */
    private fun hello(dir: String) = send(JSONObject().put("cmd", "hello").put("libDir", dir)).getJSONObject("data")

    /**
     * Runs the server's request handling on this thread with no process in between; the reply
     * string is parsed back so tests can read its fields.
     */
    private fun send(request: JSONObject): JSONObject = JSONObject(RootServer.respond(request.toString()))

    private fun ok(cmd: String, vararg pairs: Pair<String, Any>): JSONObject {
        // cmd is put after the pairs, so it wins over any pair named cmd; the whole reply is the
        // assertion message, so a failure shows the server's text.
        val reply = send(JSONObject(pairs.toMap()).put("cmd", cmd))
        assertTrue(reply.toString(), reply.getBoolean("ok"))
        return reply.getJSONObject("data")
    }

    /** The {res, args} text of a failed request. */
    private fun failure(cmd: String, vararg pairs: Pair<String, Any>): JSONObject {
        val reply = send(JSONObject(pairs.toMap()).put("cmd", cmd))
        // A refusal carries no data; its args may themselves be {res, args} objects, as the QMI
        // error tests show.
        assertFalse(reply.toString(), reply.getBoolean("ok"))
        return reply.getJSONObject("text")
    }

    /**
     * Copies a JSON array of numbers into a list so whole lists compare with assertEquals; getInt
     * throws on an entry that isn't a number.
     */
    private fun ints(array: JSONArray) = List(array.length()) { array.getInt(it) }

    /** Starts [command] with this test's class path as CLASSPATH, as the app gives app_process its APK. */
    private fun helper(vararg command: String): Process =
        ProcessBuilder(*command).apply { environment()["CLASSPATH"] = System.getProperty("java.class.path") }.start()

    @Test
    fun helloAndPingReportTheUidAndTheNativeLibrary() {
        // hello answers with the protocol version and whether the QRTR library loaded.
        val hello = hello(libDir)
        assertEquals(RootServer.VERSION, hello.getInt("version"))
        assertTrue(hello.getBoolean("qrtrLib"))
        val ping = ok("ping")
        // respond runs inside this test process, so ping must report this process's uid, and
        // hello's uid must agree with it.
        assertEquals(android.system.Os.getuid(), ping.getInt("uid"))
        assertEquals(hello.getInt("uid"), ping.getInt("uid"))
    }

    @Test
    fun helloReportsAMissingNativeLibrary() {
        // A directory that doesn't exist beside the modem file, so loading libbunnyqrtr.so from it
        // has to fail.
        val missing = File(modem.parentFile, "no-such-dir").path
        // The arguments are app_process's directory, the class to run and the library directory;
        // the helper prints a hello line at start before reading any request.
        val process = helper("app_process", "/system/bin", RootServer::class.java.name, missing)
        try {
            // The helper writes one JSON line per request, and the first line comes unasked.
            val lines = process.inputStream.bufferedReader()
            val hello = JSONObject(lines.readLine())
            assertFalse(hello.getBoolean("qrtrLib"))
            assertTrue(hello.getString("libError"), hello.getString("libError").contains("$missing/libbunnyqrtr.so"))
            // A hello sent on standard input with the real directory loads the library in the same
            // running helper. The flush is needed, or the line stays buffered and readLine waits
            // forever.
            process.outputStream.write("{\"cmd\":\"hello\",\"libDir\":\"$libDir\"}\n".toByteArray())
            process.outputStream.flush()
            assertTrue(JSONObject(lines.readLine()).getJSONObject("data").getBoolean("qrtrLib"))
        } finally {
            // destroy ends the helper, which would otherwise keep blocking on its input.
            process.destroy()
        }
    }

    @Test
    fun detectFindsTheQualcommModem() {
        // With no state file the modem is reported as Qualcomm.
        assertTrue(ok("detect").getBoolean("qualcomm"))
        // After this state is written, detect answers false, so the state file is read again on
        // each request.
        modem.writeText("services 2\n")
        assertFalse(ok("detect").getBoolean("qualcomm"))
    }

    @Test
    fun unknownCommandAndBadJsonAreRefused() {
        // An unknown cmd is refused with server_unknown_command, with the cmd itself as the first
        // arg.
        val text = failure("qc.jump", "id" to 4)
        assertEquals(R.string.server_unknown_command, text.getInt("res"))
        assertEquals("qc.jump", text.getJSONArray("args").getString(0))
        // Input cut off inside an object can't be parsed, so the refusal has an error field
        // instead of a res/args text.
        val bad = JSONObject(RootServer.respond("{\"id\":5,\"cmd\""))
        assertFalse(bad.getBoolean("ok"))
        assertTrue(bad.has("error"))
    }

    @Test
    fun qualcommBandLockIsReadBackAndReset() {
        // The reply's applied list repeats the bands in the order sent.
        val applied = ok("qc.setBands", "sim" to 1, "kind" to "lte", "bands" to JSONArray(listOf(3, 7, 66)))
        assertEquals(listOf(3, 7, 66), ints(applied.getJSONArray("applied")))
        ok("qc.setBands", "sim" to 1, "kind" to "nrSa", "bands" to JSONArray(listOf(78)))
        var state = ok("qc.state", "sim" to 1)
        assertEquals(listOf(3, 7, 66), ints(state.getJSONArray("lte")))
        assertEquals(listOf(78), ints(state.getJSONArray("nrSa")))
        // The hardware GSM list comes back ascending: sorted() turns 900, 1800, 1900, 850 into
        // 850, 900, 1800, 1900.
        assertEquals(listOf(900, 1800, 1900, 850).sorted(), ints(state.getJSONObject("hw").getJSONArray("gsm")))
        // the other SIM keeps its own bands
        assertEquals(11, ok("qc.state", "sim" to 2).getJSONArray("lte").length())

        // After reset the locked LTE and NR SA lists equal the hardware lists, which is how the
        // test tells that every band is allowed again.
        ok("qc.reset", "sim" to 1)
        state = ok("qc.state", "sim" to 1)
        assertEquals(ints(state.getJSONObject("hw").getJSONArray("lte")), ints(state.getJSONArray("lte")))
        assertEquals(ints(state.getJSONObject("hw").getJSONArray("nr")), ints(state.getJSONArray("nrSa")))
    }

    @Test
    fun aQmiErrorNamesTheOperationAndTheCode() {
        // NAS set system selection preference (0x33) refused with error 90
        modem.writeText("fail.3.51 90\n")
        // 0x33 is 51 in decimal, the number in the fail line, so this band-lock request is the one
        // refused with error 90.
        val text = failure("qc.setBands", "sim" to 1, "kind" to "lte", "bands" to JSONArray(listOf(3)))
        assertEquals(R.string.qmi_refused, text.getInt("res"))
        val args = text.getJSONArray("args")
        // args[0] names the failed operation and args[1] the QMI error, each as its own {res,
        // args} object.
        assertEquals(R.string.qc_op_lte_band_lock, args.getJSONObject(0).getInt("res"))
        assertEquals(R.string.qmi_error_incompatible_state, args.getJSONObject(1).getInt("res"))
    }

    @Test
    fun aQrtrFailureIsReworded() {
        // Makes the QRTR lookup fail with errno 19. The reply names the failing step in args[0]
        // and ends its detail text in args[1] with the errno.
        modem.writeText("ioerror lookup 19\n")
        val text = failure("qc.state", "sim" to 1)
        assertEquals(R.string.qrtr_failed, text.getInt("res"))
        val args = text.getJSONArray("args")
        assertEquals(R.string.qrtr_lookup, args.getJSONObject(0).getInt("res"))
        assertTrue(args.getString(1), args.getString(1).endsWith("errno 19"))
    }

    @Test
    fun networkModeIsSetAndHeldBackByTheCarrier() {
        // A mask of bits 12 and 19. The carrier rule below removes bit 19, and the reply then
        // names 5G as held back.
        val lteNr = (1L shl 12) or (1L shl 19)
        // The reply, the mask FakeTelephony's modem holds and aosp.state all report the same
        // value.
        assertEquals(lteNr, ok("aosp.setAllowed", "sim" to 1, "mask" to lteNr).getLong("allowed"))
        assertEquals(lteNr, FakeTelephony.modemMask(1))
        assertEquals(lteNr, ok("aosp.state", "sim" to 1).getLong("allowed"))
        // set again with the radio off, which is back on after
        assertTrue(ok("aosp.reapplyAllowed", "sim" to 1, "mask" to (1L shl 12)).getBoolean("airplaneMode"))
        assertEquals(1L shl 12, FakeTelephony.modemMask(1))
        assertEquals("disabled", airplane.readText().trim())

        // the carrier (reason 2) allows no NR: the modem takes LTE alone and the reply says why
        FakeTelephony.allowed[1 to 2] = FakeTelephony.ALL_TYPES and (1L shl 19).inv()
        val held = ok("aosp.setAllowed", "sim" to 1, "mask" to lteNr).getJSONObject("heldBack")
        assertEquals(R.string.aosp_held_back, held.getInt("res"))
        // args[0] is itself an array of held-back network names; only its first entry is read.
        assertEquals(listOf("5G"), List(1) { held.getJSONArray("args").getJSONArray(0).getString(it) })

        // setRat goes through the modem side, so its mask is read back from qc.state rather than
        // aosp.state.
        ok("qc.setRat", "sim" to 1, "mask" to 0x50)
        assertEquals(0x50, ok("qc.state", "sim" to 1).getInt("rat"))
    }

    @Test
    fun channelLockSplitsOversizedBandLists() {
        // Ten bands for one RAN. With splitting on, they reach telephony as two specs of eight and
        // two bands.
        val bands = JSONArray((1..10).toList())
        val spec = JSONObject().put("ran", 3).put("bands", bands)
        val applied = ok("aosp.setChannels", "sim" to 1, "specs" to JSONArray().put(spec))
        assertTrue(applied.getBoolean("result"))
        assertEquals(listOf(8, 2), FakeTelephony.channels.getValue(1).map { it.bands.size })
        // With split false the same ten-band spec is refused, and the inner text is
        // aosp_channels_rejected_fewer.
        val unsplit = failure("aosp.setChannels", "sim" to 1, "specs" to JSONArray().put(spec), "split" to false)
        assertEquals(R.string.aosp_with_details, unsplit.getInt("res"))
        assertEquals(R.string.aosp_channels_rejected_fewer, unsplit.getJSONArray("args").getJSONObject(0).getInt("res"))
    }

    @Test
    fun cellLocksAreSetReadAndCleared() {
        // Two PCIs on one EARFCN give a list of cells, each carrying that EARFCN; unlock then
        // reports active false.
        val lte = ok("qc.lteLock", "sim" to 1, "earfcn" to 1850, "pcis" to JSONArray(listOf(101, 102)))
        assertTrue(lte.getBoolean("active"))
        assertEquals(1850, lte.getJSONArray("cells").getJSONObject(1).getInt("earfcn"))
        assertFalse(ok("qc.lteUnlock", "sim" to 1).getBoolean("active"))

        // The NR lock is sent with PCI, ARFCN and subcarrier spacing only; the reply adds band 77,
        // which the request never gave.
        val nr = ok("qc.nrLock", "sim" to 1, "type" to "pci", "arfcn" to 627264, "pci" to 488, "scs" to 30)
        assertEquals(listOf(488, 627264, 77, 30), listOf(nr.getInt("pci"), nr.getInt("arfcn"), nr.getInt("band"), nr.getInt("scs")))
        assertTrue(ok("qc.state", "sim" to 1).getJSONObject("nrLock").getBoolean("active"))
        assertFalse(ok("qc.nrUnlock", "sim" to 1).getBoolean("active"))
        // An empty PCI list is refused with qc_pci_count.
        assertEquals(R.string.qc_pci_count, failure("qc.lteLock", "sim" to 1, "earfcn" to 1850, "pcis" to JSONArray()).getInt("res"))
    }

    @Test
    fun plmnSelectionManualAndAutomatic() {
        // A PLMN the phone can register on is kept as the manual PLMN and shown by aosp.state.
        assertEquals("46001", ok("aosp.setPlmn", "sim" to 1, "plmn" to "46001").getString("plmn"))
        assertEquals("46001", ok("aosp.state", "sim" to 1).getString("manualPlmn"))
        val refused = failure("aosp.setPlmn", "sim" to 1, "plmn" to "99999")
        assertEquals(R.string.aosp_plmn_not_registered, refused.getInt("res"))
        // For 99999 the refusal's first arg is 999, the three-digit mobile country code of that
        // PLMN.
        assertEquals("999", refused.getJSONArray("args").getString(0))
        // Going back to automatic removes the SIM's entry from FakeTelephony.manualPlmn.
        ok("aosp.setPlmnAuto", "sim" to 1)
        assertFalse(FakeTelephony.manualPlmn.containsKey(1))

        // On the modem side MCC and MNC are separate numbers and read back as a pair; clearing
        // makes netSel report mode 0.
        ok("qc.setPlmn", "sim" to 1, "mcc" to 460, "mnc" to 1)
        val manual = ok("qc.state", "sim" to 1).getJSONObject("manualPlmn")
        assertEquals(460 to 1, manual.getInt("mcc") to manual.getInt("mnc"))
        ok("qc.clearPlmn", "sim" to 1)
        assertEquals(0, ok("qc.state", "sim" to 1).getJSONObject("netSel").getInt("mode"))
    }

    @Test
    fun nrModeAndDualConnectivity() {
        ok("qc.setNrMode", "sim" to 1, "mode" to 2)
        assertEquals(2, ok("qc.state", "sim" to 1).getInt("nrMode"))
        // Asking for NR dual connectivity state 2 leaves nrDc false in both the reply and
        // aosp.state.
        assertFalse(ok("aosp.setNrDc", "sim" to 1, "state" to 2).getBoolean("nrDc"))
        assertFalse(ok("aosp.state", "sim" to 1).getBoolean("nrDc"))
        // The samsung commands here address SIM 2, and the mode reads back through samsung.nrMode.
        ok("samsung.setNrMode", "sim" to 2, "mode" to 1)
        assertEquals(1, ok("samsung.nrMode", "sim" to 2).getInt("mode"))
        ok("samsung.menu")
        // samsung.menu is checked through the last activity-manager command logged to the file
        // that AM_STANDIN_LOG names.
        assertEquals("start com.sec.android.RilServiceModeApp/.ServiceModeApp keyString=2263", File(System.getenv("AM_STANDIN_LOG")).readLines().last())
    }

    @Test
    fun servingCellsFromTheModemAndTheRegistry() {
        // The modem's serving-cell reply holds the primary LTE cell, its neighbours, the NR cell's
        // bands and the list of carriers.
        val serving = ok("qc.serving", "sim" to 1)
        val lte = serving.getJSONObject("lte")
        assertEquals(listOf(1300, 101, 3), listOf(lte.getInt("earfcn"), lte.getInt("pci"), lte.getInt("band")))
        // RSRP is a double, so it is compared within 0.01.
        assertEquals(-102.0, lte.getDouble("rsrp"), 0.01)
        assertEquals(2, serving.getJSONArray("lteNeighbors").length())
        assertEquals(listOf(77, 78), ints(serving.getJSONObject("nr").getJSONArray("bands")))
        assertEquals(2, serving.getJSONArray("carriers").length())

        // mkdirs first, as the dump directory may not exist yet; the file is named after the
        // dumpsys service read.
        val dumps = File(System.getenv("DUMPSYS_STANDIN_DIR")).apply { mkdirs() }
        // Phone Id 0 is SIM 1 and Phone Id 1 is SIM 2. SIM 1 gets an LTE primary and an NR
        // secondary carrier, and SIM 2 gets an empty list.
        File(dumps, "telephony.registry").writeText(
            "Phone Id=0\n  mPhysicalChannelConfigs=[{mConnectionStatus=PrimaryServing,mCellBandwidthDownlinkKhz=20000," +
                "mNetworkType=LTE,mDownlinkChannelNumber=1300,mPhysicalCellId=101,mBand=3}, {mConnectionStatus=SecondaryServing," +
                "mCellBandwidthDownlinkKhz=100000,mNetworkType=NR,mDownlinkChannelNumber=636666,mPhysicalCellId=488,mBand=78}]\n" +
                "Phone Id=1\n  mPhysicalChannelConfigs=[]\n",
        )
        val carriers = ok("aosp.carriers", "sim" to 1).getJSONArray("carriers")
        // rat comes from each config's mNetworkType, in the order listed.
        assertEquals(listOf("LTE", "NR"), List(2) { carriers.getJSONObject(it).getString("rat") })
        assertEquals(0, ok("aosp.carriers", "sim" to 2).getJSONArray("carriers").length())
    }

    @Test
    fun recoveryCyclesTheRadioAndFallsBackFromQmi() {
        // radio.cycle ends with the airplane file reading disabled, with the radio on again.
        assertTrue(ok("radio.cycle").getBoolean("cycled"))
        assertEquals("disabled", airplane.readText().trim())
        // the modem refuses the detach (NAS attach/detach, 0x23) with an internal error: the SIM's radio is cycled instead
        modem.writeText("fail.3.35 3\n")
        // 0x23 is 35, so this rule fails the detach with error 3. The reply names the fallback API
        // and keeps the QMI error as qmiError.
        val fallback = ok("qc.reattach", "sim" to 1)
        assertEquals("setRadioForSubscriber", fallback.getString("api"))
        assertEquals(R.string.qmi_refused, fallback.getJSONObject("qmiError").getInt("res"))
        // aosp.rebootModem uses telephony's modem reboot, which FakeTelephony counts once.
        assertEquals("modem", ok("aosp.rebootModem", "sim" to 1).getString("method"))
        assertEquals(1, FakeTelephony.modemReboots)
        // qc.reboot still goes over QMI, since the fail rule covers only message 35.
        assertEquals("qmi", ok("qc.reboot").getString("method"))
        assertEquals("setRadioForSubscriber", ok("radio.cycleSim", "sim" to 1).getString("api"))

        // a helper left behind by an earlier app process (its parent gone, its input still open) is ended
        val shell = "sleep 120 | app_process /system/bin ${RootServer::class.java.name} $libDir & echo \$!; read go"
        val starter = helper("sh", "-c", shell)
        val lines = starter.inputStream.bufferedReader()
        // The first line is the pid from echo; the second is the helper's own start-up line with
        // ready true, both written to the shell's output.
        val pid = lines.readLine().toLong()
        assertTrue(lines.readLine().contains("\"ready\":true"))
        // Closing the shell's input ends read go, so the shell exits and the helper is left
        // without its parent.
        starter.outputStream.close()
        starter.waitFor()
        // cleanupQmiOwners reports the pids it ended, and the left-behind helper must be among
        // them.
        val ended = ok("host.cleanupQmiOwners").getJSONArray("ended")
        assertTrue(ended.toString(), pid in List(ended.length()) { ended.getLong(it) })
        // The wait lasts up to ten seconds, polled in steps of 50 ms.
        val end = System.currentTimeMillis() + 10_000
        // gone, or a zombie that init has yet to reap
        while (runCatching { File("/proc/$pid/stat").readText().substringAfterLast(") ")[0] != 'Z' }.getOrDefault(false)) {
            assertTrue("helper $pid still runs", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @Test
    fun aSimWithoutSubscriptionIsRefused() {
        // With no subscription ids a SIM number has no subscription, so even radio.cycleSim is
        // refused.
        FakeTelephony.subIds.clear()
        assertEquals(R.string.server_unknown_subscription, failure("radio.cycleSim", "sim" to 1).getInt("res"))
    }

    @Test
    fun rawQmiPassesTheRepliesTlvsThrough() {
        // Service 3, message 0x24 is sent as given; the result code and each TLV of the reply come
        // back, the TLVs keyed by their type in hex.
        val raw = ok("qc.raw", "sim" to 1, "service" to 3, "msg" to 0x24)
        assertEquals(0, raw.getInt("result"))
        assertEquals("0101010100", raw.getJSONObject("tlvs").getString("0x01"))
    }

    /**
     * Runs [block] with the node of a fresh stubs/atmodem modem of [kind], which the property
     * `KIND.node` names for the helper; the modem ends with it.
     */
    private fun withAtModem(kind: String, block: (String) -> Unit) {
        // The atmodem program sits in the library directory, and its first output line is the path
        // of its node.
        val process = ProcessBuilder(File(libDir, "atmodem").path, kind).start()
        try {
            // The property is set before block runs, so the helper can find the node in every
            // request of the block.
            block(process.inputStream.bufferedReader().readLine().also { System.setProperty("$kind.node", it) })
        } finally {
            // The property is cleared before the modem ends, so no later test finds a node whose
            // process is gone.
            System.clearProperty("$kind.node")
            process.outputStream.close()
            process.destroy()
        }
    }

    @Test
    fun pixelBandLockAndNrModeAreReadBack() = withAtModem("pixel") {
        // setLte answers with the LTE bands now stored.
        assertEquals(listOf(3, 7, 66), ints(ok("pixel.setLte", "bands" to JSONArray(listOf(3, 7, 66))).getJSONArray("lte")))
        ok("pixel.setNr", "bands" to JSONArray(listOf(78, 41)))
        // The NR mode value is a string, sent and read back unchanged.
        ok("pixel.setNrMode", "sim" to 1, "value" to "02")
        var state = ok("pixel.state", "sim" to 1)
        // Both locks report locked while their lists hold bands.
        assertTrue(state.getBoolean("lteLocked") && state.getBoolean("nrLocked"))
        assertEquals(listOf(3, 7, 66), ints(state.getJSONArray("lte")))
        assertEquals(listOf(78, 41), ints(state.getJSONArray("nr")))
        assertEquals("02", state.getString("nrMode"))
        // an empty list turns the lock off and keeps the stored bands
        ok("pixel.setLte", "bands" to JSONArray())
        state = ok("pixel.state", "sim" to 1)
        assertFalse(state.getBoolean("lteLocked"))
        assertEquals(listOf(3, 7, 66), ints(state.getJSONArray("lte")))
    }

    @Test
    fun mediatekBandsModeAndCellLock() = withAtModem("mtk") { node ->
        assertEquals(node, ok("mtk.findNode").getString("node"))
        // The request names only LTE and NR, yet the current WCDMA list is still reported.
        val state = ok("mtk.setBands", "node" to node, "lte" to JSONArray(listOf(1, 3, 66)), "nr" to JSONArray(listOf(78)))
        assertEquals(listOf(1, 3, 66), ints(state.getJSONObject("current").getJSONArray("lte")))
        assertEquals(listOf(78), ints(state.getJSONObject("current").getJSONArray("nr")))
        assertEquals(listOf(1, 2, 5), ints(state.getJSONObject("current").getJSONArray("wcdma")))
        // an empty list takes every supported band back
        val all = ok("mtk.setBands", "node" to node, "lte" to JSONArray())
        assertEquals(ints(all.getJSONObject("supported").getJSONArray("lte")), ints(all.getJSONObject("current").getJSONArray("lte")))

        // The RAT mask 12 is echoed back as ratMask.
        assertEquals(12L, ok("mtk.setRat", "node" to node, "mask" to 12L).getLong("ratMask"))
        // The lock reply echoes the ARFCN and PCI and reports mode 3 for act 7.
        val lock = ok("mtk.cellLock", "node" to node, "act" to 7, "arfcn" to 1850, "pci" to 101)
        assertEquals(listOf(1850, 101, 3), listOf(lock.getInt("arfcn"), lock.getInt("pci"), lock.getInt("mode")))
        assertFalse(ok("mtk.cellUnlock", "node" to node).getBoolean("active"))
        // The at command passes a raw AT line to the node and returns the modem's reply text.
        assertTrue(ok("at", "node" to node, "command" to "AT+ERAT?").getString("reply").startsWith("+ERAT: 3,0,19"))
    }

    @Test
    fun aRefusedAtCommandFails() = withAtModem("mtk") { node ->
        val text = failure("mtk.setBands", "node" to node, "gsm" to JSONArray(), "lte" to JSONArray(listOf(2)))
        assertEquals(R.string.server_at_refused, text.getInt("res"))
        assertTrue(text.getJSONArray("args").getString(1), text.getJSONArray("args").getString(1).contains("+CME ERROR: 50"))
    }
}
