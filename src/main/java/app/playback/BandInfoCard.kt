/*
 * Builds card bodies as lambdas with a ColumnScope receiver, so a caller can drop them straight
 * into a card. One body is for an unrecognised band-lock state and shows the operator name, MCC
 * and MNC, and an explanation. The other shows three MetricBar rows taken from the same
 * SignalInfo. It picks the SS fields when the network type is "NR" and the LTE fields otherwise.
 */
package app.playback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import app.metrics.MetricBar
import app.metrics.metricFraction
import app.metrics.parseMetricValue
import app.signal.SignalInfo

import com.welrelor.networkhelper.R

// 无法识别锁频状态时的卡片内容
internal fun unknownBandCardContent(signalInfo: SignalInfo): @Composable ColumnScope.() -> Unit = {
    Column(
        modifier = Modifier.padding(14.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = stringResource(R.string.band_lock_unknown_title),
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleSmall,
        )
        Text(
            text = stringResource(R.string.band_lock_current_operator, signalInfo.operatorName),
            style = MaterialTheme.typography.bodySmall,
        )
        Text(
            text = "MCC / MNC\uff1a${signalInfo.mcc}-${signalInfo.mnc}",
            style = MaterialTheme.typography.bodySmall,
        )
        // Separates the operator identity lines from the explanation text below.
        HorizontalDivider()
        Text(
            text = stringResource(R.string.band_lock_unknown_explain),
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}

// 信号指标卡片内容，NR 显示 SS 指标，其余显示 LTE 指标
internal fun signalCardContent(signalInfo: SignalInfo): @Composable ColumnScope.() -> Unit = {
    val networkType = signalInfo.networkType
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Text(
            text = if (networkType == "NR") "NR\uff08SS\uff09" else "LTE",
            fontWeight = FontWeight.Bold,
        )
        // Case-sensitive match on "NR" only; a value such as "nr" or "NSA" takes the LTE branch.
        if (networkType == "NR") {
            val ssRsrp = signalInfo.ssRsrp
            // RSRP 按 -140..-70 映射到 0..1，无法解析时为 0
            MetricBar(
                "SS-RSRP",
                ssRsrp,
                parseMetricValue(ssRsrp)?.let { ((it - -140.0) / 70.0).toFloat().coerceIn(0f, 1f) } ?: 0f,
            )
            // RSRQ and SINR go through metricFraction with bounds -20..-3 and -10..30 instead of
            // the inline formula used for RSRP.
            MetricBar("SS-RSRQ", signalInfo.ssRsrq, metricFraction(signalInfo.ssRsrq, -20.0, -3.0))
            MetricBar("SS-SINR", signalInfo.ssSinr, metricFraction(signalInfo.ssSinr, -10.0, 30.0))
        } else {
            val rsrp = signalInfo.rsrp
            // Same RSRP mapping as the SS branch: -105 gives (-105 + 140) / 70 = 0.5, -150 clamps
            // to 0, -60 clamps to 1, and unparsable text gives 0.
            MetricBar(
                "RSRP",
                rsrp,
                parseMetricValue(rsrp)?.let { ((it - -140.0) / 70.0).toFloat().coerceIn(0f, 1f) } ?: 0f,
            )
            MetricBar("RSRQ", signalInfo.rsrq, metricFraction(signalInfo.rsrq, -20.0, -3.0))
            MetricBar("SINR", signalInfo.sinr, metricFraction(signalInfo.sinr, -10.0, 30.0))
        }
    }
}
