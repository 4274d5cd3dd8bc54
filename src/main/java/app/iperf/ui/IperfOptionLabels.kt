package app.iperf.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/*
 * The labels of IperfOptionsItem's rows, named as the item names them; each row's label matches the
 * field its handlers commit (the codes of IperfForm.kt).
 */

/** Row 6, code 4: the bind address. */
internal val titleOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_bind)) }

/** Row 2, code 1: the UDP buffer length. */
internal val mssOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_udp_length)) }

/** Row 4, code 10: the TCP maximum segment size. */
internal val bandwidthOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_mss)) }

/** Row 5, code 0: the IP TOS value. */
internal val tosOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_tos)) }

/** Row 1, code 9: the UDP bandwidth. */
internal val windowOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_udp_bandwidth)) }

/** Row 3, code 6: the seconds omitted at the start. */
internal val lengthOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_omit)) }

/** Rows above 6, code 5: further iperf3 options. */
internal val extraArgsOption: @Composable () -> Unit = { Text(stringResource(R.string.iperf_extra_args)) }

/** Row 0: the gateway button's word. */
internal val bindOption: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.iperf_use_gateway)) }
