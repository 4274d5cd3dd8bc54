/*
 * Starts Wi-Fi tethering through a root server and reports the outcome to the hotspot view model.
 * It borrows the server from TetheringServiceHolder, runs an API-dependent wrapper command there,
 * releases the server whatever happens, and posts true or false back on the main thread.
 */
package app.hotspot2

import android.os.Build
import com.welrelor.networkhelper.hotspot.HotspotViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.tethering.CodeCacheClassLoaderWrapper
import app.tethering.RootClassLoaderWrapper
import app.tethering.TetheringServiceHolder
import android.net.TetheringManager

class RootTetheringStarter(private val viewModel: HotspotViewModel) {

    suspend fun start() {
        // Any failure while acquiring or executing, such as no root access, yields false instead
        // of propagating.
        val started = runCatching {
            val session = TetheringServiceHolder
            // The server taken here must go back through release even when execute throws.
            val root = session.acquire()
            // The root server is handed back whether or not the command succeeds
            try {
                // On API 30 and up tethering counts as started when execute returns null; below
                // that it uses the boolean value of the result.
                if (Build.VERSION.SDK_INT >= 30) {
                    // The class loader passed is the one that loaded the wrapper class.
                    null == root.execute(RootClassLoaderWrapper(TetheringManager.TETHERING_WIFI, false), RootClassLoaderWrapper::class.java.classLoader)
                } else {
                    root.execute(
                        CodeCacheClassLoaderWrapper(viewModel.appContext.codeCacheDir, TetheringManager.TETHERING_WIFI, false),
                        CodeCacheClassLoaderWrapper::class.java.classLoader
                    ).value
                }
            } finally {
                session.release(root)
            }
        }.getOrElse { false }

        // The result is delivered on the main thread.
        withContext(Dispatchers.Main) {
            // Any failure arrives here as false, so onRootStartResult only ever sees a boolean.
            viewModel.onRootStartResult(started)
        }
    }

}
