/*
 * Covers ManagedCell's validate, its lte and nr conversions, and managedCellDao's queries against
 * an in-memory Room database built from AppDatabase. One LTE and one NR cell are stored, replaced,
 * found, matched, listed and deleted. The second test feeds altered copies to validate and
 * compares the messages it throws.
 */
package com.welrelor.networkhelper.db.entity

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.db.AppDatabase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ManagedCellTest {
    private val lte = ManagedCell("LTE", "123456789", "西单-1", 39.91, 116.37, 120, 6150, 1300, 12, updatedAt = 7L)
    // An NR cell id above 2^31.
    private val nr = ManagedCell("NR", "4294967297", "西单-NR", 39.91, 116.37, 30, 6150, 627264, 400, siteType = "宏站", updatedAt = 8L)

    @Test
    fun managedCellsAreValidatedStoredFoundAndDeleted() = runBlocking {
        lte.validate()
        nr.validate()
        // lte() derives the eNodeB and local cell id from the 28-bit cell id.
        val row = lte.lte()
        // 123456789 = 482253 × 256 + 21, so the eNodeB id is the value shifted right by 8 and the
        // local cell id is its low 8 bits.
        assertEquals(listOf(123456789L, 482253, 21, "本地用户数据"), listOf(row.eci, row.enodebId, row.cellId, row.source))
        assertEquals(listOf("4294967297", 400, 627264, "宏站"), nr.nr().let { listOf(it.gcellId, it.nrPci, it.nrArfcn, it.siteType) })

        // The in-memory database starts empty and is dropped on close, so rows written by other
        // tests cannot change the counts.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext<Context>(), AppDatabase::class.java).build()
        val dao = db.managedCellDao()
        dao.put(listOf(lte, nr))
        // Putting a cell again replaces it.
        dao.put(listOf(lte.copy(name = "西单-1改")))
        assertEquals(2, dao.count())
        // find returns the replaced row with the derived eNodeB and cell id and the source filled
        // in.
        val stored = lte.copy(name = "西单-1改", enodebId = 482253, cellId = 21, source = "本地用户数据")
        assertEquals(stored, dao.find("LTE", "123456789"))
        // With only the RAT and 400 given, the null arguments do not narrow the match.
        assertEquals(nr.copy(source = "本地用户数据"), dao.match("NR", null, null, 400))
        // With 6150, only the LTE cell's own 12 matches; 13 finds nothing.
        assertNull(dao.match("LTE", null, 6150, 13))
        assertEquals(stored, dao.match("LTE", null, 6150, 12))
        // The filter matches the shared name prefix here, and in the next call a prefix of the NR
        // cell id.
        assertEquals(listOf("西单-1改", "西单-NR"), dao.list("西单", 10, 0).map { it.name })
        assertEquals(listOf("西单-NR"), dao.list("4294967", 10, 0).map { it.name })
        // An empty filter with offset 1 skips the first row and leaves the NR cell.
        assertEquals(listOf("西单-NR"), dao.list("", 10, 1).map { it.name })
        dao.delete("NR", "4294967297")
        assertNull(dao.find("NR", "4294967297"))
        assertEquals(1, dao.count())
        db.close()
    }

    @Test
    fun invalidCellsAreRefusedWithTheirMessage() {
        // Returns the message that validate throws, or null when validate accepts the cell.
        fun message(cell: ManagedCell, checkName: Boolean = true) =
            runCatching { cell.validate(checkName) }.exceptionOrNull()?.message
        assertEquals("仅支持 LTE / NR", message(lte.copy(rat = "GSM")))
        // 268435456 is 2^28, one past the largest 28-bit LTE id, while 68719476735 (2^36 − 1)
        // passes for NR.
        assertEquals("小区长号无效", message(lte.copy(ci = "268435456")))
        assertNull(message(nr.copy(ci = "68719476735")))
        assertEquals("请输入基站名称", message(lte.copy(name = " ")))
        // With checkName false the name is not checked, so an empty name passes.
        assertNull(message(lte.copy(name = ""), checkName = false))
        assertEquals("坐标无效或不完整", message(lte.copy(longitude = null)))
        // A NaN latitude is refused with the same message as a missing longitude.
        assertEquals("坐标无效或不完整", message(lte.copy(latitude = Double.NaN)))
        assertEquals("方位角范围为 0–360°", message(lte.copy(azimuth = 361)))
        // 504 is refused for LTE while 1007 passes for NR, so the PCI limit depends on the RAT.
        assertEquals("PCI 无效", message(lte.copy(pci = 504)))
        assertNull(message(nr.copy(pci = 1007)))
        assertEquals("天线挂高无效", message(lte.copy(antennaHeight = -1.0)))
        assertEquals("扇区号无效", message(lte.copy(sectorId = -1)))
    }
}
