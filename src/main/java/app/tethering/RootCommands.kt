/*
 * Defines the commands that are written to a Parcel and executed in the root server: starting and
 * stopping tethering and setting the hotspot configuration. Each comes as an API-30+ variant and a
 * legacy variant. In every class, writeToParcel and its CREATOR must handle the same fields in the
 * same order, or the server will rebuild the command with shifted values. execute uses
 * EnvironmentProbe.context, which must already be set in the server process. Results are
 * Parcelable wrappers: a null ParcelableInt means success and a non-null one carries an error
 * code.
 */
package app.tethering

import android.net.ConnectivityManager
import android.net.TetheringManager
import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiConfiguration
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.RequiresApi
import app.dispatch4.StartTetheringCallback
import app.dispatch4.TetheringManagerCompat
import app.environment.EnvironmentProbe
import app.hotspot.BleUiHelpers
import b7.ParcelableBoolean
import b7.ParcelableInt
import be.prilalio.librootkotlinx.RootCommand
import java.io.File
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine

// The commands below run in the root server. Each is a Parcelable: the server receives it written
// to a Parcel, field by field in declaration order.

private val rootContext get() = EnvironmentProbe.context!!

/** StartTethering (API 30+): starts tethering of [type]; null when it started, else the system's error code. */
@RequiresApi(Build.VERSION_CODES.R)
class RootClassLoaderWrapper(private val type: Int, private val showProvisioningUi: Boolean) : RootCommand<ParcelableInt?> {
    /**
     * Suspends until one of the two callbacks resumes the continuation.
     */
    override suspend fun execute(): ParcelableInt? = suspendCancellableCoroutine { continuation ->
        TetheringManagerCompat.startTethering(rootContext, type, showProvisioningUi,
            LocaleExecutor(CoroutineScope(Dispatchers.Unconfined), continuation, 0), object : StartTetheringCallback {
                override fun onTetheringStarted() = continuation.resume(null)
                // A missing failure code becomes TETHER_ERROR_INTERNAL_ERROR, so a failure is
                // never reported as null, which would read as success.
                override fun onTetheringFailed(result: Int?) =
                    continuation.resume(ParcelableInt(result ?: TetheringManager.TETHER_ERROR_INTERNAL_ERROR))
            })
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        // The Boolean is written as 1 or 0 and read back as != 0, after type, matching the reads
        // in createFromParcel.
        dest.writeInt(if (showProvisioningUi) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RootClassLoaderWrapper> {
            // Arguments are evaluated left to right, so type is read before the flag, in the order
            // they were written.
            override fun createFromParcel(source: Parcel) = RootClassLoaderWrapper(source.readInt(), source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<RootClassLoaderWrapper>(size)
        }
    }
}

/**
 * StartTetheringLegacy (before API 30): ConnectivityManager's hidden startTethering takes an
 * abstract-class callback, which needs a class generated at run time into [cacheDir]; no such
 * generator is built here, so this command fails.
 */
class CodeCacheClassLoaderWrapper(private val cacheDir: File, private val type: Int, private val showProvisioningUi: Boolean) :
    RootCommand<ParcelableBoolean> {
    /**
     * execute always throws, whatever was parceled.
     */
    override suspend fun execute(): ParcelableBoolean =
        throw UnsupportedOperationException("starting tethering before API 30 needs a generated callback class in $cacheDir")

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The path travels as a string and is rebuilt into a File; createFromParcel requires it to
        // be non-null.
        dest.writeString(cacheDir.path)
        dest.writeInt(type)
        dest.writeInt(if (showProvisioningUi) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CodeCacheClassLoaderWrapper> {
            override fun createFromParcel(source: Parcel) =
                CodeCacheClassLoaderWrapper(File(source.readString()!!), source.readInt(), source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<CodeCacheClassLoaderWrapper>(size)
        }
    }
}

/** StopTethering (API 30+): stops tethering of [type]; null when it stopped, else the error code. */
@RequiresApi(Build.VERSION_CODES.R)
class RootClassLoaderWrapperApi30(private val cacheDir: File, private val type: Int) : RootCommand<ParcelableInt?> {
    /**
     * Resumes with whatever TetheringErrorCallback passes. A null result stays null, meaning
     * success, and any other value is cast to Int, so a non-Int value would throw
     * ClassCastException.
     */
    override suspend fun execute(): ParcelableInt? = suspendCancellableCoroutine<Any?> { continuation ->
        TetheringManagerCompat.stopTethering(rootContext, type, TetheringErrorCallback(0, continuation))
    }?.let { ParcelableInt(it as Int) }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The order here, path and then type, must match the reads in createFromParcel.
        dest.writeString(cacheDir.path)
        dest.writeInt(type)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RootClassLoaderWrapperApi30> {
            override fun createFromParcel(source: Parcel) = RootClassLoaderWrapperApi30(File(source.readString()!!), source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<RootClassLoaderWrapperApi30>(size)
        }
    }
}

/** StopTetheringLegacy (before API 30): ConnectivityManager's hidden stopTethering(type). */
class ParcelClassLoaderWrapper(private val type: Int) : RootCommand<Parcelable?> {
    override suspend fun execute(): Parcelable? {
        // Looks up the hidden method by name with one primitive int parameter. getMethod throws
        // when the method is absent, and invoke wraps any exception the method throws. Success
        // always returns null.
        ConnectivityManager::class.java.getMethod("stopTethering", Int::class.javaPrimitiveType)
            .invoke(rootContext.getSystemService(ConnectivityManager::class.java), type)
        return null
    }

    override fun describeContents() = 0
    /**
     * Only the type is parceled, as a single int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(type)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelClassLoaderWrapper> {
            override fun createFromParcel(source: Parcel) = ParcelClassLoaderWrapper(source.readInt())
            override fun newArray(size: Int) = arrayOfNulls<ParcelClassLoaderWrapper>(size)
        }
    }
}

/** SetConfiguration (API 30+): sets the SoftAP configuration; the system's yes or no. */
@RequiresApi(Build.VERSION_CODES.R)
class DeviceConfig(private val configuration: SoftApConfiguration) : RootCommand<ParcelableBoolean> {
    /**
     * Wraps the Boolean returned by BleUiHelpers so it can be returned as a Parcelable.
     */
    override suspend fun execute() = ParcelableBoolean(BleUiHelpers.setSoftApConfiguration(configuration))

    override fun describeContents() = 0
    /**
     * writeParcelable also records the class name, so reading it back needs a class loader that
     * can load SoftApConfiguration, as createFromParcel supplies.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(configuration, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DeviceConfig> {
            // The ClassLoader-only readParcelable overload is deprecated from API 33, hence the
            // suppression; a null value throws at the !!.
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) =
                DeviceConfig(source.readParcelable(SoftApConfiguration::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<DeviceConfig>(size)
        }
    }
}

/** SetConfigurationLegacy (before API 30): sets the hotspot's WifiConfiguration; the system's yes or no. */
class LegacyConfig(private val configuration: WifiConfiguration) : RootCommand<ParcelableBoolean> {
    /**
     * Wraps the Boolean returned by BleUiHelpers for the legacy WifiConfiguration path.
     */
    override suspend fun execute() = ParcelableBoolean(BleUiHelpers.setWifiConfiguration(configuration))

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeParcelable(configuration, flags)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LegacyConfig> {
            // Uses the same deprecated overload as above, here with WifiConfiguration's class
            // loader, and a null value throws at the !!.
            @Suppress("DEPRECATION")
            override fun createFromParcel(source: Parcel) =
                LegacyConfig(source.readParcelable(WifiConfiguration::class.java.classLoader)!!)
            override fun newArray(size: Int) = arrayOfNulls<LegacyConfig>(size)
        }
    }
}
