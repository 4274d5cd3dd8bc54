/*
 * Runs a JniInit command the way the root server receives it, written to a Parcel and read back,
 * and checks that only the first command's directories end up in JniInit.allNativeDirs. The server
 * comes from TetheringServiceHolder and is released in finally even when an assertion fails.
 */
package b7

import android.os.Parcel
import app.tethering.TetheringServiceHolder
import java.io.Serializable
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** JniInit as the root server runs it: read back from its parcel, run once; a later one changes nothing. */
@RunWith(RobolectricTestRunner::class)
class JniInitTest {
    private fun throughParcel(command: JniInit): JniInit {
        val parcel = Parcel.obtain()
        try {
            command.writeToParcel(parcel, 0)
            // Rewinding to position 0 makes createFromParcel read from the start of what
            // writeToParcel just wrote; without it the read would begin at the end of the data.
            parcel.setDataPosition(0)
            return JniInit.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    @Test
    fun onlyTheFirstInitRecordsItsNativeDirs() = runBlocking {
        val server = TetheringServiceHolder.acquire()
        try {
            val first = throughParcel(JniInit(arrayListOf<Serializable>("/data/app/lib/arm64", "/system/lib64")))
            assertEquals(listOf("/data/app/lib/arm64", "/system/lib64"), first.nativeDirs)
            assertNull(server.execute(first, JniInit::class.java.classLoader))
            server.execute(throughParcel(JniInit(arrayListOf<Serializable>("/other"))), JniInit::class.java.classLoader)
            assertEquals(listOf<Serializable>("/data/app/lib/arm64", "/system/lib64"), JniInit.allNativeDirs.value)
        } finally {
            TetheringServiceHolder.release(server)
        }
    }
}
