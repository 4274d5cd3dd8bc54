package androidx.room

import app.db.DaoDelegate

/**
 * Suspend block that goes through the steps in [h] in order and runs the matching
 * operation of [i] with [j] for each one, passing the step's position.
 */
class k1_2(
    @JvmField val h: Array<t_2>,
    @JvmField val i: l1_2,
    @JvmField val j: c1_2,
) : suspend (DaoDelegate) -> Unit {
    override suspend fun invoke(col: DaoDelegate) {
        val loader   = i
        val handler = j

        var table = 0
        for (type in h) {
            // Ordinal 0 is a no-op, but its position still counts for later steps.
            when (type.ordinal) {
                0 -> Unit
                1 -> l1_2.c(loader, handler, table)
                2 -> l1_2.d(loader, handler, table)
                else -> throw androidx.fragment.app.b0_2(0)
            }
            // The counter advances for every step, including no-ops, so it always equals the
            // step's index in h.
            table++
        }
    }

}
