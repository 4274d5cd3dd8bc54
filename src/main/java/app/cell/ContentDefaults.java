/*
 * Holds padding, height, icon-size and color defaults. The static block builds the two padding
 * values once from spacing tokens and fixed numbers. Each color method builds a z_2 from a
 * SizeValues scheme on first use, stores it in one field of that scheme (W, X, Y or Z), and
 * returns the stored object on later calls. The methods that take a composer first look the scheme
 * up with composer.j(TextSizeLocal.a), then call a on those defaults with the caller's colors.
 */
package app.cell;

public abstract class ContentDefaults {
    public static final d0.p1_2 smallPadding;
    public static final d0.p1_2 largePadding;
    public static final float minHeight;
    public static final float iconSize;

    static {
        float start = f1.h_2.a;
        float end = f1.h_2.b;
        float wide = 16;
        float iconToken = f1.i_2.a;
        float vertical = 8;
        // smallPadding takes its first and third values from the f1.h_2 tokens, with 8 in the
        // second and fourth places.
        smallPadding = new d0.p1_2(start, vertical, end, vertical);
        d0.SpacingKt.f(wide, vertical, end, vertical);
        float narrow = 12;
        // largePadding is symmetric: 12 in the first and third places and 8 in the second and
        // fourth.
        largePadding = new d0.p1_2(narrow, vertical, narrow, vertical);
        d0.SpacingKt.f(narrow, vertical, wide, vertical);
        // minHeight is a fixed 58, while iconSize takes the same f1.i_2.a token that iconToken
        // holds.
        minHeight = 58;
        iconSize = f1.i_2.a;
    }

    public static z_2 defaultColors(SizeValues scheme) {
        // The cache is per scheme, so two SizeValues instances each build their own z_2; a null
        // field means it has not been built yet.
        z_2 cached = scheme.W;
        if (cached == null) {
            // The assignment is the return value, so the first call both fills scheme.W and
            // returns it; the third and fourth colors go through b2.r_2.b with f1.r_2.e and
            // f1.r_2.g.
            return scheme.W = new z_2(TextSizeLocal.d(scheme, f1.r_2.a), TextSizeLocal.d(scheme, f1.r_2.j),
                    b2.r_2.b(TextSizeLocal.d(scheme, f1.r_2.c), f1.r_2.e), b2.r_2.b(TextSizeLocal.d(scheme, f1.r_2.f), f1.r_2.g));
        }
        return cached;
    }

    public static z_2 alternateDefaultColors(SizeValues scheme) {
        z_2 cached = scheme.X;
        if (cached == null) {
            // Same caching pattern on scheme.X, except that the third and fourth colors pass the
            // literal factors 0.12 and 0.38 to b2.r_2.b.
            return scheme.X = new z_2(TextSizeLocal.d(scheme, f1.t_2.a), TextSizeLocal.d(scheme, f1.t_2.g),
                    b2.r_2.b(TextSizeLocal.d(scheme, f1.t_2.c), 0.12F), b2.r_2.b(TextSizeLocal.d(scheme, f1.t_2.d), 0.38F));
        }
        return cached;
    }

    /**
     * Only bits 4 and 8 of mask are tested: bit 4 replaces third with b2.r_2.h and bit 8 replaces
     * fourth. With mask 12 both become b2.r_2.h; with mask 0 both pass through as given.
     */
    public static z_2 colorsWithDefaults(long first, long second, long third, long fourth, g1.r_2 composer, int mask) {
        long fourthColor;
        if ((mask & 4) != 0) {
            third = b2.r_2.h;
        }
        long thirdColor = third;
        if ((mask & 8) != 0) {
            fourthColor = b2.r_2.h;
        } else {
            fourthColor = fourth;
        }
        return defaultColors((SizeValues) composer.j(TextSizeLocal.a)).a(first, second, thirdColor, fourthColor);
    }

    /**
     * Unlike colorsWithDefaults, this variant has no mask, so all four colors reach a unchanged.
     */
    public static z_2 alternateColors(long first, long second, long third, long fourth, g1.r_2 composer) {
        return alternateDefaultColors((SizeValues) composer.j(TextSizeLocal.a)).a(first, second, third, fourth);
    }

    public static z_2 plainColors(SizeValues scheme) {
        z_2 cached = scheme.Y;
        if (cached == null) {
            // The first and third colors share b2.r_2.g; only the second and fourth come from the
            // scheme.
            long baseColor = b2.r_2.g;
            return scheme.Y = new z_2(baseColor, TextSizeLocal.d(scheme, f1.c0_2.c), baseColor,
                    b2.r_2.b(TextSizeLocal.d(scheme, f1.c0_2.a), f1.c0_2.b));
        }
        return cached;
    }

    public static z_2 plainPrimaryColors(SizeValues scheme) {
        z_2 cached = scheme.Z;
        if (cached == null) {
            long baseColor = b2.r_2.g;
            // Follows plainColors but caches on scheme.Z and draws its second color from
            // f1.n_2.Primary.
            return scheme.Z = new z_2(baseColor, TextSizeLocal.d(scheme, f1.n_2.Primary), baseColor,
                    b2.r_2.b(TextSizeLocal.d(scheme, f1.t0_2.a), f1.t0_2.b));
        }
        return cached;
    }

    /**
     * Only the second color comes from the caller; the other three are b2.r_2.h.
     */
    public static z_2 plainColorsWith(long second, g1.r_2 composer) {
        long unspecified = b2.r_2.h;
        return plainColors((SizeValues) composer.j(TextSizeLocal.a)).a(unspecified, second, unspecified, unspecified);
    }
}
