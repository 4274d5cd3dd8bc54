package app.navigation

import u.j0_2
import u5.t_2

// Cases 0-22 build route transitions, 23 configures a navigate call,
// the rest are offset functions (26 keeps the offset, the others negate it).
internal class RouteTransitionFactory(
    private val caseId: Int,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? =
        when (caseId) {
            // Groups of cases share one transition; case 26 keeps the offset as is, so these slide
            // without sign change.
            0, 6, 8, 11, 13 -> j0_2.f(RouteTransitionFactory(26)).a(j0_2.b(null, 3))
            1, 7, 9, 12, 14 -> j0_2.h(RouteTransitionFactory(26)).a(j0_2.c(null, 3))
            2, 4, 10, 15, 17, 20, 22 -> j0_2.e(RouteTransitionFactory(26)).a(j0_2.b(null, 3))
            3 -> j0_2.g(SwitchedFunction(4)).a(j0_2.c(null, 3))
            5 -> j0_2.g(RouteTransitionFactory(27)).a(j0_2.c(null, 3))
            16 -> j0_2.g(SwitchedFunction(0)).a(j0_2.c(null, 3))
            18 -> j0_2.g(RouteTransitionFactory(25)).a(j0_2.c(null, 3))
            19 -> j0_2.g(SwitchedFunction(6)).a(j0_2.c(null, 3))
            21 -> j0_2.g(SwitchedFunction(5)).a(j0_2.c(null, 3))
            // Case 23 sets a flag on the navigate options and returns Unit; the value must be a
            // t_2.
            23 -> {
                (value as t_2).b = true
                Unit
            }
            // Offset cases cast the value to Int and negate it, so 40 becomes -40; only 26 returns
            // 40 unchanged.
            24 -> -(value as Int)
            25 -> -(value as Int)
            26 -> value as Int
            27 -> -(value as Int)
            28 -> -(value as Int)
            else -> -(value as Int)
        }
}
