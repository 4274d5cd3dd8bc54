@file:JvmName("IperfServerLabels")

package iperf.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/** The port field's label: branch 1 of `app/wifi/ui/HelpScreenLambda`, whose class can't be built. */
@JvmField
val listenPortLabel: @Composable () -> Unit = { Text(stringResource(R.string.iperf_listen_port)) }
