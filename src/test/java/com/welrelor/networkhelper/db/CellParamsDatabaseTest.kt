package com.welrelor.networkhelper.db

import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.db.entity.ManagedCell
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellParamsDatabaseTest {
    private val dao = AppDatabase.get(ApplicationProvider.getApplicationContext()).cellParamsDao()

    @Test
    fun managedCellsLandInTheirColumnsAndAreCountedAndDeleted() = runBlocking {
        val lte = ManagedCell("LTE", "120000257", "Site A", 30.5, 114.3, azimuth = 120, tac = 9001, arfcn = 1850, pci = 77, siteType = "macro", updatedAt = 42L)
        dao.insertLte(listOf(lte.lte()))
        dao.insertNr(listOf(ManagedCell("NR", "6000000000123", "Site B", pci = 500, arfcn = 504990).nr()))

        val stored = dao.findLte(120000257L)!!
        assertEquals(listOf(468751, 1, "Site A", 77, 1850, 9001, "macro", 42L),
            listOf(stored.enodebId, stored.cellId, stored.cellName, stored.pci, stored.earfcn, stored.tac, stored.siteType, stored.importedAt))
        assertEquals(listOf(500, 504990), dao.findNr("6000000000123")!!.let { listOf(it.nrPci, it.nrArfcn) })
        assertEquals(1, dao.countLte())
        assertEquals(1, dao.countNr())

        dao.deleteAllLte()
        dao.deleteAllNr()
        assertEquals(0, dao.countLte())
        assertNull(dao.findNr("6000000000123"))
    }

    @Test
    fun aCellAlreadyStoredIsSkippedAndIdZeroGetsAFreshId() = runBlocking {
        dao.insertNr(listOf(NrBelveTroEntity(gcellId = "7", cellName = "first"), NrBelveTroEntity(gcellId = "8")))
        dao.insertNr(listOf(NrBelveTroEntity(gcellId = "7", cellName = "second")))
        assertEquals(2, dao.countNr())
        assertEquals("first", dao.findNr("7")!!.cellName)
        val ids = listOf(dao.findNr("7")!!.id, dao.findNr("8")!!.id)
        assertTrue(ids.none { it == 0L } && ids[0] != ids[1])
        dao.deleteAllNr()
    }
}
