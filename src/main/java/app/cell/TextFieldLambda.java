/*
 * Captures a content function, a text style, three colors, an alpha and a d0.n1_2, and on invoke
 * passes them with the composer to h1_2.a when kind is 0 or to h1_2.d for any other kind. The
 * changed int given to invoke is read but not passed on, because each branch supplies its own
 * value through g1.s_2.K. The constructor's changed is not stored.
 */
package app.cell;

import kotlin.Unit;

public final class TextFieldLambda implements vg.f_2 {

    public final int kind;

    public final vg.f_2 content;

    public final e3.TextStyle2 style;

    public final long color1;

    public final long color2;

    public final long color3;

    public final float alpha;

    public final d0.n1_2 shape;

    public TextFieldLambda(vg.f_2 content, e3.TextStyle2 style, long color1, long color2, long color3, float alpha, d0.n1_2 shape, int changed, int kind) {
        this.kind = kind;
        this.content = content;
        this.style = style;
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.alpha = alpha;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                g1.r_2 composer = (g1.r_2) obj;
                ((Number) obj2).intValue();
                // changed is K(1) here, against K(24577) in the other branch.
                int changed = g1.s_2.K(1);
                h1_2.a(this.content, this.style, this.color1, this.color2, this.color3, this.alpha, this.shape, composer, changed);
                return Unit.INSTANCE;
            default:
                // content is declared as vg.f_2 but this branch casts it to o1.f_2, so an instance
                // built with a non-zero kind must hold an o1.f_2 or the cast throws
                // ClassCastException.
                o1.f_2 lambda = (o1.f_2) this.content;
                g1.r_2 composer2 = (g1.r_2) obj;
                ((Number) obj2).intValue();
                int changed2 = g1.s_2.K(24577);
                h1_2.d(lambda, this.style, this.color1, this.color2, this.color3, this.alpha, this.shape, composer2, changed2);
                return Unit.INSTANCE;
        }
    }
}
