/*
 * Looks up WifiManager from EnvironmentProbe's context on every call. EnvironmentProbe.ensureInit
 * must have run first, or the !! throws. API 30+ uses the public SoftApConfiguration calls; the
 * WifiConfiguration calls are reached by reflection.
 */
package app.hotspot

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import androidx.annotation.RequiresApi
import app.environment.EnvironmentProbe

/**
 * Sets and reads the SoftAP configuration through WifiManager's system calls, as the app's own
 * process. Without the system's Wi-Fi permissions they throw SecurityException.
 */
object BleUiHelpers {
    /**
     * Neither the context nor the service is cached.
     */
    private val wifiManager: WifiManager
        get() = EnvironmentProbe.context!!.getSystemService(WifiManager::class.java)!!

    @RequiresApi(Build.VERSION_CODES.R)
    fun setSoftApConfiguration(configuration: SoftApConfiguration): Boolean =
        wifiManager.setSoftApConfiguration(configuration)

    @RequiresApi(Build.VERSION_CODES.R)
    fun getSoftApConfiguration(): SoftApConfiguration = wifiManager.softApConfiguration

    /**
     * getMethod throws NoSuchMethodException where the method is absent. invoke wraps an exception
     * from the call in InvocationTargetException, so a SecurityException arrives wrapped here.
     */
    @Suppress("DEPRECATION")
    fun setWifiConfiguration(configuration: WifiConfiguration): Boolean =
        WifiManager::class.java.getMethod("setWifiApConfiguration", WifiConfiguration::class.java)
            .invoke(wifiManager, configuration) as Boolean

    /**
     * Takes the same reflective path as the setter, with no arguments.
     */
    @Suppress("DEPRECATION")
    fun getWifiConfiguration(): WifiConfiguration =
        WifiManager::class.java.getMethod("getWifiApConfiguration").invoke(wifiManager) as WifiConfiguration
}
