/*
 * Checks the app's AppDatabase end to end. LTE and NR rows go in through cellParamsDao and are
 * counted. They are then found again through managedCellDao by RAT and by the cell id written as a
 * string, and they are gone after the two delete-all calls.
 */
package com.welrelor.networkhelper.db

import androidx.test.core.app.ApplicationProvider
import com.welrelor.networkhelper.db.entity.LteBelveTroEntity
import com.welrelor.networkhelper.db.entity.NrBelveTroEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CellParamsDatabaseTest {
    /**
     * The counts of 1 assume that both tables of this database start empty in the test's run.
     */
    private val db = AppDatabase.get(ApplicationProvider.getApplicationContext())
    private val dao = db.cellParamsDao()

    @Test
    fun cellsAreInsertedCountedFoundAndDeleted() = runBlocking {
        dao.insertLte(listOf(LteBelveTroEntity(eci = 120000257L, cellName = "Site A", pci = 77, earfcn = 1850)))
        dao.insertNr(listOf(NrBelveTroEntity(gcellId = "6000000000123", nrPci = 500, nrArfcn = 504990)))
        assertEquals(1, dao.countLte())
        assertEquals(1, dao.countNr())

        // The LTE row is found by its eci written in decimal, and its cellName, pci and earfcn
        // come back as name, pci and arfcn.
        val lte = db.managedCellDao().find("LTE", "120000257")!!
        assertEquals(listOf("Site A", 77, 1850), listOf(lte.name, lte.pci, lte.arfcn))
        assertEquals(listOf(500, 504990), db.managedCellDao().find("NR", "6000000000123")!!.let { listOf(it.pci, it.arfcn) })

        dao.deleteAllLte()
        dao.deleteAllNr()
        assertEquals(0, dao.countLte())
        // After deleteAllNr, find returns null rather than throwing.
        assertNull(db.managedCellDao().find("NR", "6000000000123"))
    }
}
