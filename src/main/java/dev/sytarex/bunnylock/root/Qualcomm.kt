/*
 * Reads and changes a Qualcomm modem's radio settings over QMI, using the NAS and DMS services:
 * band preferences, network mode, operator selection, LTE and NR cell locks, data attach and the
 * operating mode. Each public function opens a QmiClient, builds a TLV request, sends it, and
 * either returns a JSON result or throws a HelperErrors when the modem refuses. NAS work goes
 * through nas(), which binds the client to the chosen SIM slot before the block runs and closes
 * the client afterwards. Read paths such as serving() and state() wrap optional parts in
 * runCatching, so a refused sub-query just leaves its keys out. The object keeps no mutable state,
 * only fixed band tables and bit maps.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import json.toIntList
import json.toJsonValue

import org.json.JSONArray
import org.json.JSONObject

import radio.Bands

import text.LocalizedText

import unnamed.HelperErrors

object Qualcomm {

    /**
     * Service identifiers passed to QmiClient. raw() compares the requested service against NAS to
     * decide whether the SIM slot must be bound first.
     */
    private const val NAS = 3
    private const val DMS = 2
    private const val DMS_GET_BAND_CAPABILITIES = 0x45
    private const val NAS_SET_SSP = 0x33
    private const val NAS_GET_SSP = 0x34
    /**
     * Shares its value with DMS_GET_BAND_CAPABILITIES, but the two go to different services, so
     * they never reach the same client.
     */
    private const val NAS_BIND_SUBSCRIPTION = 0x45
    private const val NAS_ATTACH_DETACH = 0x23
    private const val NAS_GET_SERVING_SYSTEM = 0x24
    private const val NAS_GET_RF_BAND_INFO = 0x31
    private const val NAS_GET_CELL_LOCATION_INFO = 0x43
    private const val NAS_GET_SYS_INFO = 0x4D
    private const val NAS_LTE_LOCK_GET = 0xD7
    private const val NAS_LTE_LOCK_SET = 0xD8
    /**
     * Sent before NAS_LTE_LOCK_GET. lteLockState falls back to the older message when this one
     * fails or throws.
     */
    private const val NAS_LTE_LOCK_GET_FULL_EARFCN = 0x15A
    private const val NAS_NR_LOCK_GET = 0x010F
    private const val TLV_OPERATING_MODE = 0x01
    private const val TLV_BIND_SUBSCRIPTION_TYPE = 0x01
    private const val TLV_ATTACH_ACTION = 0x10
    private const val TLV_SERVING_SYSTEM = 0x01
    private const val TLV_CAPS_LEGACY_BANDS = 0x01
    private const val TLV_CAPS_LTE_BANDS = 0x10
    private const val TLV_CAPS_LTE_EXT_BANDS = 0x12
    private const val TLV_CAPS_NR_BANDS = 0x13
    /**
     * Several TLV ids differ between the GET_SSP response and the SET_SSP request for the same
     * setting, and some values repeat across them. For example, NR_BANDS_SET and NR_MODE_GET are
     * both 0x2B, which is fine because one is only written and the other only read.
     */
    private const val TLV_SSP_LEGACY_BANDS = 0x12
    private const val TLV_SSP_MODE_PREFERENCE = 0x11
    private const val TLV_SSP_LTE_BANDS = 0x15
    private const val TLV_SSP_NETWORK_SELECTION = 0x16
    private const val TLV_SSP_CHANGE_DURATION = 0x17
    private const val TLV_SSP_MNC_PCS_DIGIT = 0x1A
    private const val TLV_SSP_MANUAL_PLMN_GET = 0x1B
    private const val TLV_SSP_LTE_EXT_BANDS_GET = 0x23
    private const val TLV_SSP_LTE_EXT_BANDS_SET = 0x24
    private const val TLV_SSP_NR_BANDS_GET = 0x28
    private const val TLV_SSP_NR_BANDS_SET = 0x2B
    private const val TLV_SSP_NR_MODE_GET = 0x2B
    private const val TLV_SSP_NR_NSA_BANDS_GET = 0x2D
    private const val TLV_SSP_NR_SA_BANDS_GET = 0x2C
    private const val TLV_SSP_NR_MODE_SET = 0x2E
    private const val TLV_SSP_NR_NSA_BANDS_SET = 0x30
    private const val TLV_SSP_NR_SA_BANDS_SET = 0x2F
    private const val TLV_SYS_INFO_ENDC_AVAILABLE = 0x4E
    private const val TLV_SYS_INFO_NR_PCI = 0x54
    private const val TLV_SYS_INFO_NR_SCS = 0x5D
    private const val TLV_SYS_INFO_NR_ARFCN = 0x60
    private const val TLV_CELL_LOCATION_LTE_INTRA = 0x13
    private const val TLV_CELL_LOCATION_LTE_INTER = 0x14
    private const val TLV_CELL_LOCATION_LTE_INTRA_EARFCN = 0x27
    private const val TLV_CELL_LOCATION_LTE_INTER_EARFCNS = 0x28
    private const val TLV_CELL_LOCATION_NR_ARFCN = 0x2E
    private const val TLV_CELL_LOCATION_NR_CELL = 0x2F
    private const val TLV_RF_BAND_INFO_LIST = 0x01
    private const val TLV_RF_BAND_INFO_EXT_LIST = 0x11
    private const val TLV_LTE_LOCK_GET_CELLS = 0x10
    /**
     * Shares its value with TLV_LTE_LOCK_GET_CELLS, but it is read from a different response
     * message.
     */
    private const val TLV_LTE_LOCK_GET_FULL_EARFCN_CELLS = 0x10
    private const val TLV_LTE_LOCK_SET_CELLS = 0x01
    private const val TLV_LTE_LOCK_SET_ENFORCE = 0x10

    private const val NAS_NR_LOCK_SET = 0x010E
    /**
     * Lock types are written as a u32 in the set request and read as an i32 from the get response.
     * NONE doubles as the default when the get response has no type field.
     */
    private const val NR_LOCK_TYPE_PCI = 0x00
    private const val NR_LOCK_TYPE_ARFCN = 0x01
    private const val NR_LOCK_TYPE_NONE = 0x02
    private const val NR_LOCK_TYPE_MULTI_PCI = 0x03
    /**
     * Upper bound on PCIs in a "multi" NR lock, checked in nrLockRequestFor before anything is
     * sent.
     */
    private const val NR_LOCK_MAX_PCIS_PER_FREQUENCY = 8
    /**
     * Minimum size of the locked-PCI field: 2 bytes pci + 4 scs + 4 arfcn + 64-byte band mask =
     * 74. This matches the "pci" record that nrLockRequestFor builds.
     */
    private const val NR_LOCKED_CELL_BYTES = 74
    /**
     * Matched against each rf entry's "iface" value in putNrFromRfBands to pick out the NR
     * carrier.
     */
    private const val RADIO_INTERFACE_NR = 12
    private const val TLV_NR_LOCK_SET_TYPE = 0x01
    private const val TLV_NR_LOCK_SET_PCI_CELL = 0x10
    private const val TLV_NR_LOCK_SET_ARFCNS = 0x11
    private const val TLV_NR_LOCK_SET_MULTI_PCI = 0x12
    private const val TLV_NR_LOCK_GET_TYPE = 0x10
    private const val TLV_NR_LOCK_GET_PCI_CELL = 0x11
    private const val TLV_NR_LOCK_GET_ARFCNS = 0x12
    private const val TLV_NR_LOCK_GET_MULTI_PCI = 0x13

    /**
     * Error codes compared with QmiResponse.error. They select the retry, tolerance and messaging
     * paths instead of a plain check().
     */
    private const val ERR_INTERNAL = 3
    private const val ERR_ARG_TOO_LONG = 19
    private const val ERR_NO_EFFECT = 26
    private const val ERR_INCOMPATIBLE_STATE = 90

    /**
     * Mask widths in bytes: 8 bytes give 64 band bits, 32 give 256 and 64 give 512. Fields shorter
     * than these are ignored when read.
     */
    private const val LTE_MASK_BYTES = 8
    private const val LTE_EXT_MASK_BYTES = 32
    private const val NR_MASK_BYTES = 64
    /**
     * lteLock rejects more than 60 PCIs itself. The old-modem limit of 20 only appears in the
     * message shown when the modem answers ERR_ARG_TOO_LONG.
     */
    private const val LTE_LOCK_MAX_CELLS = 60
    private const val LTE_LOCK_MAX_CELLS_OLD_MODEMS = 20
    /**
     * Total LTE lock sends inside airplane mode, counting the first one, spaced one second apart.
     */
    private const val LTE_OFF_ATTEMPTS = 4
    private const val LTE_OFF_RETRY_MS = 1000L

    private const val NETWORK_SELECTION_AUTOMATIC = 0
    private const val NETWORK_SELECTION_MANUAL = 1
    private const val NR_MODE_SA_AND_NSA = 0L
    private const val PS_ATTACH = 1
    private const val PS_DETACH = 2

    /**
     * Indexed by the i32 bandwidth code in a CA carrier record. A code outside 0..5 gives null,
     * and the bandwidth key is then left out.
     */
    private val CA_BANDWIDTHS_KHZ = listOf(1400, 3000, 5000, 10000, 15000, 20000)

    private const val DMS_SET_OPERATING_MODE = 0x2E
    private const val DMS_MODE_OFFLINE = 3
    private const val DMS_MODE_RESET = 4

    private const val NAS_GET_LTE_CPHY_CA_INFO = 0x00AC
    private const val TLV_CA_SCELLS = 0x15
    private const val TLV_CA_SCELL = 0x12
    private const val TLV_CA_PCELL = 0x13
    private const val CA_SCELL_ACTIVATED = 2

    /**
     * Reported band values are offsets: for LTE, value − 120 indexes QMI_LTE_BANDS and for NR,
     * value − 250 indexes QMI_NR_BANDS. For example, 122 gives index 2, which is LTE band 3. The
     * lists are in reporting order, not sorted, so entries must not be reordered.
     */
    private const val QMI_FIRST_LTE_BAND = 120
    private const val QMI_FIRST_NR_BAND = 250
    private val QMI_LTE_BANDS: List<Int> = buildList {
        addAll((1..14).toList())
        add(17)
        addAll((33..40).toList())
        addAll((18..21).toList())
        addAll(listOf(24, 25, 41, 42, 43, 23, 26, 32, 125, 126, 127, 28, 29, 30, 66, 250, 46, 27, 31, 71, 47, 48))
        addAll(listOf(67, 68, 49, 85, 72, 73, 86, 53, 87, 88, 70, 44, 256, 106))
    }
    private val QMI_NR_BANDS: List<Int> = buildList {
        addAll(listOf(1, 2, 3, 5, 7, 8, 20, 28, 38, 41, 50, 51, 66, 70, 71, 74, 75, 76, 77, 78, 79, 80, 81, 82, 83, 84, 85))
        addAll((257..261).toList())
        addAll(listOf(12, 25, 34, 39, 40, 65, 86, 48, 14, 13, 18, 26, 30, 29, 53, 46, 91, 92, 93, 94))
        addAll(listOf(96, 106, 67, 68, 89, 95, 97, 98, 99, 104, 47, 102, 105))
    }

    /**
     * Maps a GSM band to its bit positions in the 64-bit legacy mask. 900 owns two bits: it is
     * reported when either bit is set, and both bits are set when it is requested.
     */
    private val GSM_BITS: Map<Int, List<Int>> = mapOf(
        850 to listOf(19),
        900 to listOf(8, 9),
        1800 to listOf(7),
        1900 to listOf(21),
    )
    /**
     * Maps each WCDMA band number to its single bit in the same 64-bit legacy mask that GSM uses.
     */
    private val WCDMA_BITS: Map<Int, Int> = mapOf(
        1 to 22,
        2 to 23,
        3 to 24,
        4 to 25,
        5 to 26,
        6 to 27,
        7 to 48,
        8 to 49,
        9 to 50,
        11 to 61,
        19 to 60,
    )

    /**
     * ORs one bit per position into a Long. For example, bits [8, 9] give 0x300. An empty input
     * gives 0.
     */
    private fun bitMask(bits: Iterable<Int>): Long {
        var value = 0L
        for (bit in bits) value = value or (1L shl bit)
        return value
    }

    /**
     * Computed once, these cover every bit of one family. setLegacyBands clears them so that bits
     * of the other family survive.
     */
    private val GSM_MASK = bitMask(GSM_BITS.values.flatten())
    private val WCDMA_MASK = bitMask(WCDMA_BITS.values)
    /**
     * Position in this list is the modem's SCS code. scsEnum(30) gives 1, an unlisted kHz value
     * throws, and scsKhz maps an unknown code to 0 rather than throwing.
     */
    private val SCS_KHZ = listOf(15, 30, 60, 120, 240)

    private fun scsEnum(khz: Int) =
        SCS_KHZ.indexOf(khz).takeIf { it >= 0 }
            ?: throw HelperErrors.of(R.string.qc_invalid_scs, arrayOf<Any>(khz))

    private fun scsKhz(value: Int) = SCS_KHZ.getOrElse(value) { 0 }

    // Opens a NAS client and binds it to the given SIM slot (1-based) before running the block.
    private inline fun <T> nas(slot: Int, timeoutMs: Int = 3000, block: (QmiClient) -> T): T =
        QmiClient(NAS, timeoutMs).use { client ->
            if (slot >= 1) {
                // Slots are 1-based here but the bind request is 0-based, so slot 1 sends 0. A
                // slot of 0 or less skips binding entirely.
                val response = client.send(NAS_BIND_SUBSCRIPTION, Tlvs().u8(TLV_BIND_SUBSCRIPTION_TYPE, slot - 1))
                // A failed bind only throws for slots above 1. For slot 1 the failure is ignored
                // and the block still runs on the unbound client.
                if (!response.ok && slot > 1) {
                    fail(R.string.qc_sim_switch_failed, slot, QmiResponse.errorName(response.error))
                }
            }
            // use() closes the client after the block, including when the block throws.
            block(client)
        }

    /**
     * Every lock write carries the enforce flag set to 1. An unlock is the same call with a
     * zero-count payload.
     */
    private fun sendLteCells(client: QmiClient, payload: ByteArray): QmiResponse =
        client.send(
            NAS_LTE_LOCK_SET,
            Tlvs().add(TLV_LTE_LOCK_SET_CELLS, payload).u8(TLV_LTE_LOCK_SET_ENFORCE, 1),
        )

    // Resends the cell lock while the modem keeps reporting an incompatible state.
    private fun lteCellsWithRetry(operation: Int, client: QmiClient, payload: ByteArray): QmiResponse {
        // The first send counts as attempt 1, so the loop adds at most three more, each after a
        // one-second sleep. It stops as soon as the error is anything other than
        // ERR_INCOMPATIBLE_STATE. For example, errors 90, 90, 0 mean three sends and two sleeps.
        var response = sendLteCells(client, payload)
        var attempt = 2
        while (attempt <= LTE_OFF_ATTEMPTS && response.error == ERR_INCOMPATIBLE_STATE) {
            Thread.sleep(LTE_OFF_RETRY_MS)
            response = sendLteCells(client, payload)
            attempt += 1
        }
        // Only the last response is judged, so an incompatible state that outlasts all four
        // attempts surfaces through check().
        return checkLteLock(response, operation)
    }

    private fun checkLteLock(response: QmiResponse, operation: Int): QmiResponse {
        // Turns the too-long error into a message naming the operation and the 20-cell limit. Any
        // other outcome is left to response.check for that operation.
        if (response.error == ERR_ARG_TOO_LONG) {
            throw HelperErrors.of(
                R.string.qc_lte_lock_too_many_pcis,
                arrayOf<Any>(LocalizedText(operation), LTE_LOCK_MAX_CELLS_OLD_MODEMS),
            )
        }
        return response.check(operation)
    }

    // Falls back to an airplane-mode cycle when the modem refuses the lock in its current state.
    private fun setLteCells(client: QmiClient, payload: ByteArray, operation: Int): JSONObject {
        // The first attempt runs in the current radio state. Only ERR_INCOMPATIBLE_STATE triggers
        // the airplane-mode path, which repeats this same send as attempt 1 of the retry loop.
        val response = sendLteCells(client, payload)
        val airplaneMode = response.error == ERR_INCOMPATIBLE_STATE
        if (airplaneMode) {
            Aosp.inAirplaneMode { lteCellsWithRetry(operation, client, payload) }
        } else {
            checkLteLock(response, operation)
        }
        // The lock state is read back after airplane mode has been left. If that read fails, the
        // result is an empty object that still carries the airplaneMode flag.
        return runCatching { lteLockState(client) }.getOrDefault(JSONObject())
            .put("airplaneMode", airplaneMode)
    }

    private fun hardwareBands(): HardwareBands =
        QmiClient(DMS).use { dms ->
            val response = dms.send(DMS_GET_BAND_CAPABILITIES).check(R.string.qc_op_band_caps_query)
            // A missing or short legacy field counts as mask 0, so no GSM or WCDMA bands are
            // reported as supported.
            val legacy = legacyBandMask(response, TLV_CAPS_LEGACY_BANDS) ?: 0L

            // LTE support merges the 8-byte bit mask, cut to exactly 8 bytes, with the u16
            // extended list. The sorted set removes bands that appear in both.
            val lte = sortedSetOf<Int>()
            response.tlv(TLV_CAPS_LTE_BANDS)?.takeIf { it.size >= LTE_MASK_BYTES }?.let { f ->
                lte += Bands.unpackBits(f.copyOf(LTE_MASK_BYTES))
            }
            response.tlv(TLV_CAPS_LTE_EXT_BANDS)?.let { lte += u16List(it) }

            val nr = sortedSetOf<Int>()
            // NR support comes only from the u16 list. There is no NR bit-mask form in this
            // response.
            response.tlv(TLV_CAPS_NR_BANDS)?.let { nr += u16List(it) }
            HardwareBands(legacy, lte.sorted(), nr.sorted())
        }

    private fun legacyBandMask(response: QmiResponse, tlv: Int): Long? {
        // Needs at least 8 bytes. Otherwise it returns null, and callers choose their own
        // fallback.
        val field = response.tlv(tlv)?.takeIf { it.size >= 8 } ?: return null
        return Reader(field).u64()
    }

    private fun legacyToGsm(mask: Long) =
        GSM_BITS.filterValues { bits -> bits.any { mask and (1L shl it) != 0L } }.keys.sorted()

    private fun legacyToWcdma(mask: Long) =
        WCDMA_BITS.filterValues { bit -> mask and (1L shl bit) != 0L }.keys.sorted()

    /**
     * Any band above 64 switches the whole request to the 32-byte extended mask. Otherwise the
     * 8-byte mask is sent. For example, [3, 66] goes out as an extended mask.
     */
    private fun lteBandsRequest(bands: List<Int>, persist: Boolean) =
        sspRequest(persist).let { tlvs ->
            if (bands.any { it > 64 }) tlvs.add(TLV_SSP_LTE_EXT_BANDS_SET, Bands.packBandMask(LTE_EXT_MASK_BYTES, bands))
            else tlvs.add(TLV_SSP_LTE_BANDS, Bands.packBandMask(LTE_MASK_BYTES, bands))
        }

    /**
     * Change-duration TLV: 1 when persist is true, 0 otherwise. Every SET_SSP request starts from
     * this.
     */
    private fun sspRequest(persist: Boolean) =
        Tlvs().u8(TLV_SSP_CHANGE_DURATION, if (persist) 1 else 0)

    /**
     * 5-byte record: mode byte, then mcc and mnc as u16 values via LittleEndian. state() reads
     * back the same layout.
     */
    private fun networkSelection(mode: Int, mcc: Int, mnc: Int): ByteArray =
        byteArrayOf(mode.toByte()) + LittleEndian.u16(mcc) + LittleEndian.u16(mnc)

    /**
     * Layout is a u16 count followed by that many u16 values. The count sizes the list up front.
     */
    private fun u16List(field: ByteArray): List<Int> {
        val reader = Reader(field)
        val count = reader.u16()
        val values = ArrayList<Int>(count)
        repeat(count) { values.add(reader.u16()) }
        return values
    }

    private fun nrLockRequest(lockType: Int) =
        Tlvs().u32(TLV_NR_LOCK_SET_TYPE, lockType.toLong())

    /**
     * arfcn defaults to 0 and scs to 30 kHz. band defaults to the first NR band that
     * Bands.earfcnToNr derives from the arfcn, or 0 when there is none. The "arfcn" type never
     * uses band.
     */
    private fun nrLockRequestFor(args: JSONObject): Tlvs {
        val type = args.getString("type")
        val arfcn = args.optLong("arfcn")
        val scs = args.optInt("scs", 30)
        val band = args.optInt("band", Bands.earfcnToNr(arfcn.toInt()).firstOrNull() ?: 0)
        return when (type) {
            "pci" -> {
                // Both "pci" and "multi" need a positive band, because the band goes into a
                // 64-byte mask in the record.
                if (band <= 0) throw HelperErrors.of(R.string.qc_needs_nr_band, arrayOf<Any>())
                val cell = java.io.ByteArrayOutputStream()
                // "pci" record: pci u16, SCS code u32, arfcn u32, band mask, 74 bytes in total,
                // which nrLockState parses back field for field.
                cell.write(LittleEndian.u16(args.getInt("pci")))
                cell.write(LittleEndian.u32(scsEnum(scs).toLong()))
                cell.write(LittleEndian.u32(arfcn))
                cell.write(Bands.packBandMask(NR_MASK_BYTES, listOf(band)))
                nrLockRequest(NR_LOCK_TYPE_PCI).add(TLV_NR_LOCK_SET_PCI_CELL, cell.toByteArray())
            }
            "arfcn" -> {
                val record = java.io.ByteArrayOutputStream()
                // "arfcn" record: a count byte fixed at 1, then arfcn u32 before the SCS code u32.
                // This is the same order nrLockState reads.
                record.write(1)
                record.write(LittleEndian.u32(arfcn))
                record.write(LittleEndian.u32(scsEnum(scs).toLong()))
                nrLockRequest(NR_LOCK_TYPE_ARFCN).add(TLV_NR_LOCK_SET_ARFCNS, record.toByteArray())
            }
            "multi" -> {
                if (band <= 0) throw HelperErrors.of(R.string.qc_needs_nr_band, arrayOf<Any>())
                val pcis = args.getJSONArray("pcis").toIntList()
                // Between 1 and 8 PCIs are allowed. The count is written as a single byte, which
                // fits this range.
                if (pcis.isEmpty() || pcis.size > NR_LOCK_MAX_PCIS_PER_FREQUENCY)
                    throw HelperErrors.of(R.string.qc_pci_count, arrayOf<Any>(NR_LOCK_MAX_PCIS_PER_FREQUENCY))
                val record = java.io.ByteArrayOutputStream()
                record.write(1)
                record.write(pcis.size)
                for (pci in pcis) record.write(LittleEndian.u16(pci))
                // Here SCS is a bit flag, not a code: 30 kHz gives code 1, which gives 1 shl 1 =
                // 0x0002 as a u16. nrLockState skips these 2 bytes when reading.
                record.write(LittleEndian.u16(1 shl scsEnum(scs)))
                record.write(LittleEndian.u32(arfcn))
                record.write(Bands.packBandMask(NR_MASK_BYTES, listOf(band)))
                nrLockRequest(NR_LOCK_TYPE_MULTI_PCI).add(TLV_NR_LOCK_SET_MULTI_PCI, record.toByteArray())
            }
            else -> throw HelperErrors.of(R.string.qc_unknown_nr_lock_type, arrayOf<Any>(type))
        }
    }

    /**
     * Layout is a count byte, then records of pci u16 + earfcn u16 (4 bytes) or pci u16 + earfcn
     * u32 (6 bytes). A null field gives an empty array.
     */
    private fun lteLockCells(field: ByteArray?, earfcn32: Boolean): JSONArray {
        val cells = JSONArray()
        val reader = field?.let(::Reader) ?: return cells
        val recordBytes = if (earfcn32) 6 else 4
        repeat(reader.u8()) {
            // Once fewer bytes than a record remain, every later iteration is skipped as well, so
            // a short field yields only its complete records.
            if (reader.remaining < recordBytes) return@repeat
            val pci = reader.u16()
            val earfcn = if (earfcn32) reader.u32() else reader.u16().toLong()
            cells.put(JSONObject().put("pci", pci).put("earfcn", earfcn))
        }
        return cells
    }

    private fun lteLockState(client: QmiClient): JSONObject {
        // Any throw or error from the full-EARFCN query falls back to the legacy query. Only the
        // legacy query's failure propagates, through check.
        val full = runCatching { client.send(NAS_LTE_LOCK_GET_FULL_EARFCN) }.getOrNull()?.takeIf { it.ok }
        val cells = if (full != null) {
            lteLockCells(full.tlv(TLV_LTE_LOCK_GET_FULL_EARFCN_CELLS), true)
        } else {
            lteLockCells(
                client.send(NAS_LTE_LOCK_GET).check(R.string.qc_op_lte_cell_lock_query)
                    .tlv(TLV_LTE_LOCK_GET_CELLS),
                false,
            )
        }
        // active is simply whether any cell is listed. earfcnTruncated marks that the 16-bit
        // fallback was used, so EARFCNs above 65535 cannot appear.
        return JSONObject()
            .put("active", cells.length() > 0)
            .put("cells", cells)
            .put("earfcnTruncated", full == null)
    }

    private fun nrLockState(client: QmiClient): JSONObject {
        val response = client.send(NAS_NR_LOCK_GET).check(R.string.qc_op_nr_cell_lock_query)

        // A missing or short type field is treated as NONE, so active is false.
        val type = response.tlv(TLV_NR_LOCK_GET_TYPE)?.takeIf { it.size >= 4 }
            ?.let { Reader(it).i32() } ?: NR_LOCK_TYPE_NONE
        val status = JSONObject().put("type", type).put("active", type != NR_LOCK_TYPE_NONE)

        response.tlv(TLV_NR_LOCK_GET_PCI_CELL)?.takeIf { it.size >= NR_LOCKED_CELL_BYTES }?.let { field ->
            val reader = Reader(field)
            val pci = reader.u16()
            val scs = reader.i32()
            val arfcn = reader.u32()
            // Reports the lowest set band bit from the 64-byte mask, or 0 when the mask is empty.
            val band = Bands.unpackBits(reader.bytes(NR_MASK_BYTES)).firstOrNull()
            status.put("pci", pci).put("scs", scsKhz(scs)).put("arfcn", arfcn).put("band", band ?: 0)
        }

        response.tlv(TLV_NR_LOCK_GET_ARFCNS)?.let { field ->
            val reader = Reader(field)
            val entries = JSONArray()
            repeat(reader.u8()) {
                // Each ARFCN entry is 8 bytes: arfcn u32, then SCS code i32.
                if (reader.remaining < 8) return@repeat
                val arfcn = reader.u32()
                val scs = reader.i32()
                entries.put(JSONObject().put("arfcn", arfcn).put("scs", scsKhz(scs)))
            }
            status.put("arfcns", entries)
        }

        response.tlv(TLV_NR_LOCK_GET_MULTI_PCI)?.takeIf { it.size >= 2 }?.let { field ->
            val reader = Reader(field)
            val count = reader.u8()
            val pciCount = reader.u8()
            // Needs pciCount × 2 bytes of PCIs plus 2 bytes of SCS flags and 4 of arfcn. For
            // example, 3 PCIs need 12 bytes after the two count bytes. Its arfcn overwrites one
            // set from the PCI-cell field.
            if (count > 0 && reader.remaining >= pciCount * 2 + 6) {
                val pcis = List(pciCount) { reader.u16() }
                reader.skip(2)
                val arfcn = reader.u32()
                status.put("arfcn", arfcn).put("pcis", JSONArray(pcis))
            }
        }
        return status
    }

    /**
     * CA reports a 16-bit EARFCN. Both raw and raw + 65536 are tried, and the one whose
     * Bands.earfcnToLte band equals the reported band is kept. Without a band, or with no match,
     * raw is returned.
     */
    private fun caEarfcn(raw: Int, band: Int?): Long {
        if (band == null) return raw.toLong()
        val earfcn32 = (0x10000 + raw).toLong()
        return listOf(raw.toLong(), earfcn32)
            .firstOrNull { Bands.earfcnToLte(it.toInt()) == band }
            ?: raw.toLong()
    }

    /**
     * Reads one carrier record from the shared reader: pci u16, earfcn u16, bandwidth code i32,
     * band u16, 10 bytes. It leaves the reader positioned for the caller's trailing fields.
     */
    private fun caCarrier(reader: Reader, primary: Boolean): JSONObject {
        val pci = reader.u16()
        val rawEarfcn = reader.u16()
        val bandwidth = CA_BANDWIDTHS_KHZ.getOrNull(reader.i32())
        val band = QMI_LTE_BANDS.getOrNull(reader.u16() - QMI_FIRST_LTE_BAND)
        return JSONObject()
            .put("rat", "LTE")
            .put("primary", primary)
            .put("pci", pci)
            .put("channel", caEarfcn(rawEarfcn, band))
            .apply {
                if (band != null) put("band", band)
                if (bandwidth != null) put("bandwidth", bandwidth)
            }
    }

    private fun putCarrierAggregation(client: QmiClient, obj: JSONObject) {
        // A refused query or a missing PCell leaves obj untouched, so "carriers" is absent rather
        // than empty.
        val response = client.send(NAS_GET_LTE_CPHY_CA_INFO).takeIf { it.ok } ?: return
        val pcell = response.tlv(TLV_CA_PCELL) ?: return
        val carriers = JSONArray().put(caCarrier(Reader(pcell), primary = true))

        // SCell list entries are a carrier record, an i32 state and one skipped byte. Only
        // activated SCells are kept.
        response.tlv(TLV_CA_SCELLS)?.let { field ->
            val reader = Reader(field)
            repeat(reader.u8()) {
                val carrier = caCarrier(reader, primary = false)
                val active = reader.i32()
                reader.skip(1)
                if (active == CA_SCELL_ACTIVATED) carriers.put(carrier)
            }
        } ?: response.tlv(TLV_CA_SCELL)?.let { field ->
            val reader = Reader(field)
            val carrier = caCarrier(reader, primary = false)
            if (reader.i32() == CA_SCELL_ACTIVATED) carriers.put(carrier)
        }
        obj.put("carriers", carriers)
    }

    private fun putLteIntraFrequency(intra: ByteArray, intraExt: ByteArray?, obj: JSONObject) {
        // Layout: 4 skipped bytes, tac u16, eci u32, earfcn u16, serving pci u16, 4 skipped bytes,
        // cell count u8, then 10-byte measurements.
        val reader = Reader(intra)
        reader.skip(4)
        val tac = reader.u16()
        val eci = reader.u32()
        var channel = reader.u16().toLong()
        val servingPci = reader.u16()
        reader.skip(4)
        val cellCount = reader.u8()
        // A 32-bit EARFCN from the extension TLV replaces the 16-bit one for the serving cell and
        // all its neighbors.
        intraExt?.takeIf { it.size >= 4 }?.let { channel = Reader(it).u32() }

        val neighbors = JSONArray()
        var servingRsrp: Double? = null
        repeat(cellCount) {
            val measurement = readLteMeasurement(reader)
            // The measurement whose PCI equals the serving PCI supplies the serving RSRP and is
            // left out of the neighbors. Without such a match, the rsrp key is omitted.
            if (measurement.pci == servingPci) servingRsrp = measurement.rsrp
            else neighbors.put(lteNeighbor(measurement, channel))
        }
        obj.put(
            "lte",
            JSONObject()
                .put("earfcn", channel)
                .put("pci", servingPci)
                .put("tac", tac)
                .put("eci", eci)
                .apply { servingRsrp?.let { put("rsrp", it) } },
        )
        // putLteInterFrequency later appends to this same array.
        obj.put("lteNeighbors", neighbors)
    }

    private fun putLteInterFrequency(inter: ByteArray, interExt: ByteArray?, obj: JSONObject) {
        // Layout: 1 skipped byte, frequency count, then per frequency earfcn u16, 3 skipped bytes,
        // cell count and that many measurements.
        val reader = Reader(inter)
        reader.skip(1)
        val freqCount = reader.u8()
        // The extension reader skips its leading byte and then supplies one u32 EARFCN per
        // frequency, consumed in step with the main loop.
        val extReader = interExt?.let(::Reader)?.apply { skip(1) }
        // Reuses the array from the intra-frequency pass, or creates and attaches one when that
        // pass did not run.
        val neighbors = (obj.optJSONArray("lteNeighbors") ?: JSONArray().also {
            obj.put("lteNeighbors", it)
        })
        repeat(freqCount) {
            var channel = reader.u16().toLong()
            reader.skip(3)
            val cellCount = reader.u8()
            if (extReader != null) channel = extReader.u32()
            repeat(cellCount) { neighbors.put(lteNeighbor(readLteMeasurement(reader), channel)) }
        }
    }

    /**
     * 10 bytes per cell. RSRQ and RSRP arrive as signed tenths of a dB, so −1054 becomes −105.4.
     * The last 4 bytes are not used.
     */
    private fun readLteMeasurement(reader: Reader): LteMeasurement {
        val pci = reader.u16()
        val rsrq = reader.i16() / 10.0
        val rsrp = reader.i16() / 10.0
        reader.skip(4)
        return LteMeasurement(pci, rsrq, rsrp)
    }

    private fun lteNeighbor(measurement: LteMeasurement, channel: Long) =
        JSONObject()
            .put("pci", measurement.pci)
            .put("earfcn", channel)
            .put("rsrp", measurement.rsrp)
            .put("rsrq", measurement.rsrq)

    /**
     * Layout: 6 skipped bytes, nci u64, pci u16, then RSRQ, RSRP and SNR as signed tenths. These
     * values are merged into any existing "nr" object.
     */
    private fun putNrCell(field: ByteArray, obj: JSONObject) {
        val reader = Reader(field)
        reader.skip(6)
        val nci = reader.u64()
        val pci = reader.u16()
        val rsrq = reader.i16() / 10.0
        val rsrp = reader.i16() / 10.0
        val snr = reader.i16() / 10.0
        obj.childObject("nr").put("pci", pci).put("nci", nci).put("rsrp", rsrp).put("rsrq", rsrq).put("snr", snr)
    }

    /**
     * Runs first in serving(), so the "nr" object it creates is the one that later steps add to
     * through childObject.
     */
    private fun putSysInfo(client: QmiClient, obj: JSONObject) {
        val response = client.send(NAS_GET_SYS_INFO).takeIf { it.ok } ?: return
        val nr = JSONObject()
        response.tlv(TLV_SYS_INFO_NR_PCI)?.takeIf { it.size >= 2 }?.let { field ->
            nr.put("pci", Reader(field).u16())
        }
        response.tlv(TLV_SYS_INFO_NR_ARFCN)?.takeIf { it.size >= 4 }?.let { field ->
            nr.put("arfcn", Reader(field).u32())
        }
        response.tlv(TLV_SYS_INFO_NR_SCS)?.takeIf { it.size >= 4 }?.let { field ->
            nr.put("scs", scsKhz(Reader(field).i32()))
        }
        response.tlv(TLV_SYS_INFO_ENDC_AVAILABLE)?.takeIf { it.isNotEmpty() }?.let { field ->
            nr.put("endcAvailable", field[0].toInt() != 0)
        }
        // "nr" is added only when it has an arfcn or a pci. SCS or EN-DC flags alone are dropped.
        if (nr.has("arfcn") || nr.has("pci")) obj.put("nr", nr)
    }

    private fun putCellLocation(client: QmiClient, obj: JSONObject) {
        val response = client.send(NAS_GET_CELL_LOCATION_INFO).takeIf { it.ok } ?: return
        response.tlv(TLV_CELL_LOCATION_LTE_INTRA)?.let { intra ->
            putLteIntraFrequency(intra, response.tlv(TLV_CELL_LOCATION_LTE_INTRA_EARFCN), obj)
        }
        response.tlv(TLV_CELL_LOCATION_LTE_INTER)?.let { inter ->
            putLteInterFrequency(inter, response.tlv(TLV_CELL_LOCATION_LTE_INTER_EARFCNS), obj)
        }
        response.tlv(TLV_CELL_LOCATION_NR_CELL)?.let { field -> putNrCell(field, obj) }
        // Overwrites any arfcn already set from system info.
        response.tlv(TLV_CELL_LOCATION_NR_ARFCN)?.takeIf { it.size >= 4 }?.let { field ->
            obj.childObject("nr").put("arfcn", Reader(field).u32())
        }
    }

    private fun putRfBandInfo(client: QmiClient, obj: JSONObject) {
        val response = client.send(NAS_GET_RF_BAND_INFO).takeIf { it.ok } ?: return
        val bands = JSONArray()
        // The extended list, with u32 channels, is preferred. Its presence also decides how wide
        // each channel read is.
        val extended = response.tlv(TLV_RF_BAND_INFO_EXT_LIST)
        (extended ?: response.tlv(TLV_RF_BAND_INFO_LIST))?.let { field ->
            val reader = Reader(field)
            // Each entry is iface u8, band u16, then a channel of u32 or u16. Band is the raw
            // reported value, not a mapped band number.
            repeat(reader.u8()) {
                val radio = reader.u8()
                val band = reader.u16()
                val channel = if (extended != null) reader.u32() else reader.u16().toLong()
                bands.put(
                    JSONObject()
                        .put("iface", radio)
                        .put("band", band)
                        .put("channel", channel),
                )
            }
        }
        // Written even when neither list TLV was present, giving an empty "rf" array.
        obj.put("rf", bands)
    }

    private fun putNrFromRfBands(obj: JSONObject) {
        val rf = obj.optJSONArray("rf") ?: return
        // Takes the first NR entry with a positive channel. Without one, obj is left unchanged.
        val nrBand = (0 until rf.length()).map { rf.getJSONObject(it) }
            .firstOrNull { it.optInt("iface") == RADIO_INTERFACE_NR && it.optLong("channel") > 0 }
            ?: return
        val nr = obj.childObject("nr")
        // The channel only fills a missing arfcn. A band whose reported value falls outside
        // QMI_NR_BANDS is left out.
        if (!nr.has("arfcn")) nr.put("arfcn", nrBand.optLong("channel"))
        QMI_NR_BANDS.getOrNull(nrBand.optInt("band") - QMI_FIRST_NR_BAND)?.let { nr.put("band", it) }
    }

    /**
     * Returns the existing child object under key, or creates and attaches an empty one, so
     * callers can merge fields.
     */
    private fun JSONObject.childObject(key: String): JSONObject =
        optJSONObject(key) ?: JSONObject().also { put(key, it) }

    private fun setLegacyBands(client: QmiClient, kind: String, bands: List<Int>, hardwareMask: Long, persist: Boolean) {
        // Read-modify-write: the current legacy mask comes from GET_SSP, or the hardware mask when
        // that field is missing. A refused query throws before anything is written.
        val currentMask = legacyBandMask(
            client.send(NAS_GET_SSP).check(R.string.qc_op_legacy_band_query),
            TLV_SSP_LEGACY_BANDS,
        ) ?: hardwareMask
        val isGsm = kind == "gsm"
        val relevantMask = if (isGsm) GSM_MASK else WCDMA_MASK
        val wantedBits = mutableListOf<Int>()
        // Unknown band numbers are ignored. GSM 900 adds both of its bits.
        if (isGsm) for (band in bands) wantedBits += GSM_BITS[band] ?: emptyList()
        else for (band in bands) WCDMA_BITS[band]?.let(wantedBits::add)
        // For example, with current mask 0x380 and a GSM request for [1800]: clearing GSM bits
        // leaves 0, and setting bit 7 gives 0x80. WCDMA bits in the mask would survive unchanged.
        val preserved = currentMask and relevantMask.inv()
        val requested = preserved or bitMask(wantedBits)
        client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_LEGACY_BANDS, LittleEndian.u64(requested)))
            .check(if (isGsm) R.string.qc_op_gsm_band_lock else R.string.qc_op_wcdma_band_lock)
    }

    /**
     * Sends three separate SET_SSP requests carrying the same mask and returns every response
     * unchecked. Callers decide what counts as success.
     */
    private fun setAllNrMasks(client: QmiClient, bytes: ByteArray, persist: Boolean): List<QmiResponse> =
        listOf(TLV_SSP_NR_BANDS_SET, TLV_SSP_NR_SA_BANDS_SET, TLV_SSP_NR_NSA_BANDS_SET).map { tlv ->
            client.send(NAS_SET_SSP, sspRequest(persist).add(tlv, bytes))
        }

    private fun setNrSaOrNsaBands(
        client: QmiClient,
        kind: String,
        bands: List<Int>,
        persist: Boolean,
        notes: JSONArray,
    ) {
        val sa = kind == "nrSa"
        val mask = Bands.packBandMask(NR_MASK_BYTES, bands)
        val tlv = if (sa) TLV_SSP_NR_SA_BANDS_SET else TLV_SSP_NR_NSA_BANDS_SET
        // The split SA or NSA field is tried first. Success returns without a note.
        val split = client.send(NAS_SET_SSP, sspRequest(persist).add(tlv, mask))
        if (split.ok) return

        // If the modem refuses the split field, the combined NR mask is written instead and must
        // succeed. The note records that SA or NSA was applied to both modes.
        client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_NR_BANDS_SET, mask))
            .check(R.string.qc_op_nr_band_lock)
        val mode = if (sa) "SA" else "NSA"
        notes.put(LocalizedText(R.string.qc_note_nr_bands_combined, mode).toJsonValue())
    }

    fun available(): Boolean =
        try {
            // Available means a NAS client can be opened within 1.5 seconds. Any throwable,
            // including errors, counts as unavailable.
            QmiClient(NAS, 1500).close()
            true
        } catch (e: Throwable) {
            false
        }

    fun serving(slot: Int): JSONObject =
        nas(slot) { client ->
            val obj = JSONObject()
            // Order matters. System info creates "nr", and cell location and RF info merge into
            // it. NR details from RF need "rf", so they come after. Band derivation needs the
            // final arfcn and earfcn. Each query's failure is isolated.
            runCatching { putSysInfo(client, obj) }
            runCatching { putCellLocation(client, obj) }
            runCatching { putRfBandInfo(client, obj) }
            runCatching { putCarrierAggregation(client, obj) }
            putNrFromRfBands(obj)
            obj.optJSONObject("nr")?.let { nr ->
                val arfcn = nr.optLong("arfcn", -1L)
                // Adds every NR band that Bands.earfcnToNr maps this arfcn to. Without a positive
                // arfcn, no bands key is set.
                if (arfcn > 0L) nr.put("bands", JSONArray(Bands.earfcnToNr(arfcn.toInt())))
            }
            obj.optJSONObject("lte")?.let { lte ->
                Bands.earfcnToLte(lte.optLong("earfcn").toInt())?.let { lte.put("band", it) }
            }
            obj
        }

    fun state(slot: Int): JSONObject {
        val obj = JSONObject()
        // Hardware capabilities are optional here: if the DMS query fails, "hw" is simply absent.
        runCatching { hardwareBands() }.getOrNull()?.let { hardware ->
            obj.put(
                "hw",
                JSONObject()
                    .put("gsm", JSONArray(legacyToGsm(hardware.legacyMask)))
                    .put("wcdma", JSONArray(legacyToWcdma(hardware.legacyMask)))
                    .put("lte", JSONArray(hardware.lte))
                    .put("nr", JSONArray(hardware.nr)),
            )
        }
        nas(slot) { client ->
            val ssp = client.send(NAS_GET_SSP).check(R.string.qc_op_ssp_query)
            putSystemSelection(ssp, obj)
            runCatching { obj.put("lteLock", lteLockState(client)) }
            runCatching { obj.put("nrLock", nrLockState(client)) }
        }
        return obj
    }

    private fun putSystemSelection(ssp: QmiResponse, obj: JSONObject) {
        ssp.tlv(TLV_SSP_MODE_PREFERENCE)?.takeIf { it.size >= 2 }?.let { field ->
            obj.put("rat", Reader(field).u16())
        }
        legacyBandMask(ssp, TLV_SSP_LEGACY_BANDS)?.let { mask ->
            obj.put("gsm", JSONArray(legacyToGsm(mask))).put("wcdma", JSONArray(legacyToWcdma(mask)))
        }
        // The 32-byte extended LTE mask takes precedence. The 8-byte mask is only read when the
        // extended one is missing or short.
        ssp.tlv(TLV_SSP_LTE_EXT_BANDS_GET)?.takeIf { it.size >= LTE_EXT_MASK_BYTES }?.let { field ->
            obj.put("lte", JSONArray(Bands.unpackBits(field)))
        } ?: ssp.tlv(TLV_SSP_LTE_BANDS)?.takeIf { it.size >= LTE_MASK_BYTES }?.let { field ->
            obj.put("lte", JSONArray(Bands.unpackBits(field)))
        }
        ssp.tlv(TLV_SSP_NR_SA_BANDS_GET)?.takeIf { it.size >= NR_MASK_BYTES }?.let { field ->
            obj.put("nrSa", JSONArray(Bands.unpackBits(field)))
        }
        ssp.tlv(TLV_SSP_NR_NSA_BANDS_GET)?.takeIf { it.size >= NR_MASK_BYTES }?.let { field ->
            obj.put("nrNsa", JSONArray(Bands.unpackBits(field)))
        }
        ssp.tlv(TLV_SSP_NR_BANDS_GET)?.takeIf { it.size >= NR_MASK_BYTES }?.let { field ->
            obj.put("nr", JSONArray(Bands.unpackBits(field)))
        }
        // NR mode is reported only when the field is exactly 4 bytes.
        ssp.tlv(TLV_SSP_NR_MODE_GET)?.takeIf { it.size == 4 }?.let { field ->
            obj.put("nrMode", Reader(field).i32())
        }
        ssp.tlv(TLV_SSP_NETWORK_SELECTION)?.takeIf { it.isNotEmpty() }?.let { field ->
            val reader = Reader(field)
            val selection = JSONObject().put("mode", reader.u8())
            // mcc and mnc are added only when the field has at least 5 bytes. A 1-byte field
            // reports just the mode.
            if (field.size >= 5) selection.put("mcc", reader.u16()).put("mnc", reader.u16())
            obj.put("netSel", selection)
        }
        // 5 bytes: mcc u16, mnc u16, then a flag byte where nonzero means the PCS digit is set.
        ssp.tlv(TLV_SSP_MANUAL_PLMN_GET)?.takeIf { it.size >= 5 }?.let { field ->
            val reader = Reader(field)
            obj.put(
                "manualPlmn",
                JSONObject()
                    .put("mcc", reader.u16())
                    .put("mnc", reader.u16())
                    .put("pcs", reader.u8() != 0),
            )
        }
    }

    /**
     * Writes the mode preference as a u16 and echoes the requested value. The modem's resulting
     * setting is not read back.
     */
    fun setRat(slot: Int, rat: Int, persist: Boolean): JSONObject {
        nas(slot) { client ->
            client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_MODE_PREFERENCE, LittleEndian.u16(rat)))
                .check(R.string.qc_op_network_mode)
        }
        return JSONObject().put("rat", rat)
    }

    fun setBands(slot: Int, kind: String, requested: List<Int>, persist: Boolean): JSONObject {
        // Capabilities are needed even for explicit requests, because setLegacyBands uses the
        // hardware mask as a fallback. A DMS failure throws before NAS is opened.
        val hardware = hardwareBands()
        // An empty request means every hardware-supported band of that kind. An unknown kind picks
        // NR bands here and then fails inside the block.
        val bands = requested.ifEmpty {
            when (kind) {
                "gsm" -> legacyToGsm(hardware.legacyMask)
                "wcdma" -> legacyToWcdma(hardware.legacyMask)
                "lte" -> hardware.lte
                else -> hardware.nr
            }
        }
        val notes = JSONArray()
        nas(slot) { client ->
            when (kind) {
                "gsm", "wcdma" -> setLegacyBands(client, kind, bands, hardware.legacyMask, persist)
                "lte" -> client.send(NAS_SET_SSP, lteBandsRequest(bands, persist))
                    .check(R.string.qc_op_lte_band_lock)
                "nr" -> {
                    // All three writes are attempted. The call fails only when none is accepted,
                    // and the first response's error is the one reported.
                    val responses = setAllNrMasks(client, Bands.packBandMask(NR_MASK_BYTES, bands), persist)
                    // The same mask goes to all three fields, so one accepted write is enough.
                    if (responses.none { it.ok }) responses.first().check(R.string.qc_op_nr_band_lock)
                }
                "nrSa", "nrNsa" -> setNrSaOrNsaBands(client, kind, bands, persist, notes)
                else -> fail(R.string.qc_unknown_band_group, kind)
            }
        }
        // applied is the resolved band list, which after an empty request is the hardware list,
        // not what the modem reports.
        return JSONObject().put("applied", JSONArray(bands)).put("notes", notes)
    }

    fun setNrMode(slot: Int, mode: Int, persist: Boolean): JSONObject {
        // The mode is written as a u32. reset() writes the same TLV with NR_MODE_SA_AND_NSA.
        nas(slot) { client ->
            client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_NR_MODE_SET, LittleEndian.u32(mode.toLong())))
                .check(R.string.qc_op_nr_mode)
        }
        return JSONObject().put("nrMode", mode)
    }

    fun setPlmn(slot: Int, mcc: Int, mnc: Int, addMncDigit: Boolean, persist: Boolean): JSONObject {
        nas(slot) { client ->
            val selection = networkSelection(NETWORK_SELECTION_MANUAL, mcc, mnc)
            // The first try includes the PCS-digit TLV. If the modem refuses it, the request is
            // resent without that TLV, and only the second response is checked.
            val response = client.send(
                NAS_SET_SSP,
                sspRequest(persist).add(TLV_SSP_NETWORK_SELECTION, selection)
                    .u8(TLV_SSP_MNC_PCS_DIGIT, if (addMncDigit) 1 else 0),
            )
            val applied = if (response.ok) response
                else client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_NETWORK_SELECTION, selection))
            applied.check(R.string.qc_op_plmn_lock)
        }
        return JSONObject().put("mcc", mcc).put("mnc", mnc)
    }

    fun clearPlmn(slot: Int, persist: Boolean): JSONObject {
        // Returns to automatic selection with mcc and mnc both 0.
        nas(slot) { client ->
            client.send(
                NAS_SET_SSP,
                sspRequest(persist).add(TLV_SSP_NETWORK_SELECTION, networkSelection(NETWORK_SELECTION_AUTOMATIC, 0, 0)),
            ).check(R.string.qc_op_plmn_unlock)
        }
        return JSONObject().put("automatic", true)
    }

    fun lteLock(slot: Int, earfcn: Long, pcis: List<Int>): JSONObject {
        // Between 1 and 60 PCIs are required, checked before any client is opened.
        if (pcis.isEmpty() || pcis.size > LTE_LOCK_MAX_CELLS)
            throw HelperErrors.of(R.string.qc_pci_count, arrayOf<Any>(LTE_LOCK_MAX_CELLS))
        val cells = java.io.ByteArrayOutputStream()
        // Payload is a count byte, then each PCI as u16 with the shared EARFCN as u32, 6 bytes per
        // cell. For example, 2 PCIs give 1 + 12 = 13 bytes.
        cells.write(pcis.size)
        for (pci in pcis) {
            cells.write(LittleEndian.u16(pci))
            cells.write(LittleEndian.u32(earfcn))
        }
        return nas(slot) { client ->
            val payload = cells.toByteArray()
            setLteCells(client, payload, R.string.qc_op_lte_cell_lock)
        }
    }

    /**
     * A single zero count byte clears the list, and it goes through the same airplane-mode
     * fallback as a lock.
     */
    fun lteUnlock(slot: Int): JSONObject =
        nas(slot) { client ->
            setLteCells(client, byteArrayOf(0), R.string.qc_op_lte_cell_unlock)
        }

    fun nrLock(slot: Int, args: JSONObject): JSONObject {
        // The request is built before the client opens, so argument errors throw without touching
        // the modem. The result is the lock state read back afterwards.
        val request = nrLockRequestFor(args)
        return nas(slot) { client ->
            client.send(NAS_NR_LOCK_SET, request).check(R.string.qc_op_nr_cell_lock)
            nrLockState(client)
        }
    }

    fun nrUnlock(slot: Int): JSONObject =
        nas(slot) { client ->
            var status = nrLockState(client)
            if (status.optBoolean("active")) {
                client.send(NAS_NR_LOCK_SET, nrLockRequest(NR_LOCK_TYPE_NONE))
                    .check(R.string.qc_op_nr_cell_unlock)
                // The status is built locally rather than read back after the unlock.
                status = JSONObject().put("type", NR_LOCK_TYPE_NONE).put("active", false)
            }
            status
        }

    /**
     * RSRQ and RSRP are in dB after division by ten in readLteMeasurement.
     */
    class LteMeasurement(val pci: Int, val rsrq: Double, val rsrp: Double)

    fun raw(slot: Int, service: Int, message: Int, payload: ByteArray): JSONObject {
        /**
         * Only NAS messages get SIM-slot binding. Other services use a plain client with its
         * default timeout.
         */
        val response = if (service == NAS) {
            nas(slot) { client -> client.send(message, payload) }
        } else {
            QmiClient(service).use { client -> client.send(message, payload) }
        }
        val tlvs = JSONObject()
        /**
         * TLV keys become two-digit hex strings, so 0x1 becomes "0x01".
         */
        for ((tlv, value) in response.tlvs) tlvs.put("0x%02X".format(tlv), hex(value))
        return JSONObject()
            .put("result", response.result)
            .put("error", QmiResponse.errorName(response.error).toJsonValue())
            .put("raw", hex(response.raw))
            .put("tlvs", tlvs)
    }

    /**
     * legacyMask is the raw 64-bit GSM/WCDMA mask. lte and nr are sorted band numbers.
     */
    class HardwareBands(val legacyMask: Long, val lte: List<Int>, val nr: List<Int>)

    private fun psAttach(client: QmiClient, command: Int, operation: Int) {
        val response = client.send(NAS_ATTACH_DETACH, Tlvs().u8(TLV_ATTACH_ACTION, command))
        /**
         * Tolerated outcomes: success, ERR_NO_EFFECT, or ERR_INTERNAL when polling shows the
         * attach state already equals the command. Anything else throws with the operation and the
         * error name.
         */
        if (!response.ok && response.error != ERR_NO_EFFECT &&
            !(response.error == ERR_INTERNAL && psStateReached(client, command))
        ) throw HelperErrors.of(
            R.string.qmi_refused,
            arrayOf<Any>(LocalizedText(operation), QmiResponse.errorName(response.error)),
        )
    }

    /**
     * Reads byte 2 of the serving-system field as the attach state and compares it with the
     * PS_ATTACH or PS_DETACH value. A refused query, short field or any throw gives null.
     */
    private fun psAttachState(client: QmiClient): Int? =
        runCatching {
            val state = client.send(NAS_GET_SERVING_SYSTEM, timeoutMs = 1000)
            if (!state.ok) return@runCatching null
            state.tlv(TLV_SERVING_SYSTEM)?.takeIf { it.size >= 3 }
                ?.let { it[2].toInt() and 0xff }
        }.getOrNull()

    private fun psStateReached(client: QmiClient, command: Int): Boolean {
        // Polls three times, 500 ms apart, so it gives up after about 1.5 seconds.
        repeat(3) {
            Thread.sleep(500)
            if (psAttachState(client) == command) return true
        }
        return false
    }

    fun reattach(slot: Int): JSONObject {
        // The 20-second timeout covers the detach, the fixed 2-second pause and the attach. A
        // refused detach throws before any attach is tried.
        nas(slot, 20000) { client ->
            psAttach(client, PS_DETACH, R.string.qc_op_data_detach)
            Thread.sleep(2000)
            psAttach(client, PS_ATTACH, R.string.qc_op_data_attach)
        }
        return JSONObject().put("method", "qmi")
    }

    fun reset(slot: Int, persist: Boolean): JSONObject {
        // Capabilities are read first, and a DMS failure aborts before any change is made.
        val hardware = hardwareBands()
        // Restores every band to the hardware capabilities. Only the LTE write is checked. The
        // legacy, NR mask and NR mode writes ignore refusals. NR is skipped when the hardware
        // lists no NR bands.
        nas(slot) { client ->
            client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_LEGACY_BANDS, LittleEndian.u64(hardware.legacyMask)))
            client.send(NAS_SET_SSP, lteBandsRequest(hardware.lte, persist))
                .check(R.string.qc_op_lte_band_restore)
            if (hardware.nr.isNotEmpty()) {
                val mask = Bands.packBandMask(NR_MASK_BYTES, hardware.nr)
                setAllNrMasks(client, mask, persist)
                client.send(NAS_SET_SSP, sspRequest(persist).add(TLV_SSP_NR_MODE_SET, LittleEndian.u32(NR_MODE_SA_AND_NSA)))
            }
        }
        return JSONObject().put("restored", true)
    }

    fun reboot(): JSONObject {
        // Runs on a DMS client with no slot binding. The reset is sent only after the offline
        // request passes check.
        QmiClient(DMS, 20000).use { client ->
            client.send(DMS_SET_OPERATING_MODE, Tlvs().u8(TLV_OPERATING_MODE, DMS_MODE_OFFLINE))
                .check(R.string.qc_op_offline)
            client.send(DMS_SET_OPERATING_MODE, Tlvs().u8(TLV_OPERATING_MODE, DMS_MODE_RESET))
                .check(R.string.qc_op_reboot)
        }
        return JSONObject().put("method", "qmi")
    }
}
