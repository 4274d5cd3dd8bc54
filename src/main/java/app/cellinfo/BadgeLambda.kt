package app.cellinfo

import app.cell.ob
import com.welrelor.networkhelper.R

/**
 * R8-merged button contents; the kind chooses the body. Kind 3 is the home log's record button: "Stop" while
 * [state] (recording) is set, else "Record".
 */
class BadgeLambda(private val state: g1.x0_2<*>, private val kind: Int) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as g1.r_2
        ob.d(xg.a_2.K(if (state.value as Boolean) R.string.home_log_stop else R.string.home_log_record, composer), null, 0L, 0L,
            null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
        return Unit
    }
}
