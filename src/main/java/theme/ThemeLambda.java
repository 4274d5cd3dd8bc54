/*
 * Restart callback that AppTheme registers with the composer. It keeps the content and the two
 * resolved theme flags and, when invoked with a Composer, runs AppTheme again with them, then
 * returns Unit.
 */
package theme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import g1.s_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

public final class ThemeLambda implements Function2 {
    public final ComposableLambda $content;
    public final boolean $darkTheme;
    public final boolean $dynamicColor;

    public ThemeLambda(boolean darkTheme, boolean dynamicColor, ComposableLambda content, int changed) {
        this.$darkTheme = darkTheme;
        this.$dynamicColor = dynamicColor;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // The $changed passed to AppTheme is computed here, on each call, from s_2.K(385).
        int $changed = s_2.K(385);
        AppThemeKt.AppTheme(this.$darkTheme, this.$dynamicColor, this.$content, $composer, $changed);
        return Unit.INSTANCE;
    }
}
