package app.hotspot2

import android.os.Build
import android.util.Log
import app.tethering.ParcelClassLoaderWrapper
import app.tethering.RootClassLoaderWrapperApi30
import app.tethering.TetheringServiceHolder
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.net.TetheringManager

/**
 * Any exception, including from acquiring the root server, ends in rootStopResult being set to false;
 * the value is always published on the main thread.
 */
suspend fun CoroutineScope.stopTethering(viewModel: HotspotViewModel) {
        val service = TetheringServiceHolder
        val result = runCatching {
            val server = service.acquire()
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    val wrapper = RootClassLoaderWrapperApi30(viewModel.appContext.codeCacheDir, TetheringManager.TETHERING_WIFI)
                    // A null result from the root command means success
                    val errCode = server.execute(wrapper, RootClassLoaderWrapperApi30::class.java.classLoader)
                    errCode == null
                } else {
                    server.execute(
                        ParcelClassLoaderWrapper(TetheringManager.TETHERING_WIFI),
                        ParcelClassLoaderWrapper::class.java.classLoader
                    )
                    // Below API 30 no result is checked, so finishing execute without an exception
                    // counts as success.
                    true
                }
            } finally {
                // Released in finally so the server is returned even when execute throws.
                service.release(server)
            }
        }
        result.onFailure { Log.w("HotspotVM", "root StopTethering failed", it) }
        val success = result.getOrDefault(false)
        withContext(Dispatchers.Main) { viewModel.rootStopResult.value = success }
}
