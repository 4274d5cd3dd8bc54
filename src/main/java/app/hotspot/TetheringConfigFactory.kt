/*
 * Reads the current SoftAP configuration from inside the root server. The command object is
 * parcelled over to that process, where execute runs and returns the configuration; it carries no
 * fields, so its parcel form is empty.
 */
package app.hotspot

import android.net.wifi.SoftApConfiguration
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi
import be.prilalio.librootkotlinx.RootCommand

/** GetConfiguration (API 30+), run in the root server: the live SoftAP configuration. */
@RequiresApi(Build.VERSION_CODES.R)
class TetheringConfigFactory : RootCommand<SoftApConfiguration> {
    override suspend fun execute(): SoftApConfiguration = BleUiHelpers.getSoftApConfiguration()

    override fun describeContents() = 0
    /**
     * Nothing is written, matching createFromParcel, which reads nothing and builds a fresh
     * instance.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TetheringConfigFactory> {
            override fun createFromParcel(source: Parcel) = TetheringConfigFactory()
            override fun newArray(size: Int) = arrayOfNulls<TetheringConfigFactory>(size)
        }
    }
}
