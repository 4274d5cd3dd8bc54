/*
 * Exercises QmiZaltaNexViewModel through the root helper against the scripted modem. Selecting a
 * slot reads its current and supported bands, editBands filters a choice against the supported
 * set, runBand applies the choice and waits for the modem to match, and refresh reads the bands
 * again. A failed read must leave no bands and an error that names the QMI code.
 */
package com.welrelor.networkhelper.viewmodel.menu

import android.app.Application
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import qmi.BandRepository
import qmi.Cell
import zaltanex.MessageType

/**
 * The band-lock screen's model down to the root helper and the modem stand-in stubs/qrtr (state
 * file: $QRTR_STANDIN_MODEM), whose serving LTE cell is on band 3.
 */
@RunWith(RobolectricTestRunner::class)
class QmiZaltaNexViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val store = ViewModelStore()
    private val modem = File(System.getenv("QRTR_STANDIN_MODEM"))

    @Before
    fun installHelper() {
        app.installRootHelper()
        // With the modem script deleted, the modem answers every request.
        modem.delete()
    }

    @After
    fun clear() = store.clear()

    @Test
    fun queriesAppliesAndWaitsForTheBands() {
        val model: QmiZaltaNexViewModel = store.model(app)
        model.selectSlot(1)
        // selectSlot starts the read in the background, and busy clears once the read is done.
        waitUntil { !model.uiState.value.busy }
        val query = model.uiState.value.query!!
        assertEquals(listOf(1, 3, 5, 7, 8, 20, 28, 38, 40, 41, 66), query.current.rats["lte"])
        assertTrue(78 in query.supported!!.rats["nr"]!!)

        // band 99 is no band of this modem and is dropped
        model.editBands { it.copy(rats = mapOf("lte" to listOf(7, 3, 99))) }
        val bands = model.uiState.value.bands!!
        // The edit keeps only supported bands and sorts them, so 7, 3, 99 becomes 3, 7.
        assertEquals(mapOf("lte" to listOf(3, 7)), bands.rats)
        model.runBand(1, bands = bands) {
            val repository = BandRepository(app)
            try {
                repository.applyBands(1, bands)
            } finally {
                // reconnectSlot sits in finally so the slot reconnects even when applyBands
                // throws.
                repository.reconnectSlot()
            }
        }
        // the serving cell is on band 3, so the wait ends at its first look
        waitUntil { model.uiState.value.messageType == MessageType.SUCCESS }

        // a wait for a cell ends once the slot's serving cell is it (LTE EARFCN 1300, PCI 101)
        val cell = Cell("lte", 1300, 101)
        model.runBand(1, cell = cell) {}
        // messageType may still be SUCCESS from the band run, so the cellsForSlot check is what
        // shows that this wait is done.
        waitUntil { model.cellsForSlot(1) == listOf(cell) && model.uiState.value.messageType == MessageType.SUCCESS }

        // refresh is a suspend function; runBlocking waits for the new read to finish.
        runBlocking { model.refresh() }
        assertEquals(listOf(3, 7), model.uiState.value.query!!.current.rats["lte"])
    }

    @Test
    fun failedReadIsShownAndKeepsNoBands() {
        // the modem refuses the band query (NAS 0x34)
        modem.writeText("fail.3.52 3\n")
        val model: QmiZaltaNexViewModel = store.model(app)
        model.selectSlot(1)
        waitUntil { !model.uiState.value.busy }
        val state = model.uiState.value
        assertEquals(null, state.bands)
        // The message must begin with the read-failure text and carry the error code in the (0x03)
        // form.
        assertTrue(state.error, state.error!!.startsWith("读取失败") && "(0x03)" in state.error!!)
    }
}
