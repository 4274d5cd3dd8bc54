/*
 * Renders a CardSpec through ka_2.a, passing the spec's a field, its colors b and c and its
 * elevation d, with a CardContentLambda over the same spec as the content. Afterwards, if
 * composer.t returns a scope, it stores on that scope a ScreenLambda holding this renderer, the
 * spec and changed.
 */
package app.cell;

public final class CardContentRenderer {

    public static final CardContentRenderer INSTANCE = new CardContentRenderer();

    public final void CardRenderer(CardSpec cardSpec, g1.r_2 composer, int changed) {
        composer.c0(882141204);
        // dirty is 4 when composer.f(cardSpec) is true and 2 otherwise, ORed with changed; with
        // changed 0 and f false, dirty is 2, so (dirty & 3) != 2 is false.
        int dirty = (composer.f(cardSpec) ? 4 : 2) | changed;
        if (composer.S(dirty & 1, (dirty & 3) != 2)) {
            long color = cardSpec.b;
            long contentColor = cardSpec.c;
            float elevation = cardSpec.d;
            ka_2.a(cardSpec.a, null, color, contentColor, elevation, 0.0f, null, o1.k.c(1991263321, new CardContentLambda(1, cardSpec), composer), composer, 12582912, 98);
        } else {
            composer.V();
        }
        g1.r1_2 scope = composer.t();
        if (scope != null) {
            scope.d = new ScreenLambda(this, cardSpec, changed, 1);
        }
    }
}
