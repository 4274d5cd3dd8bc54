/*
 * Starts collecting a stream built from either the signal source or the heading source of the view
 * model, and passes values to an update action. It runs as a resumable state machine keyed on
 * label. invoke builds a fresh instance through create and runs invokeSuspend on it. The first run
 * builds the stream and starts collection. If that call suspends, a later resume skips the setup
 * and returns Unit.
 */
package app.radar

import app.tasks.SourceProducer
import app.dispatch.SignalUpdateAction
import app.cellinfo.HeadingProducer
import com.welrelor.networkhelper.viewmodel.signalradar.CynoRoViewModel
import lh.v_2
import oh.f0_2
import unnamed.ViewModelUpdateAction

/**
 * Collects one of the view model's source flows and hands every value to the view model;
 * [variant] 0 uses the signal source, any other value the heading source.
 */
internal class ScanFlowCollector(
    val viewModel: CynoRoViewModel,
    completion: lg.c_2?,
    val variant: Int,
) : ng.i_2(2, completion), vg.f_2 {
    /**
     * A label of 0 means not yet started and 1 means waiting on the collection call. Any other
     * value is rejected in invokeSuspend.
     */
    var label = 0

    override fun create(value: Any?, completion: lg.c_2): lg.c_2 =
        when (variant) {
            0 -> ScanFlowCollector(viewModel, completion, 0)
            else -> ScanFlowCollector(viewModel, completion, 1)
        }

    override fun invoke(scope: Any?, completion: Any?): Any? {
        val coroutineScope = scope as v_2
        val continuation = completion as lg.c_2
        return when (variant) {
            0 -> (create(coroutineScope, continuation) as ScanFlowCollector).invokeSuspend(Unit)
            else -> (create(coroutineScope, continuation) as ScanFlowCollector).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = mg.a_2.COROUTINE_SUSPENDED
        // On the resume path the stream is not rebuilt. After k4.a_2.O(result) the method just
        // returns Unit.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            k4.a_2.O(result)
        } else {
            k4.a_2.O(result)
            val viewModel = this.viewModel
            when (variant) {
                0 -> {
                    val source = viewModel.signalSource
                    val updates = f0_2.h(
                        oh.c_2(SourceProducer(source, null, 28), lg.i_2.a, -2, nh.c_2.SUSPEND)
                    )
                    val action = SignalUpdateAction(viewModel, null)
                    // The label is set before the call that may suspend, so a resume lands in the
                    // label-1 path instead of starting a second collection.
                    label = 1
                    // The COROUTINE_SUSPENDED marker is returned unchanged to the caller. Any
                    // other result falls through to Unit.
                    if (updates.a(b0.f_2(UpdateSelector.forSignal, action), this) === suspended) {
                        return suspended
                    }
                }
                else -> {
                    val source = viewModel.headingSource
                    // The heading branch uses HeadingProducer and passes the extra argument -1.
                    // The signal branch instead uses SourceProducer with 28 and f0_2.h.
                    val updates = f0_2.f(
                        oh.c_2(HeadingProducer(source, null), lg.i_2.a, -2, nh.c_2.SUSPEND),
                        -1,
                    )
                    val action = ViewModelUpdateAction(viewModel, null, 20)
                    label = 1
                    if (updates.a(b0.f_2(UpdateSelector.forHeading, action), this) === suspended) {
                        return suspended
                    }
                }
            }
        }
        return Unit
    }
}
