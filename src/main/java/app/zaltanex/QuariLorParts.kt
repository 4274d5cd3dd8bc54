/*
 * Builds the pieces of the cell-query screen: a form field, a fill-in of the form from the serving
 * cell, and result cards for LTE and NR query rows. Each row composable formats its row into three
 * text lines and gives ParamCard a callback. That callback starts the matching map launcher with
 * the coordinate kind of the button pressed. The overloads that take a composer wrap the same
 * rows, so the hand-driven screen can run them on a composer it passes in.
 */
package app.zaltanex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.welrelor.networkhelper.R
import com.welrelor.networkhelper.network.map.LteBelveTro
import com.welrelor.networkhelper.network.model.NrBelveTroItem
import radio.nrca.CellInfoModel

/** One field of the cell-query form; [supportingText] shows below it, red while [isError]. */
@Composable
fun QuariLorField(modifier: Modifier, label: String, value: String, onValueChange: (String) -> Unit, isError: Boolean, supportingText: String?) {
    // A null supportingText passes no slot, so nothing is drawn under the field. A single line
    // keeps Enter from adding a newline to the value.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = { Text(label) },
        isError = isError,
        supportingText = supportingText?.let { { Text(it) } },
        singleLine = true,
    )
}

/**
 * Fills the cell-query form from this serving cell: its RAT, TAC, channel, PCI and cell identity
 * (ECI or NCI); for LTE the cell id is the low 8 bits of the ECI. A value the phone did not
 * report ("-") leaves its field empty.
 */
fun CellInfoModel.fillFields(
    tac: MutableState<String>,
    arfcn: MutableState<String>,
    eci: MutableState<String>,
    pci: MutableState<String>,
    radioType: MutableState<RadioType>,
    cellId: MutableState<String>,
) {
    // Trimming comes first, so " - " also counts as unreported. Example: " 4150 " gives "4150",
    // and "-" gives "".
    fun known(value: String) = value.trim().takeIf { it != "-" } ?: ""
    // Any RAT other than exactly "NR" is filled as LTE.
    radioType.value = if (rat == "NR") RadioType.NR else RadioType.LTE
    tac.value = known(this.tac)
    arfcn.value = known(earfcn)
    // The identity field takes nci for both radios, so for LTE it receives the ECI.
    eci.value = known(nci)
    pci.value = known(this.pci)
    // Example: ECI "25600258" is 100001 × 256 + 2, so the cell id is "2". A non-numeric or missing
    // ECI leaves the field empty, and NR always leaves it empty.
    cellId.value = if (rat == "NR") "" else known(nci).toLongOrNull()?.let { (it and 0xFF).toString() } ?: ""
}

/** One LTE row of a query answer, with its site opened on the map in either coordinate system. */
@Composable
fun LteParamRow(row: LteBelveTro) {
    // The context is read during composition because the map callback runs on a click, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    // A null cell name falls back to the localized LTE site label. Every other null value is shown
    // as "-".
    ParamCard(
        row.cell_name ?: stringResource(R.string.cell_query_lte_site),
        "TAC ${row.tac ?: "-"} · EARFCN ${row.earfcn ?: "-"} · PCI ${row.pci ?: "-"}",
        "ECI ${row.eci ?: "-"} · eNB ${row.enodeb_id ?: "-"} · ${stringResource(R.string.cell_query_cell_id_label)} ${row.cell_id ?: "-"}",
        row.latitude,
        row.longitude,
        row.azimuth,
        { LteCellMapLauncher(context, row.latitude, row.longitude, row, it).invoke() },
    )
}

/** One NR row of a query answer, with its site opened on the map in either coordinate system. */
@Composable
fun NrParamRow(item: NrBelveTroItem) {
    val context = LocalContext.current
    // The NR identity line shows only the NCI, taken from gcell_id.
    ParamCard(
        item.cell_name ?: stringResource(R.string.cell_query_nr_site),
        "TAC ${item.nr_tac ?: "-"} · ARFCN ${item.nr_arfcn ?: "-"} · PCI ${item.nr_pci ?: "-"}",
        "NCI ${item.gcell_id ?: "-"}",
        item.latitude,
        item.longitude,
        item.azimuth,
        { NrCellMapLauncher(context, item.latitude, item.longitude, item, it).invoke() },
    )
}

/** [LteParamRow] on a handed composer, as the hand-driven [QuariLorScreen] calls it. */
@Suppress("UNCHECKED_CAST")
@JvmName("lteParamRowOn")
fun LteParamRow(row: LteBelveTro, composer: Composer, changed: Int) {
    // Runs the composable row as a plain (Composer, Int) function with the caller's composer and
    // flags.
    val content: @Composable () -> Unit = { LteParamRow(row) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** [NrParamRow] on a handed composer, as the hand-driven [QuariLorScreen] calls it. */
@Suppress("UNCHECKED_CAST")
@JvmName("nrParamRowOn")
fun NrParamRow(item: NrBelveTroItem, composer: Composer, changed: Int) {
    // Same wrapping as the LTE overload, for an NR row.
    val content: @Composable () -> Unit = { NrParamRow(item) }
    (content as (Composer, Int) -> Unit)(composer, changed)
}

/** A result row's card; [openMap] takes the launcher kind: 0 WGS-84, 1 GCJ-02. */
@Composable
private fun ParamCard(title: String, radio: String, identity: String, latitude: Double?, longitude: Double?, azimuth: Int?, openMap: (Int) -> Unit) {
    Card(Modifier.fillMaxWidth()) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, style = MaterialTheme.typography.titleSmall)
            Text(radio, style = MaterialTheme.typography.bodySmall)
            Text(identity, style = MaterialTheme.typography.bodySmall)
            // Example: latitude null, longitude 116.4 and azimuth 120 give "-, 116.4 · 120°".
            Text("${latitude ?: "-"}, ${longitude ?: "-"} · ${azimuth ?: "-"}°", style = MaterialTheme.typography.bodySmall)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // Both map buttons stay disabled unless both coordinates are known, so openMap is
                // called only for a located row.
                val located = latitude != null && longitude != null
                // 0 asks the launcher for WGS-84 coordinates and 1 asks for GCJ-02.
                OutlinedButton(onClick = { openMap(0) }, enabled = located) { Text(stringResource(R.string.cell_query_open_wgs84)) }
                OutlinedButton(onClick = { openMap(1) }, enabled = located) { Text(stringResource(R.string.cell_query_open_gcj02)) }
            }
        }
    }
}
