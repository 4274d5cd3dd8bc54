/*
 * Wraps one metric section of the per-SIM QoS card as a three-argument composable lambda, building
 * a fresh renderer on every call and passing it scope, composer and flags.
 */
package diag.qos

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import simqos.PerSimQos

/** One metric cell of the per-SIM QoS card: [section] of [perSimQos]'s rows (`QosSectionRenderer`). */
class QosMetricCell(private val perSimQos: PerSimQos, private val expanded: Boolean, private val section: Int) :
    (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The scope must be a ColumnScope, or the cast throws during composition.
        QosSectionRenderer(perSimQos, expanded, section).invoke(scope as ColumnScope, composer, changed)
    }
}
