package app.iperf.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import app.hotspot3.ScreenContentLambda
import com.welrelor.networkhelper.R

/*
 * The labels of IperfOptionsItem's rows, named as the item names them: the first commit's label lambdas
 * (app.hotspot3.ScreenContentLambda, cases 16 to 22 for rows 1 to 6 and the rest); each row's label
 * matches the field its handlers commit (the codes of IperfForm.kt).
 */

/** Case [case] of ScreenContentLambda as a composable label (at run time a Function2 of Composer and Int). */
@Suppress("UNCHECKED_CAST")
internal fun iperfLabel(case: Int) =
        composableLambdaInstance(0x1f3e0000 + case, false, ScreenContentLambda(0, case)) as @Composable () -> Unit

/** Row 6, code 4: the bind address. */
internal val bindAddressOption = iperfLabel(21)

/** Row 2, code 1: the UDP buffer length. */
internal val lengthOption = iperfLabel(17)

/** Row 4, code 10: the TCP maximum segment size. */
internal val mssOption = iperfLabel(19)

/** Row 5, code 0: the IP TOS value. */
internal val tosOption = iperfLabel(20)

/** Row 1, code 9: the UDP bandwidth. */
internal val bandwidthOption = iperfLabel(16)

/** Row 3, code 6: the seconds omitted at the start. */
internal val omitOption = iperfLabel(18)

/** Rows above 6, code 5: further iperf3 options. */
internal val extraArgsOption = iperfLabel(22)

/** Row 0: the gateway button's word (no case of ScreenContentLambda holds it). */
internal val gatewayOption: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.iperf_use_gateway)) }
