/*
 * Places a row's parts in order: content and top at the origin, the centered part centered within
 * the insets and raised centeredBottomOffset above the bottom, the bottom part flush with the
 * bottom edge, and the floating part only when floatingPlacement exists.
 */
package app.cell

class PlaceRowContent(
    val contentPlaceable: r2.f1_2,
    val topPlaceable: r2.f1_2,
    val centeredPlaceable: r2.f1_2,
    val layoutWidth: Int,
    val insets: d0.i2_2,
    val measureScope: r2.s1_2,
    val layoutHeight: Int,
    val centeredBottomOffset: Int,
    val bottomPlaceable: r2.f1_2,
    val floatingPlacement: FloatingPlacement?,
    val floatingPlaceable: r2.f1_2,
    val floatingBottomOffset: Int?
) : vg.d_2<r2.e1_2, Unit> {
    override fun invoke(p1: r2.e1_2) {
        r2.e1_2.l(p1, contentPlaceable, 0, 0)
        p1.j(topPlaceable, 0, 0, 0.0f)
        val freeWidth = layoutWidth - centeredPlaceable.a_4
        val scope: r2.p_2 = measureScope
        val layoutDirection = scope.layoutDirection
        // Centered horizontally inside the space left by the insets
        val centeredX = (insets.d(scope, layoutDirection) + freeWidth - insets.b(scope, scope.layoutDirection)) / 2
        p1.j(centeredPlaceable, centeredX, layoutHeight - centeredBottomOffset, 0.0f)
        p1.j(bottomPlaceable, 0, layoutHeight - bottomPlaceable.b, 0.0f)
        // floatingBottomOffset must be non-null whenever floatingPlacement is, or !! throws
        // NullPointerException.
        if (floatingPlacement != null) {
            p1.j(
                floatingPlaceable,
                floatingPlacement.x,
                layoutHeight - floatingBottomOffset!!,
                0.0f
            )
        }
    }
}
