/*
 * Builds the iperf client's row of start and stop buttons as a three-argument lambda. The start
 * button is enabled only while uiState.value.isRunning is false and the stop button only while it
 * is true. The start callback comes from StartClickHandler, built from the view model, settings
 * and every state holder, and is rebuilt only when one of those inputs changes. The stop callback
 * only calls viewModel.stop(). The row's contents are emitted only when composer.S accepts the
 * changed flags; otherwise composer.V() runs instead.
 */
package app.iperf.ui

import iperf.IperfClientUiState
import iperf.IperfClientUiState2

import app.cell.t_2

import com.welrelor.networkhelper.iperf.client.IperfClientViewModel

import d0.g1_2
import d0.t1_2

import g1.s_2
import g1.x0_2

/**
 * The lambda's check reads as (changed and 0x11) != 16 because infix and binds tighter than !=, so
 * changed = 16 gives false and changed = 17 gives true.
 */
@Suppress("FunctionName")
internal fun IperfScreenItem(
    runningState: x0_2<Boolean>,
    settings: IperfClientUiState,
    viewModel: IperfClientViewModel,
    elapsedState: x0_2<Long>,
    errorState: x0_2<String?>,
    progressState: x0_2<Float>,
    resultState: x0_2<IperfSummary?>,
    statusState: x0_2<String?>,
    sendState: x0_2<Double?>,
    receiveState: x0_2<Double?>,
    hostState: x0_2<String>,
    portState: x0_2<String>,
    durationState: x0_2<String>,
    uiState: x0_2<IperfClientUiState2>,
) = { _: f0.c_2, composer: g1.r_2, changed: Int ->
    if (composer.S(changed and 1, changed and 0x11 != 16)) {
        // Row holding the start and stop buttons
        val rowPolicy = t1_2.a(d0.i_2.g(10), u1.c_2.j, composer, 6)
        val compoundKey = composer.T.hashCode()
        val localMap = composer.l()
        val rowModifier = u1.a_2.c(composer, u1.o_2.a)
        val nodeFactory = t2.g_2.b
        composer.e0()
        if (composer.S) {
            composer.k(nodeFactory)
        } else {
            composer.o0()
        }
        s_2.H(composer, rowPolicy, t2.g_2.f)
        s_2.H(composer, localMap, t2.g_2.e)
        s_2.y(composer, compoundKey, t2.g_2.g)
        s_2.D(composer, t2.g_2.h)
        s_2.H(composer, rowModifier, t2.g_2.d)
        val startEnabled = !uiState.value.isRunning
        if (!(1.0f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        // The clamp keeps 1.0f, since 1.0f is not above Float.MAX_VALUE, so both buttons get the
        // same value.
        val startModifier = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
        // Boolean or does not short-circuit, so every composer.f and composer.h call runs even
        // after one returns true.
        val inputsChanged =
            composer.f(runningState) or
                composer.h(settings) or
                composer.h(viewModel) or
                composer.f(elapsedState) or
                composer.f(errorState) or
                composer.f(progressState) or
                composer.f(resultState) or
                composer.f(statusState) or
                composer.f(sendState) or
                composer.f(receiveState) or
                composer.f(hostState) or
                composer.f(portState) or
                composer.f(durationState)
        var onStart = composer.P()
        // The value from composer.P() is reused unless an input changed or it is the g1.m_2.a
        // marker, which keeps the start callback stable across passes.
        if (inputsChanged || onStart === g1.m_2.a) {
            onStart =
                StartClickHandler(
                    viewModel,
                    settings,
                    runningState,
                    elapsedState,
                    errorState,
                    progressState,
                    resultState,
                    statusState,
                    sendState,
                    receiveState,
                    hostState,
                    portState,
                    durationState,
                )
            // The rebuilt callback is handed to composer.l0 only on this path.
            composer.l0(onStart)
        }
        t_2.b(
            onStart as vg.a_2,
            startModifier,
            startEnabled,
            null,
            null,
            null,
            null,
            null,
            startButtonContent,
            composer,
            805306368,
            504,
        )
        // This is the negation of startEnabled, so for one isRunning value exactly one button is
        // enabled.
        val stopEnabled = uiState.value.isRunning
        if (!(1.0f > 0.0)) {
            e0.a_2.a("invalid weight; must be greater than zero")
        }
        val stopModifier = g1_2(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
        // The stop callback depends only on viewModel, so only that input is checked here.
        val viewModelChanged = composer.h(viewModel)
        var onStop = composer.P()
        if (viewModelChanged || onStop === g1.m_2.a) {
            onStop = { viewModel.stop() }
            composer.l0(onStop)
        }
        t_2.l(
            onStop as vg.a_2,
            stopModifier,
            stopEnabled,
            null,
            null,
            null,
            null,
            stopButtonContent,
            composer,
            805306368,
            504,
        )
        composer.p(true)
    } else {
        composer.V()
    }
}
