/*
 * Wraps composable content in a Material 3 theme whose colors and typography are chosen while
 * composing. AppTheme first resolves its two flags: when defaults apply, dark mode comes from the
 * night bits of the consumed Configuration and dynamic color is switched on. It then picks a
 * ColorScheme. On API 31 and up with dynamic color, the scheme is built from system colors, from
 * role-named android.R.color resources on API 34 and up and from the fields of t_2.v(ctx) below
 * that; otherwise the static darkColorScheme or lightColorScheme is used. Typography is scaled by
 * the font size level collected from FontSizeFlows and is remembered until that level changes.
 * Both go with the content to MaterialThemeKt.MaterialTheme, and a ThemeLambda is registered so
 * the runtime can restart the call.
 */
package theme;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Typography;
import app.cell.l1_2;
import app.cell.t_2;
import app.cell.tb_2;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

import app.fontsize.FontSizeFlows;
import app.fontsize.FontSizeLevel;

import g1.m_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import g1.s_2;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import app.dispatch4.j;

import i3.l_2;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;

import u2.m0_2;

public abstract class AppThemeKt {
    /**
     * Fallback dark scheme, used when dynamic color is off or the SDK is below 31. It is built
     * once at class load from the three dark ColorTokens, with every other color slot passed as
     * 0L, through the same l1_2.c call that the dynamic dark branches use.
     */
    public static final ColorScheme darkColorScheme = l1_2.c(ColorTokens.darkPrimary, 0L, 0L, 0L, 0L, ColorTokens.darkSecondary, 0L, 0L, 0L,
            ColorTokens.darkTertiary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 65535);
    /**
     * Light counterpart of darkColorScheme, built from the light tokens through l1_2.f, just as
     * the dynamic light branches also go through f rather than c.
     */
    public static final ColorScheme lightColorScheme = l1_2.f(ColorTokens.lightPrimary, 0L, 0L, 0L, 0L, ColorTokens.lightSecondary, 0L, 0L, 0L,
            ColorTokens.lightTertiary, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, -546, 65535);

