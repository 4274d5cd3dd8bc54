/*
 * Adapts a StateAction into a two-argument suspend call that ignores both arguments and runs the
 * action on the controller's PageState.
 */
package app.settings.observer

import app.cell.PageState
import app.flow.StateAction

class PageSuspendLambda(
    val controller: com.amap.api.col._3l.l0_2,
    val action: StateAction,
) {

    suspend operator fun invoke(holder: NestedScrollHandler, signal: PageLayoutInfo) {
        action(controller.a_4 as PageState)
    }
}
