/*
 * Checks AppDatabase through its DAOs. One test stores a client with a styled nickname, then sums
 * two linked traffic records. The other writes a version 1 file with raw SQL and opens it through
 * Room with ClientRecordMacMigration, closing it at the end.
 */
package be.prilalio.vpnhotspot.room

import android.database.sqlite.SQLiteDatabase
import android.net.MacAddress
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.db2.ClientRecordMacMigration
import app.db2.ClientStats
import com.welrelor.networkhelper.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class HotspotDatabaseTest {
    private val mac = MacAddress.fromString("02:11:22:33:44:55")

    @Test
    fun clientRecordsAreUpsertedAndTrafficIsSummed() = runBlocking {
        val db = AppDatabase.lazyDatabase.value
        // For a MAC with no row yet, lookupOrDefault still returns a record, and that default is
        // flagged as pending a MAC lookup.
        assertTrue(db.clientDao().lookupOrDefault(mac).macLookupPending)
        // A bold span over the first two characters lets the test check that the nickname's
        // styling, and not only its text, survives a store and a load.
        val nickname = SpannableString("desk").apply { setSpan(StyleSpan(1), 0, 2, 0) }
        db.clientDao().upsert(mac) { it.nickname = nickname }
        db.clientDao().update(db.clientDao().lookupOrDefault(mac).apply { blocked = true })

        val stored = db.clientDao().lookupOrDefault(mac)
        assertEquals("desk", stored.nickname.toString())
        assertEquals(1, (stored.nickname as android.text.Spanned).getSpans(0, 4, StyleSpan::class.java).size)
        assertTrue(stored.blocked)

        val ip = InetAddress.getByName("192.168.43.2")
        val first = TrafficRecord(timestamp = 10, mac = mac, ip = ip, downstream = "wlan0", sentBytes = 100, receivedBytes = 7)
        withContext(Dispatchers.IO) {
            db.trafficDao().insert(first)
            db.trafficDao().insert(TrafficRecord(timestamp = 20, mac = mac, ip = ip, downstream = "wlan0", sentBytes = 50, previousId = first.id))
        }
        // The expected stats include 150, the sum of the two records' sentBytes, and 7, which
        // comes from the first record alone since the second sets no receivedBytes.
        assertEquals(ClientStats(10, 2, 0, 150, 0, 7), db.trafficDao().queryStats(mac))
    }

    @Test
    fun versionOneClientsArePendingALookupAfterTheMigration() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<App>()
        val file = context.getDatabasePath("v1.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE `ClientRecord` (`mac` INTEGER NOT NULL, `nickname` BLOB NOT NULL, `blocked` INTEGER NOT NULL, PRIMARY KEY(`mac`))")
            it.execSQL("CREATE TABLE `TrafficRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `timestamp` INTEGER NOT NULL, `mac` INTEGER NOT NULL, `ip` BLOB NOT NULL, `upstream` TEXT, `downstream` TEXT NOT NULL, `sentPackets` INTEGER NOT NULL, `sentBytes` INTEGER NOT NULL, `receivedPackets` INTEGER NOT NULL, `receivedBytes` INTEGER NOT NULL, `previousId` INTEGER, FOREIGN KEY(`previousId`) REFERENCES `TrafficRecord`(`id`) ON UPDATE RESTRICT ON DELETE CASCADE )")
            it.execSQL("CREATE UNIQUE INDEX `index_TrafficRecord_previousId` ON `TrafficRecord` (`previousId`)")
            // 0x021122334455 holds the same six bytes as mac, so this row is the one looked up
            // after the migration, with an empty nickname and blocked set.
            it.execSQL("INSERT INTO `ClientRecord` VALUES (?, ?, 1)", arrayOf(0x021122334455L, byteArrayOf()))
            // Marking the file as version 1 makes Room run ClientRecordMacMigration when it opens
            // it.
            it.version = 1
        }
        val db = Room.databaseBuilder(context, AppDatabase::class.java, "v1.db").addMigrations(ClientRecordMacMigration).build()
        val record = db.clientDao().lookupOrDefault(mac)
        assertTrue(record.blocked)
        assertTrue(record.macLookupPending)
        assertFalse(db.clientDao().lookupOrDefault(MacAddress.fromString("02:00:00:00:00:01")).blocked)
        db.close()
    }
}
