package com.welrelor.networkhelper.iperf.server

import android.content.Intent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.iperf.ui.DigitFilterHandler
import com.welrelor.networkhelper.R

/**
 * The iperf3 server screen (the content of `iperf/ui/IperfStatusScreen`): the port field, start and
 * stop of [IperfServerService], its status and its log. Start is enabled only while no server runs,
 * stop only while one runs; a port field that is blank starts on the default port.
 */
@Composable
fun IperfServerScreen() {
    val context = LocalContext.current
    val running by IperfServerService.running.collectAsState()
    val log = IperfServerService.log.collectAsState()
    val port = rememberSaveable { mutableStateOf<Any?>(IperfServerService.DEFAULT_PORT.toString()) }
    Column(
        Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        OutlinedTextField(
            value = port.value as String,
            onValueChange = { DigitFilterHandler(port, 2)(it) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.iperf_listen_port)) },
            singleLine = true,
        )
        Button(
            onClick = {
                context.startForegroundService(Intent(context, IperfServerService::class.java).putExtra(
                    IperfServerService.EXTRA_PORT,
                    (port.value as String).toIntOrNull() ?: IperfServerService.DEFAULT_PORT))
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !running,
        ) { Text(stringResource(R.string.iperf_start)) }
        OutlinedButton(
            onClick = {
                context.startService(Intent(context, IperfServerService::class.java).setAction(IperfServerService.ACTION_STOP))
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = running,
        ) { Text(stringResource(R.string.iperf_stop)) }
        HorizontalDivider(Modifier.fillMaxWidth())
        Text(
            stringResource(R.string.iperf_status,
                stringResource(if (running) R.string.iperf_running else R.string.iperf_not_running)),
            style = MaterialTheme.typography.bodyMedium,
        )
        SelectionContainer(Modifier.fillMaxWidth().weight(1f)) {
            Text(log.value, style = MaterialTheme.typography.labelSmall)
        }
    }
}
