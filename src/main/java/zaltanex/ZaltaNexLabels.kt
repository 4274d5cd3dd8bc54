/*
 * Holds three composable label lambdas as static fields, so the same instances are reused wherever
 * a band-lock field needs a label; each reads its string resource when composed, so it follows the
 * current locale.
 */
package zaltanex

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.welrelor.networkhelper.R

/** The labels of the band lock's optional request fields: subscription id, tx power, network mode override. */
object ZaltaNexLabels {
    @JvmField
    val firstParamLabel: @Composable () -> Unit = { Text(stringResource(R.string.engineer_band_lock_param_sub_id)) }

    @JvmField
    val secondParamLabel: @Composable () -> Unit = { Text(stringResource(R.string.engineer_band_lock_param_tx_power)) }

    @JvmField
    val thirdParamLabel: @Composable () -> Unit = { Text(stringResource(R.string.engineer_band_lock_param_mode)) }
}
