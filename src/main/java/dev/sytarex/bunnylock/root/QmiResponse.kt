/*
 * Splits a raw QMI reply into TLVs keyed by type and reads the result and error codes from type
 * 0x02. check turns a non-zero result into a HelperFailure whose localized message names the
 * refused action and the error. errorName maps known codes to string resources and falls back to
 * the code in hex.
 */
package dev.sytarex.bunnylock.root

import com.welrelor.networkhelper.R

import text.LocalizedText

/** A parsed QMI response: the 0x02 result TLV plus every TLV, addressable by type. */
class QmiResponse(val raw: ByteArray) {
    val tlvs: Map<Int, ByteArray> = parseTlvs(raw)

    // The result TLV holds the result code followed by the error code; -1 when it is missing
    val result: Int
    val error: Int
    init {
        val t = tlvs[0x02]
        // A result TLV shorter than 4 bytes counts as missing, so result and error both become -1
        // and ok is false.
        if (t != null && t.size >= 4) {
            val r = Reader(t); result = r.u16(); error = r.u16()
        } else { result = -1; error = -1 }
    }

    val ok: Boolean get() = result == 0

    /** Throw using [description] if the modem refused; otherwise continue the chain. */
    fun check(description: Int): QmiResponse {
        // The error code is passed on as read; when the result TLV was missing it is -1, which
        // errorName shows as the no-result text.
        if (!ok) throw HelperFailure(
            LocalizedText(
                R.string.qmi_refused,
                LocalizedText(description),
                errorName(error)
            )
        )
        return this
    }

    fun tlv(type: Int): ByteArray? = tlvs[type]

    companion object {
        /** Names for the QMI error codes. */
        fun errorName(error: Int): LocalizedText = when (error) {
            0 -> LocalizedText(R.string.qmi_error_none)
            1 -> LocalizedText(R.string.qmi_error_malformed)
            2 -> LocalizedText(R.string.qmi_error_no_memory)
            3 -> LocalizedText(R.string.qmi_error_internal)
            5 -> LocalizedText(R.string.qmi_error_no_free_client)
            14 -> LocalizedText(R.string.qmi_error_call_failed)
            16 -> LocalizedText(R.string.qmi_error_not_provisioned)
            17 -> LocalizedText(R.string.qmi_error_missing_arg)
            19 -> LocalizedText(R.string.qmi_error_arg_too_long)
            25 -> LocalizedText(R.string.qmi_error_not_supported_modem)
            26 -> LocalizedText(R.string.qmi_error_no_effect)
            30 -> LocalizedText(R.string.qmi_error_invalid_profile_type)
            31 -> LocalizedText(R.string.qmi_error_invalid_service_type)
            41 -> LocalizedText(R.string.qmi_error_invalid_qos_id)
            47 -> LocalizedText(R.string.qmi_error_unknown)
            48 -> LocalizedText(R.string.qmi_error_invalid_arg)
            52 -> LocalizedText(R.string.qmi_error_not_ready)
            60 -> LocalizedText(R.string.qmi_error_invalid_transition)
            74 -> LocalizedText(R.string.qmi_error_info_unavailable)
            82 -> LocalizedText(R.string.qmi_error_access_denied)
            90 -> LocalizedText(R.string.qmi_error_incompatible_state)
            94 -> LocalizedText(R.string.qmi_error_not_supported)
            -1 -> LocalizedText(R.string.qmi_error_no_result)
            else -> LocalizedText(R.string.qmi_error_other, "0x%04X".format(error))
        }
    }
}