    /**
     * Takes the composer and the change bits explicitly, as Compose calls composable functions.
     * The caller's darkTheme and dynamicColor survive only when bit 0 of $changed is set and the
     * composer still reports valid defaults; otherwise both are recomputed below.
     */
    public static final void AppTheme(boolean darkTheme, boolean dynamicColor, ComposableLambda content, Composer $composer, int $changed) {
        // Opens a restartable group keyed 17456397. Every path through the method must reach
        // endRestartGroup at the bottom so that the group stays balanced.
        $composer.startRestartGroup(17456397);
        // Both theme parameters are marked as using their defaults
        int $dirty = $changed | 0x32;
        // 0x93 masks bits 0, 1, 4 and 7, and the OR above always sets bits 1 and 4. Skipping is
        // therefore possible only when $changed has bit 7 set and bit 0 clear and the composer is
        // skipping. For example, $changed 0x80 gives $dirty 0xB2, which masks to 0x92 = 146;
        // $changed 0 gives 0x12 = 18, so the body runs.
        if (($dirty & 0x93) != 146 || !$composer.getSkipping()) {
            // startDefaults and endDefaults bracket the default-value computation, so the runtime
            // can step over it when the defaults are still valid.
            $composer.startDefaults();
            // With bit 0 set and valid defaults, skipToGroupEnd steps over the defaults group and
            // keeps darkTheme and dynamicColor exactly as they were passed.
            if (($changed & 1) != 0 && !$composer.getDefaultsInvalid()) {
                $composer.skipToGroupEnd();
            } else {
                // The uiMode night bits are masked with 0x30 and compared to 32 (0x20). uiMode
                // 0x21 gives 0x20 and a dark theme; 0x11 gives 0x10 and a light one.
                darkTheme = (((Configuration) $composer.consume(m0_2.a)).uiMode & 0x30) == 32;
                // Whenever defaults are computed, dynamicColor is forced on, so in that case the
                // static schemes are reached only through the SDK check below.
                dynamicColor = true;
            }
            $composer.endDefaults();
            int sdkInt;
            ColorScheme colorScheme;
            // Dynamic colors need Android 12 or newer
            if (dynamicColor && (sdkInt = Build.VERSION.SDK_INT) >= 31) {
                // Each branch opens its own replace group with a distinct key, so switching
                // between dynamic and static colors replaces the other branch's group instead of
                // reusing its slots. sdkInt is assigned inside the condition and is read only
                // within this branch.
                $composer.startReplaceGroup(352780634);
                // The value consumed from m0_2.b is cast to Context and passed to every t_2 call
                // in the four builds below.
                Context ctx = (Context) $composer.consume(m0_2.b);
                if (darkTheme) {
                    // From API 34, each color role is read from its own android.R.color.system_*
                    // resource. Between 31 and 33, the roles come instead from fields of the tb_2
                    // returned by t_2.v(ctx).
                    if (sdkInt >= 34) {
                        long primary = t_2.w(ctx, android.R.color.system_primary_dark);
                        long onPrimary = t_2.w(ctx, android.R.color.system_on_primary_dark);
                        long primaryContainer = t_2.w(ctx, android.R.color.system_primary_container_dark);
                        long onPrimaryContainer = t_2.w(ctx, android.R.color.system_on_primary_container_dark);
                        // Inverse roles take the opposite mode's resource. Here inversePrimary
                        // reads the light primary, and inverseSurface and inverseOnSurface read
                        // the light surface pair.
                        long inversePrimary = t_2.w(ctx, android.R.color.system_primary_light);
                        long secondary = t_2.w(ctx, android.R.color.system_secondary_dark);
                        long onSecondary = t_2.w(ctx, android.R.color.system_on_secondary_dark);
                        long secondaryContainer = t_2.w(ctx, android.R.color.system_secondary_container_dark);
                        long onSecondaryContainer = t_2.w(ctx, android.R.color.system_on_secondary_container_dark);
                        long tertiary = t_2.w(ctx, android.R.color.system_tertiary_dark);
                        long onTertiary = t_2.w(ctx, android.R.color.system_on_tertiary_dark);
                        long tertiaryContainer = t_2.w(ctx, android.R.color.system_tertiary_container_dark);
                        long onTertiaryContainer = t_2.w(ctx, android.R.color.system_on_tertiary_container_dark);
                        long background = t_2.w(ctx, android.R.color.system_background_dark);
                        long onBackground = t_2.w(ctx, android.R.color.system_on_background_dark);
                        long surface = t_2.w(ctx, android.R.color.system_surface_dark);
                        long onSurface = t_2.w(ctx, android.R.color.system_on_surface_dark);
                        long surfaceVariant = t_2.w(ctx, android.R.color.system_surface_variant_dark);
                        long onSurfaceVariant = t_2.w(ctx, android.R.color.system_on_surface_variant_dark);
                        long inverseSurface = t_2.w(ctx, android.R.color.system_surface_light);
                        long inverseOnSurface = t_2.w(ctx, android.R.color.system_on_surface_light);
                        long outline = t_2.w(ctx, android.R.color.system_outline_dark);
                        long outlineVariant = t_2.w(ctx, android.R.color.system_outline_variant_dark);
                        long surfaceBright = t_2.w(ctx, android.R.color.system_surface_bright_dark);
                        long surfaceDim = t_2.w(ctx, android.R.color.system_surface_dim_dark);
                        long surfaceContainer = t_2.w(ctx, android.R.color.system_surface_container_dark);
                        long surfaceContainerHigh = t_2.w(ctx, android.R.color.system_surface_container_high_dark);
                        long surfaceContainerHighest = t_2.w(ctx, android.R.color.system_surface_container_highest_dark);
                        long surfaceContainerLow = t_2.w(ctx, android.R.color.system_surface_container_low_dark);
                        long surfaceContainerLowest = t_2.w(ctx, android.R.color.system_surface_container_lowest_dark);
                        // Arguments follow the order of the locals. The slot after
                        // onSurfaceVariant receives system_primary_dark a second time, the 0L
                        // slots receive no system color, and the last twelve color arguments come
                        // from the fixed and fixed_dim resources, the same twelve the light API 34
                        // call passes.
                        colorScheme = l1_2.c(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                                surfaceVariant, onSurfaceVariant, t_2.w(ctx, android.R.color.system_primary_dark),
                                inverseSurface, inverseOnSurface, 0L, 0L, 0L, 0L, outline, outlineVariant, 0L,
                                surfaceBright, surfaceContainer, surfaceContainerHigh, surfaceContainerHighest,
                                surfaceContainerLow, surfaceContainerLowest, surfaceDim,
                                t_2.w(ctx, android.R.color.system_primary_fixed),
                                t_2.w(ctx, android.R.color.system_primary_fixed_dim),
                                t_2.w(ctx, android.R.color.system_on_primary_fixed),
                                t_2.w(ctx, android.R.color.system_on_primary_fixed_variant),
                                t_2.w(ctx, android.R.color.system_secondary_fixed),
                                t_2.w(ctx, android.R.color.system_secondary_fixed_dim),
                                t_2.w(ctx, android.R.color.system_on_secondary_fixed),
                                t_2.w(ctx, android.R.color.system_on_secondary_fixed_variant),
                                t_2.w(ctx, android.R.color.system_tertiary_fixed),
                                t_2.w(ctx, android.R.color.system_tertiary_fixed_dim),
                                t_2.w(ctx, android.R.color.system_on_tertiary_fixed),
                                t_2.w(ctx, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                    } else {
                        // The tb_2 from t_2.v(ctx) is read through different fields here than in
                        // the light fallback below. For example, primary is field x here and y
                        // there, so field choices cannot be copied between the two branches.
                        tb_2 systemDynamicColorScheme2 = t_2.v(ctx);
                        long primary = systemDynamicColorScheme2.x;
                        long onPrimary = systemDynamicColorScheme2.A;
                        long primaryContainer = systemDynamicColorScheme2.z;
                        long onPrimaryContainer = systemDynamicColorScheme2.w;
                        long inversePrimary = systemDynamicColorScheme2.y;
                        long secondary = systemDynamicColorScheme2.E;
                        long onSecondary = systemDynamicColorScheme2.H;
                        long secondaryContainer = systemDynamicColorScheme2.G;
                        long onSecondaryContainer = systemDynamicColorScheme2.D;
                        long tertiary = systemDynamicColorScheme2.L;
                        long onTertiary = systemDynamicColorScheme2.O;
                        long tertiaryContainer = systemDynamicColorScheme2.N;
                        long onTertiaryContainer = systemDynamicColorScheme2.K;
                        long background = systemDynamicColorScheme2.s;
                        long onBackground = systemDynamicColorScheme2.g;
                        long surfaceVariant = systemDynamicColorScheme2.l;
                        // With fewer roles available, existing locals fill several slots the API
                        // 34 call gives to their own resources. background and onBackground also
                        // take the surface and onSurface places, primary fills the slot after
                        // onSurfaceVariant, onBackground the inverseSurface place, surfaceVariant
                        // the outlineVariant place and background the surfaceDim place. The twelve
                        // fixed-color places reuse on-container, base and container locals mixed
                        // with tb_2 fields.
                        colorScheme = l1_2.c(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                                secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                                tertiaryContainer, onTertiaryContainer, background, onBackground, background,
                                onBackground, surfaceVariant, systemDynamicColorScheme2.i, primary, onBackground,
                                systemDynamicColorScheme2.o, 0L, 0L, 0L, 0L, systemDynamicColorScheme2.j, surfaceVariant,
                                systemDynamicColorScheme2.u, systemDynamicColorScheme2.m, systemDynamicColorScheme2.q,
                                systemDynamicColorScheme2.p, systemDynamicColorScheme2.n, systemDynamicColorScheme2.r,
                                systemDynamicColorScheme2.t, background, onPrimaryContainer, primary,
                                systemDynamicColorScheme2.B, primaryContainer, onSecondaryContainer, secondary,
                                systemDynamicColorScheme2.I, secondaryContainer, onTertiaryContainer, tertiary,
                                systemDynamicColorScheme2.P, tertiaryContainer, 62914560, 0);
                    }
                } else if (sdkInt >= 34) {
                    // Light mirror of the dark API 34 branch: inversePrimary and the inverse
                    // surface pair read the dark resources instead.
                    long primary = t_2.w(ctx, android.R.color.system_primary_light);
                    long onPrimary = t_2.w(ctx, android.R.color.system_on_primary_light);
                    long primaryContainer = t_2.w(ctx, android.R.color.system_primary_container_light);
                    long onPrimaryContainer = t_2.w(ctx, android.R.color.system_on_primary_container_light);
                    long inversePrimary = t_2.w(ctx, android.R.color.system_primary_dark);
                    long secondary = t_2.w(ctx, android.R.color.system_secondary_light);
                    long onSecondary = t_2.w(ctx, android.R.color.system_on_secondary_light);
                    long secondaryContainer = t_2.w(ctx, android.R.color.system_secondary_container_light);
                    long onSecondaryContainer = t_2.w(ctx, android.R.color.system_on_secondary_container_light);
                    long tertiary = t_2.w(ctx, android.R.color.system_tertiary_light);
                    long onTertiary = t_2.w(ctx, android.R.color.system_on_tertiary_light);
                    long tertiaryContainer = t_2.w(ctx, android.R.color.system_tertiary_container_light);
                    long onTertiaryContainer = t_2.w(ctx, android.R.color.system_on_tertiary_container_light);
                    long background = t_2.w(ctx, android.R.color.system_background_light);
                    long onBackground = t_2.w(ctx, android.R.color.system_on_background_light);
                    long surface = t_2.w(ctx, android.R.color.system_surface_light);
                    long onSurface = t_2.w(ctx, android.R.color.system_on_surface_light);
                    long surfaceVariant = t_2.w(ctx, android.R.color.system_surface_variant_light);
                    long onSurfaceVariant = t_2.w(ctx, android.R.color.system_on_surface_variant_light);
                    long inverseSurface = t_2.w(ctx, android.R.color.system_surface_dark);
                    long inverseOnSurface = t_2.w(ctx, android.R.color.system_on_surface_dark);
                    long outline = t_2.w(ctx, android.R.color.system_outline_light);
                    long outlineVariant = t_2.w(ctx, android.R.color.system_outline_variant_light);
                    long surfaceBright = t_2.w(ctx, android.R.color.system_surface_bright_light);
                    long surfaceDim = t_2.w(ctx, android.R.color.system_surface_dim_light);
                    long surfaceContainer = t_2.w(ctx, android.R.color.system_surface_container_light);
                    long surfaceContainerHigh = t_2.w(ctx, android.R.color.system_surface_container_high_light);
                    long surfaceContainerHighest = t_2.w(ctx, android.R.color.system_surface_container_highest_light);
                    long surfaceContainerLow = t_2.w(ctx, android.R.color.system_surface_container_low_light);
                    long surfaceContainerLowest = t_2.w(ctx, android.R.color.system_surface_container_lowest_light);
                    // Same slot layout as the dark API 34 call, but through l1_2.f, with
                    // system_primary_light in the slot after onSurfaceVariant. The twelve
                    // fixed-resource arguments are identical to the dark call.
                    colorScheme = l1_2.f(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, surface, onSurface,
                            surfaceVariant, onSurfaceVariant, t_2.w(ctx, android.R.color.system_primary_light),
                            inverseSurface, inverseOnSurface, 0L, 0L, 0L, 0L, outline, outlineVariant, 0L, surfaceBright,
                            surfaceContainer, surfaceContainerHigh, surfaceContainerHighest, surfaceContainerLow,
                            surfaceContainerLowest, surfaceDim, t_2.w(ctx, android.R.color.system_primary_fixed),
                            t_2.w(ctx, android.R.color.system_primary_fixed_dim),
                            t_2.w(ctx, android.R.color.system_on_primary_fixed),
                            t_2.w(ctx, android.R.color.system_on_primary_fixed_variant),
                            t_2.w(ctx, android.R.color.system_secondary_fixed),
                            t_2.w(ctx, android.R.color.system_secondary_fixed_dim),
                            t_2.w(ctx, android.R.color.system_on_secondary_fixed),
                            t_2.w(ctx, android.R.color.system_on_secondary_fixed_variant),
                            t_2.w(ctx, android.R.color.system_tertiary_fixed),
                            t_2.w(ctx, android.R.color.system_tertiary_fixed_dim),
                            t_2.w(ctx, android.R.color.system_on_tertiary_fixed),
                            t_2.w(ctx, android.R.color.system_on_tertiary_fixed_variant), 331350016, 0);
                } else {
                    // Unlike the dark fallback, this branch names a scrim local from field u and
                    // passes it where the API 34 calls pass 0L. It also reads its own fields for
                    // onSurfaceVariant, the inverse pair, outline and outlineVariant instead of
                    // reusing background-related locals.
                    tb_2 systemDynamicColorScheme3 = t_2.v(ctx);
                    long primary = systemDynamicColorScheme3.y;
                    long onPrimary = systemDynamicColorScheme3.v;
                    long primaryContainer = systemDynamicColorScheme3.w;
                    long onPrimaryContainer = systemDynamicColorScheme3.B;
                    long inversePrimary = systemDynamicColorScheme3.x;
                    long secondary = systemDynamicColorScheme3.F;
                    long onSecondary = systemDynamicColorScheme3.C;
                    long secondaryContainer = systemDynamicColorScheme3.D;
                    long onSecondaryContainer = systemDynamicColorScheme3.I;
                    long tertiary = systemDynamicColorScheme3.M;
                    long onTertiary = systemDynamicColorScheme3.J;
                    long tertiaryContainer = systemDynamicColorScheme3.K;
                    long onTertiaryContainer = systemDynamicColorScheme3.P;
                    long background = systemDynamicColorScheme3.b;
                    long onBackground = systemDynamicColorScheme3.r;
                    long surfaceVariant = systemDynamicColorScheme3.g;
                    long onSurfaceVariant = systemDynamicColorScheme3.l;
                    long inverseSurface = systemDynamicColorScheme3.o;
                    long inverseOnSurface = systemDynamicColorScheme3.d;
                    long outline = systemDynamicColorScheme3.k;
                    long outlineVariant = systemDynamicColorScheme3.i;
                    long scrim = systemDynamicColorScheme3.u;
                    long surfaceDim = systemDynamicColorScheme3.h;
                    // background fills the surface and surfaceBright places, onBackground the
                    // onSurface place, primary the slot after onSurfaceVariant and surfaceVariant
                    // the surfaceContainerHighest place. The twelve fixed places alternate
                    // primary, secondary and tertiary container, on-container and inverse locals
                    // with tb_2 fields, unlike the dark fallback, which uses on-container and base
                    // locals there.
                    colorScheme = l1_2.f(primary, onPrimary, primaryContainer, onPrimaryContainer, inversePrimary,
                            secondary, onSecondary, secondaryContainer, onSecondaryContainer, tertiary, onTertiary,
                            tertiaryContainer, onTertiaryContainer, background, onBackground, background, onBackground,
                            surfaceVariant, onSurfaceVariant, primary, inverseSurface, inverseOnSurface, 0L, 0L, 0L, 0L,
                            outline, outlineVariant, scrim, background, systemDynamicColorScheme3.e,
                            systemDynamicColorScheme3.f, surfaceVariant, systemDynamicColorScheme3.c,
                            systemDynamicColorScheme3.a, surfaceDim, primaryContainer, inversePrimary, onPrimaryContainer,
                            systemDynamicColorScheme3.z, secondaryContainer, systemDynamicColorScheme3.E,
                            onSecondaryContainer, systemDynamicColorScheme3.G, tertiaryContainer,
                            systemDynamicColorScheme3.L, onTertiaryContainer, systemDynamicColorScheme3.N, 62914560, 0);
                }
                // Closes the dynamic-color replace group after whichever of the four builds ran,
                // keeping the composer's group structure balanced.
                $composer.endReplaceGroup();
            } else if (darkTheme) {
                // Empty replace groups with their own keys still record which static branch ran,
                // so toggling between dark and light counts as a different group.
                $composer.startReplaceGroup(-404256452);
                $composer.endReplaceGroup();
                colorScheme = AppThemeKt.darkColorScheme;
            } else {
                $composer.startReplaceGroup(-404255427);
                $composer.endReplaceGroup();
                colorScheme = AppThemeKt.lightColorScheme;
            }
            // Typography scaled by the selected font size level; rebuilt when the level changes
            State fontSizeLevel$delegate = SnapshotStateKt.collectAsState(FontSizeFlows.fontSizeLevel, null, $composer, 8, 1);
            // The composer compares the level's ordinal rather than its scale. changed and
            // rememberedValue each advance the composer's slot position, so these calls must run
            // in this same order on every pass.
            boolean levelChanged = $composer.changed(((FontSizeLevel) fontSizeLevel$delegate.getValue()).ordinal());
            Object rememberedValue = $composer.rememberedValue();
            // The Typography is rebuilt when the ordinal differs from the one stored last time or
            // when the remembered slot equals m_2.a; otherwise the Typography remembered earlier
            // is reused as is.
            if (levelChanged || rememberedValue == m_2.a) {
                // Every size and line height below is a base number times this one factor. For
                // example, with a scale of 1.25, displayLarge gets 57 × 1.25 = 71.25 for size and
                // 64 × 1.25 = 80 for line height.
                float scale_factor = ((FontSizeLevel) fontSizeLevel$delegate.getValue()).scale;
                long displayLargeSize = j.w(4294967296L, 57 * scale_factor);
                long displayLargeLineHeight = j.w(4294967296L, 64 * scale_factor);
                // displayWeight (l_2.c) is reused for the three body styles, headlineWeight
                // (l_2.e) serves only the headlines, and titleWeight (l_2.d) serves both titles
                // and labels.
                FontWeight displayWeight = l_2.c;
                TextStyle displayLarge = TextStyles.TextStyle(0L, displayLargeSize, displayWeight, 0L, 0, displayLargeLineHeight, 16646137);
                long displayMediumSize = j.w(4294967296L, 45 * scale_factor);
                long displayMediumLineHeight = j.w(4294967296L, 52 * scale_factor);
                TextStyle displayMedium = TextStyles.TextStyle(0L, displayMediumSize, displayWeight, 0L, 0, displayMediumLineHeight, 16646137);
                // Scaled values are shared across styles: size36 is displaySmall's size and
                // headlineMedium's line height, so editing one base number moves every style that
                // reuses it.
                float size36 = 36 * scale_factor;
                long displaySmallSize = j.w(4294967296L, size36);
                long displaySmallLineHeight = j.w(4294967296L, 44 * scale_factor);
                TextStyle displaySmall = TextStyles.TextStyle(0L, displaySmallSize, displayWeight, 0L, 0, displaySmallLineHeight, 16646137);
                // size32 is headlineLarge's size and headlineSmall's line height.
                float size32 = 32 * scale_factor;
                long headlineLargeSize = j.w(4294967296L, size32);
                long headlineLargeLineHeight = j.w(4294967296L, 40 * scale_factor);
                FontWeight headlineWeight = l_2.e;
                TextStyle headlineLarge = TextStyles.TextStyle(0L, headlineLargeSize, headlineWeight, 0L, 0, headlineLargeLineHeight, 16646137);
                // size28 is headlineMedium's size and titleLarge's line height.
                float size28 = 28 * scale_factor;
                long headlineMediumSize = j.w(4294967296L, size28);
                long headlineMediumLineHeight = j.w(4294967296L, size36);
                TextStyle headlineMedium = TextStyles.TextStyle(0L, headlineMediumSize, headlineWeight, 0L, 0, headlineMediumLineHeight, 16646137);
                // size24 is headlineSmall's size and the line height of titleMedium and bodyLarge.
                float size24 = 24 * scale_factor;
                long headlineSmallSize = j.w(4294967296L, size24);
                long headlineSmallLineHeight = j.w(4294967296L, size32);
                TextStyle headlineSmall = TextStyles.TextStyle(0L, headlineSmallSize, headlineWeight, 0L, 0, headlineSmallLineHeight, 16646137);
                long titleLargeSize = j.w(4294967296L, 22 * scale_factor);
                long titleLargeLineHeight = j.w(4294967296L, size28);
                FontWeight titleWeight = l_2.d;
                TextStyle titleLarge = TextStyles.TextStyle(0L, titleLargeSize, titleWeight, 0L, 0, titleLargeLineHeight, 16646137);
                // size16 is the size of titleMedium and bodyLarge, and the line height of
                // bodySmall, labelMedium and labelSmall.
                float size16 = 16 * scale_factor;
                long titleMediumSize = j.w(4294967296L, size16);
                long titleMediumLineHeight = j.w(4294967296L, size24);
                TextStyle titleMedium = TextStyles.TextStyle(0L, titleMediumSize, titleWeight, 0L, 0, titleMediumLineHeight, 16646137);
                // size14 sizes titleSmall, bodyMedium and labelLarge, while size20 gives all three
                // their line height.
                float size14 = 14 * scale_factor;
                long titleSmallSize = j.w(4294967296L, size14);
                float size20 = 20 * scale_factor;
                long titleSmallLineHeight = j.w(4294967296L, size20);
                TextStyle titleSmall = TextStyles.TextStyle(0L, titleSmallSize, titleWeight, 0L, 0, titleSmallLineHeight, 16646137);
                long bodyLargeSize = j.w(4294967296L, size16);
                long bodyLargeLineHeight = j.w(4294967296L, size24);
                TextStyle bodyLarge = TextStyles.TextStyle(0L, bodyLargeSize, displayWeight, 0L, 0, bodyLargeLineHeight, 16646137);
                long bodyMediumSize = j.w(4294967296L, size14);
                long bodyMediumLineHeight = j.w(4294967296L, size20);
                TextStyle bodyMedium = TextStyles.TextStyle(0L, bodyMediumSize, displayWeight, 0L, 0, bodyMediumLineHeight, 16646137);
                // size12 sizes both bodySmall and labelMedium.
                float size12 = 12 * scale_factor;
                long bodySmallSize = j.w(4294967296L, size12);
                long bodySmallLineHeight = j.w(4294967296L, size16);
                TextStyle bodySmall = TextStyles.TextStyle(0L, bodySmallSize, displayWeight, 0L, 0, bodySmallLineHeight, 16646137);
                long labelLargeSize = j.w(4294967296L, size14);
                long labelLargeLineHeight = j.w(4294967296L, size20);
                TextStyle labelLarge = TextStyles.TextStyle(0L, labelLargeSize, titleWeight, 0L, 0, labelLargeLineHeight, 16646137);
                long labelMediumSize = j.w(4294967296L, size12);
                long labelMediumLineHeight = j.w(4294967296L, size16);
                TextStyle labelMedium = TextStyles.TextStyle(0L, labelMediumSize, titleWeight, 0L, 0, labelMediumLineHeight, 16646137);
                // labelSmall uses the base 11 for its size but shares size16 for its line height.
                // With a scale of 0.85 that gives 9.35 and 13.6.
                long labelSmallSize = j.w(4294967296L, 11 * scale_factor);
                long labelSmallLineHeight = j.w(4294967296L, size16);
                TextStyle labelSmall = TextStyles.TextStyle(0L, labelSmallSize, titleWeight, 0L, 0, labelSmallLineHeight, 16646137);
                // Typography takes the fifteen styles in display, headline, title, body and label
                // order, large to small within each group. Swapping two arguments would silently
                // swap their roles.
                rememberedValue = new Typography(displayLarge, displayMedium, displaySmall, headlineLarge, headlineMedium,
                        headlineSmall, titleLarge, titleMedium, titleSmall, bodyLarge, bodyMedium, bodySmall, labelLarge,
                        labelMedium, labelSmall);
                // Storing the new Typography in the slot lets later passes at the same level skip
                // the rebuild.
                $composer.updateRememberedValue(rememberedValue);
            }
            // The typography is cast back from the remembered slot, so only a Typography may ever be
            // stored there.
            MaterialThemeKt.MaterialTheme(colorScheme, null, (Typography) rememberedValue, (Function2) content, $composer, 3072, 2);
        } else {
            // Nothing relevant changed and the composer allows skipping, so the theme body,
            // including the content call, is left as it was composed last time.
            $composer.skipToGroupEnd();
        }
        // Lets the runtime restart this composable on recomposition
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        // A null result means there is no scope to update, so no restart lambda is registered.
        if (endRestartGroup != null) {
            // The lambda captures darkTheme and dynamicColor after defaults were resolved, so a
            // restart passes those values rather than the caller's originals.
            endRestartGroup.updateScope(new ThemeLambda(darkTheme, dynamicColor, content, $changed));
        }
    }
}
