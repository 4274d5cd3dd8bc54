/*
 * Detects a Qualcomm modem from build properties, compared without case. It checks the SoC
 * manufacturer, which is read only from Android 12 (S) on, or else the hardware name.
 */
package kf

import android.os.Build

/** Whether this device has a Qualcomm modem, the one the QMI driver and its error codes belong to. */
object ModemSupport {
    private const val QUALCOMM_SOC = "QTI"
    private const val QUALCOMM_HARDWARE = "qcom"

    fun isSupported(): Boolean =
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && Build.SOC_MANUFACTURER.equals(QUALCOMM_SOC, ignoreCase = true)) ||
            Build.HARDWARE.equals(QUALCOMM_HARDWARE, ignoreCase = true)
}
