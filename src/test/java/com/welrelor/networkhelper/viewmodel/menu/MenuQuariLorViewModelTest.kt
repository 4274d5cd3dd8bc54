/*
 * Checks which queries MenuQuariLorViewModel refuses before any request goes out. The model is
 * wired to a Retrofit ApiService aimed at a local PluginReportServer and to an LteSiteClient over
 * the app database's cell-parameter DAO. The server's request log shows whether a query reached
 * the network, and uiState shows whether the model moved from Idle to Loading.
 */
package com.welrelor.networkhelper.viewmodel.menu

import androidx.test.core.app.ApplicationProvider
import app.db3.LteSiteClient
import app.quarilor.Idle
import app.quarilor.Loading
import app.zaltanex.RadioType
import com.welrelor.networkhelper.App
import com.welrelor.networkhelper.db.AppDatabase
import com.welrelor.networkhelper.network.api.ApiService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.PluginReportServer

/** What a query needs before it is sent. */
@RunWith(RobolectricTestRunner::class)
class MenuQuariLorViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<App>()
    /**
     * Records every request it receives in requests, and is closed after each test.
     */
    private val server = PluginReportServer()
    private val viewModel = MenuQuariLorViewModel(
        Retrofit.Builder().baseUrl(server.baseUrl).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java),
        LteSiteClient(AppDatabase.get(context).cellParamsDao()),
    )

    @After
    fun close() = server.close()

    @Test
    fun lteNeedsTacAndEarfcnAndNrAnyOneKey() {
        // an LTE query without its TAC is not sent
        viewModel.query(context, RadioType.LTE, null, 1850, "120000257", 77, 1)
        // A refused query leaves the model in Idle, not Loading.
        assertEquals(Idle, viewModel.uiState.value)
        // NR with no key clears the result, with one it is sent
        viewModel.query(context, RadioType.NR, null, null, " ", null, null)
        assertEquals(Idle, viewModel.uiState.value)
        // Checked before the NR query with a key is made, so the log holds only what the two
        // refused queries could have sent, and that is nothing.
        assertEquals(emptyList<Any>(), server.requests.toList())
        viewModel.query(context, RadioType.NR, 7001, null, null, null, null)
        assertEquals(Loading, viewModel.uiState.value)
        // stop() takes the model from Loading back to Idle.
        viewModel.stop()
        assertEquals(Idle, viewModel.uiState.value)
    }
}
