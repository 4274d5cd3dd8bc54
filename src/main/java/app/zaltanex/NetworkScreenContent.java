/*
 * Implements Function2 over a Compose Composer and an int of changed flags, and picks one of
 * twenty-nine numbered bodies, or a default, from the variant field. The bodies are short labels,
 * resolved from string resources or given as literals, and vector images that are built once and
 * kept in static fields. invoke switches on variant; cases 15 to 28 hand both arguments to private
 * methods that do their own casts. Almost every body has the same frame: cast the arguments, ask
 * ComposerTypes.shouldExecute whether to run, and otherwise call composer.skipToGroupEnd. The
 * image bodies read a static ImageVector field, build and store the vector when it is null, and
 * then reuse it. Because those fields are static, all instances that read the same field share one
 * built vector.
 */
package app.zaltanex;

import app.cell.InfoTextKt;
import app.cell.K1_2Kt;
import app.cell.t3_2;
import app.cell.TextSizeLocal;

import bands.BandNames;

import bits.Bits;

import com.welrelor.networkhelper.R;

import kotlin.jvm.functions.Function2;

import graphics.Color;
import graphics.SolidColor;

import iconcache.CachedIcons;

import icons.Icons;

import layout.PaddingKt;

import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.vector.PathBuilder;

import query.RoomQueryRunner;

import resources.StringResources;

import results.ResultKt;

import androidx.compose.runtime.Composer;
import runtime.ComposerKt;
import runtime.ComposerTypes;

import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathNode;

import vector.ImageVectorBuilder;
import vector.VectorDefaults;

import java.util.ArrayList;

import kotlin.Unit;

/**
 * Instances hold only the final variant, and invoke returns Unit.INSTANCE on every path, so a
 * caller uses it only for what it adds to the composition. The first argument must be a Composer.
 * For every case except 21 the second must be a boxed Integer: a null second argument fails on
 * unboxing and a wrong type fails on the cast.
 */
public final class NetworkScreenContent implements Function2 {
    // Selects which composable body invoke renders.
    public final int variant;

    /**
     * The marker byte is not stored; only variant decides the body. Any int is accepted. Values 0
     * to 28 pick a specific case, and every other value, whether negative or above 28, reaches the
     * default label. For example, variant 26 runs currentNetworkIcon, while 29 or -1 both run the
     * default literal text.
     */
    public NetworkScreenContent(byte marker, int variant) {
        this.variant = variant;
    }

    /**
     * Case 15. The first executed run that finds CachedIcons.bugReport null builds the
     * "Filled.BugReport" vector and stores it there. Later runs find the field set, skip the path
     * commands and pass the stored object straight to t3_2.b.
     */
    private final Object bugReportIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        // The flags come from the caller. Bit 0 is the first test value, and the second is true
        // unless the low two bits equal 2. Worked cases: changed = 2 gives 0 and false; changed =
        // 3 gives 1 and true; changed = 6 gives 0 and false, because 6 & 3 = 2. When shouldExecute
        // returns false, nothing is emitted and skipToGroupEnd keeps the composer's group position
        // in step. Every other body in this class that reads the flags uses this same test.
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            ImageVector icon = CachedIcons.bugReport;
            // A null field means no vector has been built yet. Once the field is set, this null
            // check is the only cost of the cache on each executed run.
            if (icon == null) {
                // The path coordinates below all stay within 0 to 24, which matches the 24.0F
                // values given to the builder. The name string goes to the builder unchanged.
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.BugReport", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int defaultType = VectorDefaults.defaultFillType;
                // This single fill, made from Color.defaultFill, is used for all three subpaths of
                // this vector.
                SolidColor fill = new SolidColor(Color.defaultFill);
                PathBuilder pathBuilder = new PathBuilder();
                // Absolute commands set the pen position and relative ones add to it. Trace:
                // moveTo(20, 8), then horizontalLineToRelative(-2.81) ends at (17.19, 8). The next
                // curve is measured from there, so it ends at (15.37, 6.04).
                pathBuilder.moveTo(20.0F, 8.0F);
                pathBuilder.horizontalLineToRelative(-2.81F);
                pathBuilder.curveToRelative(-0.45F, -0.78F, -1.07F, -1.45F, -1.82F, -1.96F);
                pathBuilder.lineTo(17.0F, 4.41F);
                pathBuilder.lineTo(15.59F, 3.0F);
                pathBuilder.lineToRelative(-2.17F, 2.17F);
                pathBuilder.curveTo(12.96F, 5.06F, 12.49F, 5.0F, 12.0F, 5.0F);
                pathBuilder.curveToRelative(-0.49F, 0.0F, -0.96F, 0.06F, -1.41F, 0.17F);
                pathBuilder.lineTo(8.41F, 3.0F);
                pathBuilder.lineTo(7.0F, 4.41F);
                pathBuilder.lineToRelative(1.62F, 1.63F);
                pathBuilder.curveTo(7.88F, 6.55F, 7.26F, 7.22F, 6.81F, 8.0F);
                pathBuilder.lineTo(4.0F, 8.0F);
                pathBuilder.verticalLineToRelative(2.0F);
                pathBuilder.horizontalLineToRelative(2.09F);
                pathBuilder.curveToRelative(-0.05F, 0.33F, -0.09F, 0.66F, -0.09F, 1.0F);
                pathBuilder.verticalLineToRelative(1.0F);
                pathBuilder.lineTo(4.0F, 12.0F);
                pathBuilder.verticalLineToRelative(2.0F);
                pathBuilder.horizontalLineToRelative(2.0F);
                pathBuilder.verticalLineToRelative(1.0F);
                pathBuilder.curveToRelative(0.0F, 0.34F, 0.04F, 0.67F, 0.09F, 1.0F);
                pathBuilder.lineTo(4.0F, 16.0F);
                pathBuilder.verticalLineToRelative(2.0F);
                pathBuilder.horizontalLineToRelative(2.81F);
                pathBuilder.curveToRelative(1.04F, 1.79F, 2.97F, 3.0F, 5.19F, 3.0F);
                // The reflective curve mirrors the previous curve's second control point about the
                // current point. It therefore depends on the curveToRelative just before it, and
                // putting any command between the two changes the shape.
                pathBuilder.reflectiveCurveToRelative(4.15F, -1.21F, 5.19F, -3.0F);
                pathBuilder.lineTo(20.0F, 18.0F);
                pathBuilder.verticalLineToRelative(-2.0F);
                pathBuilder.horizontalLineToRelative(-2.09F);
                pathBuilder.curveToRelative(0.05F, -0.33F, 0.09F, -0.66F, 0.09F, -1.0F);
                pathBuilder.verticalLineToRelative(-1.0F);
                pathBuilder.horizontalLineToRelative(2.0F);
                pathBuilder.verticalLineToRelative(-2.0F);
                pathBuilder.horizontalLineToRelative(-2.0F);
                pathBuilder.verticalLineToRelative(-1.0F);
                pathBuilder.curveToRelative(0.0F, -0.34F, -0.04F, -0.67F, -0.09F, -1.0F);
                pathBuilder.lineTo(20.0F, 10.0F);
                pathBuilder.lineTo(20.0F, 8.0F);
                // close returns the pen to this subpath's start at (20, 8). Each of the next two
                // moveTo calls starts a closed 4 by 2 rectangle, for example (14, 16) to (10, 16)
                // to (10, 14) to (14, 14) and back. Both rectangles are recorded in the same node
                // list.
                pathBuilder.close();
                pathBuilder.moveTo(14.0F, 16.0F);
                pathBuilder.horizontalLineToRelative(-4.0F);
                pathBuilder.verticalLineToRelative(-2.0F);
                pathBuilder.horizontalLineToRelative(4.0F);
                pathBuilder.verticalLineToRelative(2.0F);
                pathBuilder.close();
                pathBuilder.moveTo(14.0F, 12.0F);
                pathBuilder.horizontalLineToRelative(-4.0F);
                pathBuilder.verticalLineToRelative(-2.0F);
                pathBuilder.horizontalLineToRelative(4.0F);
                pathBuilder.verticalLineToRelative(2.0F);
                pathBuilder.close();
                // All three subpaths enter the vector as one path, because getNodes returns every
                // node recorded since this PathBuilder was created.
                ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                icon = builder.build();
                // Storing the vector here is what lets later runs skip the build. Without this
                // line the whole path would be rebuilt on every executed run of this body.
                CachedIcons.bugReport = icon;
            }
            t3_2.b(icon, null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 16. Takes its vector from StringResources.actionIcon() instead of building one. Like
     * bugReportIcon, it passes null as the second argument and 48 as the sixth.
     */
    private final Object actionIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            t3_2.b(StringResources.actionIcon(), null, null, 0L, composer, 48, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 17. Resolves R.string.plugin_share_title through the composer on each executed run, so
     * the string is read fresh each time rather than held between runs. It then passes the string
     * to InfoTextKt.Text with 0 as the first int after the composer.
     */
    private final Object shareTitle(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            InfoTextKt.Text(StringResources.stringResource(R.string.plugin_share_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                    0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 18. Unlike bugReportIcon and actionIcon, it passes a string resolved from
     * R.string.action_back as the second argument to t3_2.b and 0 instead of 48 as the sixth.
     */
    private final Object backIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            t3_2.b(Icons.backArrow(), StringResources.stringResource(R.string.action_back, composer), null, 0L, composer, 0, 12);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 19. Has the same shape as shareTitle, but resolves R.string.plugin_share_pick_version.
     */
    private final Object pickVersionTitle(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            InfoTextKt.Text(StringResources.stringResource(R.string.plugin_share_pick_version, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                    false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 20. Has the same text pattern again, with R.string.plugin_share_confirm_download_title.
     */
    private final Object confirmDownloadTitle(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            InfoTextKt.Text(StringResources.stringResource(R.string.plugin_share_confirm_download_title, composer), null, 0L, 0L, null, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 22. Of all the bodies here, it is the only one that calls t3_2.a instead of t3_2.b. Its
     * first argument is the value returned by w9.a_2.A for R.drawable.help.
     */
    private final Object helpIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            // Unlike the vector bodies, this draws a painter loaded from R.drawable.help. It is
            // tinted with the secondary tint (onSurfaceVariant) of the colour scheme read through
            // TextSizeLocal.local.
            t3_2.a(w9.a_2.A(R.drawable.help, 0, composer), StringResources.stringResource(R.string.network_field_help, composer), null,
                    K1_2Kt.getS((ColorScheme) composer.consume(TextSizeLocal.local)), composer, 8, 4);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 23. Emits nothing when it runs. Its only work is calling skipToGroupEnd when
     * shouldExecute returns false, so the group stays balanced while the slot stays empty.
     */
    private final Object emptyContent(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (!ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 24. Gets its vector from Bits.engineeringModeIcon() and passes a fixed literal string
     * rather than a resource, so that text is the same in every locale. It applies
     * PaddingKt.withSize with 22 and reads a colour with K1_2Kt.getA from the value held by
     * TextSizeLocal.local. The cast to ColorScheme fails if that local holds any other type.
     */
    private final Object engineeringModeIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            t3_2.b(Bits.engineeringModeIcon(), "一键启动工程模式", PaddingKt.withSize(Modifier.Companion, 22),
                    K1_2Kt.getA((ColorScheme) composer.consume(TextSizeLocal.local)), composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 25. Has the same layout as engineeringModeIcon, with two differences: the second
     * argument is resolved from R.string.engineer_band_lock_title, and the sixth argument is 384
     * rather than 432.
     */
    private final Object zaltaNexIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            t3_2.b(androidx.room.o0_2.y(), StringResources.stringResource(R.string.engineer_band_lock_title, composer), PaddingKt.withSize(Modifier.Companion, 22),
                    K1_2Kt.getA((ColorScheme) composer.consume(TextSizeLocal.local)), composer, 384, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 26. Combines the lazy cache of bugReportIcon, here keyed on CachedIcons.networkCell,
     * with the sized and coloured call used in engineeringModeIcon.
     */
    private final Object currentNetworkIcon(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            ImageVector icon = CachedIcons.networkCell;
            if (icon == null) {
                ImageVectorBuilder builder = new ImageVectorBuilder("Filled.NetworkCell", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                int defaultType = VectorDefaults.defaultFillType;
                SolidColor fill = new SolidColor(Color.defaultFill);
                PathBuilder pathBuilder = new PathBuilder();
                // Trace of the first subpath: it starts at (2, 22), goes a relative 20 across to
                // (22, 22), goes absolutely up to (22, 2), and then runs straight back to (2, 22),
                // closing a triangle.
                pathBuilder.moveTo(2.0F, 22.0F);
                pathBuilder.horizontalLineToRelative(20.0F);
                pathBuilder.verticalLineTo(2.0F);
                pathBuilder.lineTo(2.0F, 22.0F);
                pathBuilder.close();
                // The second subpath runs from (20, 20) to (17, 20), then to (17, 9.83), then by
                // the relative (3, -3) to (20, 6.83), and finally down to (20, 20) before close.
                pathBuilder.moveTo(20.0F, 20.0F);
                pathBuilder.horizontalLineToRelative(-3.0F);
                pathBuilder.verticalLineTo(9.83F);
                pathBuilder.lineToRelative(3.0F, -3.0F);
                pathBuilder.verticalLineTo(20.0F);
                pathBuilder.close();
                ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                icon = builder.build();
                CachedIcons.networkCell = icon;
            }
            // f holds the size as a float. engineeringModeIcon and zaltaNexIcon pass the literal
            // 22 directly instead.
            float f = 22;
            t3_2.b(icon, "当前网络", PaddingKt.withSize(Modifier.Companion, f), K1_2Kt.getA((ColorScheme) composer.consume(TextSizeLocal.local)), composer, 432, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 27. Uses a fixed literal instead of a string resource, so the text does not follow the
     * locale. Like every literal text in this class, it passes 6 as the first int after the
     * composer, where resource-based texts pass 0.
     */
    private final Object deleteTitle(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            InfoTextKt.Text("确认删除", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6,
                    0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Case 28. Uses the same fixed-literal pattern as deleteTitle, with a longer message and the
     * same 6, 0, 262142 trailing arguments.
     */
    private final Object deleteMessage(Object o1, Object o2) {
        Composer composer = (Composer) o1;
        int changed = (Integer) o2;
        if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
            InfoTextKt.Text("确认删除当前基站记录吗？该操作不可撤销。",
                    null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Dispatches once per call on the final variant. Nothing is stored per call, so one instance
     * can be invoked many times, and each call makes its own shouldExecute decision from the flags
     * it is given.
     */
    @Override
    public final Object invoke(Object o1, Object o2) {
        // Cases 0 to 14 and the default are written inline; 15 to 28, except 21, forward to the
        // private methods. Some bodies are duplicates: case 5 matches backIcon (18), and case 11
        // matches actionIcon (16). Case 8 uses the same vector as zaltaNexIcon (25) but without
        // its label or fixed size. Change duplicates together if they are meant to stay alike.
        switch (this.variant) {
            // Cases 0, 1 and 4 resolve string resources through the composer. Cases 2 and 3 and
            // the default pass fixed literals with 6 as the first int after the composer.
            case 0:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        InfoTextKt.Text(StringResources.stringResource(R.string.freq_calc_input_label, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        InfoTextKt.Text(StringResources.stringResource(R.string.freq_calc_mode_auto, composer), null, 0L, 0L, null, null, null, 0L, null, 0L,
                                0, false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 2:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // The "NR" and "LTE" labels are literals, so they never go through string
                        // resources and read the same in every locale.
                        InfoTextKt.Text("NR", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        InfoTextKt.Text("LTE", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0,
                                262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 4:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Resolves R.string.indoor_drive_title. Like cases 0 and 1, it reads the
                        // resource again on each executed run rather than holding the string.
                        InfoTextKt.Text(StringResources.stringResource(R.string.indoor_drive_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, composer, 0, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 5:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        t3_2.b(Icons.backArrow(), StringResources.stringResource(R.string.action_back, composer), null, 0L, composer, 0, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // The cache for this vector is the static field RoomQueryRunner.cellTower.
                        // If that field is null, the next executed run rebuilds the vector here.
                        ImageVector icon = RoomQueryRunner.cellTower;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.CellTower", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            long fillColor = Color.defaultFill;
                            SolidColor fill = new SolidColor(fillColor);
                            // Unlike the other images, the first four subpaths here are built as
                            // explicit PathNode lists, and each list is added as its own path.
                            // Only the fifth subpath uses PathBuilder. The 32 is just an initial
                            // capacity: each of the four lists holds eight nodes, so none of them
                            // grows.
                            ArrayList list = new ArrayList<>(32);
                            // Trace: start at (7.3, 14.7); the relative line goes to (8.5, 13.5);
                            // the next two relative curves end at (7.0, 10.0) and then (8.5, 6.5).
                            // LineTo(7.3, 5.3) is absolute, the next relative curve ends at (5.3,
                            // 10.0), and the reflective curve returns to the start.
                            list.add(new PathNode.MoveTo(7.3F, 14.7F));
                            list.add(new PathNode.RelativeLineTo(1.2F, -1.2F));
                            list.add(new PathNode.RelativeCurveTo(-1.0F, -1.0F, -1.5F, -2.3F, -1.5F, -3.5F));
                            list.add(new PathNode.RelativeCurveTo(0.0F, -1.3F, 0.5F, -2.6F, 1.5F, -3.5F));
                            list.add(new PathNode.LineTo(7.3F, 5.3F));
                            list.add(new PathNode.RelativeCurveTo(-1.3F, 1.3F, -2.0F, 3.0F, -2.0F, 4.7F));
                            list.add(new PathNode.ReflectiveCurveTo(6.0F, 13.4F, 7.3F, 14.7F));
                            // The same PathNode.Close.INSTANCE object ends all four segment lists.
                            PathNode.Close close = PathNode.Close.INSTANCE;
                            list.add(close);
                            ImageVectorBuilder.addPath(builder, list, fill);
                            // Each subpath gets its own SolidColor, but all are made from the same
                            // fillColor, so all five paths fill with Color.defaultFill.
                            SolidColor fill2 = new SolidColor(fillColor);
                            ArrayList list2 = new ArrayList<>(32);
                            list2.add(new PathNode.MoveTo(19.1F, 2.9F));
                            list2.add(new PathNode.RelativeLineTo(-1.2F, 1.2F));
                            list2.add(new PathNode.RelativeCurveTo(1.6F, 1.6F, 2.4F, 3.8F, 2.4F, 5.9F));
                            list2.add(new PathNode.RelativeCurveTo(0.0F, 2.1F, -0.8F, 4.3F, -2.4F, 5.9F));
                            list2.add(new PathNode.RelativeLineTo(1.2F, 1.2F));
                            list2.add(new PathNode.RelativeCurveTo(2.0F, -2.0F, 2.9F, -4.5F, 2.9F, -7.1F));
                            list2.add(new PathNode.CurveTo(22.0F, 7.4F, 21.0F, 4.9F, 19.1F, 2.9F));
                            list2.add(close);
                            ImageVectorBuilder.addPath(builder, list2, fill2);
                            SolidColor fill3 = new SolidColor(fillColor);
                            ArrayList list3 = new ArrayList<>(32);
                            list3.add(new PathNode.MoveTo(6.1F, 4.1F));
                            list3.add(new PathNode.LineTo(4.9F, 2.9F));
                            list3.add(new PathNode.CurveTo(3.0F, 4.9F, 2.0F, 7.4F, 2.0F, 10.0F));
                            list3.add(new PathNode.RelativeCurveTo(0.0F, 2.6F, 1.0F, 5.1F, 2.9F, 7.1F));
                            list3.add(new PathNode.RelativeLineTo(1.2F, -1.2F));
                            list3.add(new PathNode.RelativeCurveTo(-1.6F, -1.6F, -2.4F, -3.8F, -2.4F, -5.9F));
                            list3.add(new PathNode.CurveTo(3.7F, 7.9F, 4.5F, 5.7F, 6.1F, 4.1F));
                            list3.add(close);
                            ImageVectorBuilder.addPath(builder, list3, fill3);
                            SolidColor fill4 = new SolidColor(fillColor);
                            ArrayList list4 = new ArrayList<>(32);
                            list4.add(new PathNode.MoveTo(16.7F, 14.7F));
                            list4.add(new PathNode.RelativeCurveTo(1.3F, -1.3F, 2.0F, -3.0F, 2.0F, -4.7F));
                            list4.add(new PathNode.RelativeCurveTo(-0.1F, -1.7F, -0.7F, -3.4F, -2.0F, -4.7F));
                            list4.add(new PathNode.RelativeLineTo(-1.2F, 1.2F));
                            list4.add(new PathNode.RelativeCurveTo(1.0F, 1.0F, 1.5F, 2.3F, 1.5F, 3.5F));
                            list4.add(new PathNode.RelativeCurveTo(0.0F, 1.3F, -0.5F, 2.6F, -1.5F, 3.5F));
                            list4.add(new PathNode.LineTo(16.7F, 14.7F));
                            list4.add(close);
                            ImageVectorBuilder.addPath(builder, list4, fill4);
                            SolidColor fill5 = new SolidColor(fillColor);
                            // The fifth subpath mixes absolute and relative commands. For example,
                            // after lineTo(7, 22), horizontalLineToRelative(2) reaches (9, 22),
                            // lineToRelative(0.67, -2) reaches (9.67, 20), and the next relative
                            // 4.67 reaches (14.34, 20).
                            PathBuilder pathBuilder = new PathBuilder();
                            pathBuilder.moveTo(14.5F, 10.0F);
                            pathBuilder.curveToRelative(0.0F, -1.38F, -1.12F, -2.5F, -2.5F, -2.5F);
                            pathBuilder.reflectiveCurveTo(9.5F, 8.62F, 9.5F, 10.0F);
                            pathBuilder.curveToRelative(0.0F, 0.76F, 0.34F, 1.42F, 0.87F, 1.88F);
                            pathBuilder.lineTo(7.0F, 22.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.lineToRelative(0.67F, -2.0F);
                            pathBuilder.horizontalLineToRelative(4.67F);
                            pathBuilder.lineTo(15.0F, 22.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.lineToRelative(-3.37F, -10.12F);
                            pathBuilder.curveTo(14.16F, 11.42F, 14.5F, 10.76F, 14.5F, 10.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.33F, 18.0F);
                            pathBuilder.lineTo(12.0F, 13.0F);
                            pathBuilder.lineToRelative(1.67F, 5.0F);
                            pathBuilder.horizontalLineTo(10.33F);
                            pathBuilder.close();
                            // The builder now holds five paths in the order they were added. Where
                            // paths overlap, later ones paint over earlier ones.
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill5);
                            icon = builder.build();
                            RoomQueryRunner.cellTower = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 7:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field BandNames.bluetooth. One PathBuilder records
                        // all three subpaths, and they are added as a single path with one fill.
                        ImageVector icon = BandNames.bluetooth;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Bluetooth", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            // From moveTo(17.71, 7.71) an absolute line goes to (12, 2). Then come
                            // relative steps: -1 across to (11, 2) and 7.59 down to (11, 9.59).
                            pathBuilder.moveTo(17.71F, 7.71F);
                            pathBuilder.lineTo(12.0F, 2.0F);
                            pathBuilder.horizontalLineToRelative(-1.0F);
                            pathBuilder.verticalLineToRelative(7.59F);
                            pathBuilder.lineTo(6.41F, 5.0F);
                            pathBuilder.lineTo(5.0F, 6.41F);
                            pathBuilder.lineTo(10.59F, 12.0F);
                            pathBuilder.lineTo(5.0F, 17.59F);
                            pathBuilder.lineTo(6.41F, 19.0F);
                            pathBuilder.lineTo(11.0F, 14.41F);
                            pathBuilder.lineTo(11.0F, 22.0F);
                            pathBuilder.horizontalLineToRelative(1.0F);
                            // From (12, 22) the three relative lines reach (17.71, 16.29), then
                            // (13.41, 12.0), then the start point (17.71, 7.71), so close adds no
                            // visible segment.
                            pathBuilder.lineToRelative(5.71F, -5.71F);
                            pathBuilder.lineToRelative(-4.3F, -4.29F);
                            pathBuilder.lineToRelative(4.3F, -4.29F);
                            pathBuilder.close();
                            pathBuilder.moveTo(13.0F, 5.83F);
                            pathBuilder.lineToRelative(1.88F, 1.88F);
                            pathBuilder.lineTo(13.0F, 9.59F);
                            pathBuilder.lineTo(13.0F, 5.83F);
                            pathBuilder.close();
                            pathBuilder.moveTo(14.88F, 16.29F);
                            pathBuilder.lineTo(13.0F, 18.17F);
                            pathBuilder.verticalLineToRelative(-3.76F);
                            pathBuilder.lineToRelative(1.88F, 1.88F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            BandNames.bluetooth = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Same vector as zaltaNexIcon, but with no label and no size modifier.
                        t3_2.b(androidx.room.o0_2.y(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field Icons.router. Six closed subpaths share one
                        // fill. The last three are 2 by 2 squares spanning y 16 to 18, at x 6 to
                        // 8, 9.5 to 11.5 and 13 to 15.
                        ImageVector icon = Icons.router;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Router", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            pathBuilder.moveTo(20.2F, 5.9F);
                            pathBuilder.lineToRelative(0.8F, -0.8F);
                            pathBuilder.curveTo(19.6F, 3.7F, 17.8F, 3.0F, 16.0F, 3.0F);
                            pathBuilder.reflectiveCurveToRelative(-3.6F, 0.7F, -5.0F, 2.1F);
                            pathBuilder.lineToRelative(0.8F, 0.8F);
                            pathBuilder.curveTo(13.0F, 4.8F, 14.5F, 4.2F, 16.0F, 4.2F);
                            pathBuilder.reflectiveCurveToRelative(3.0F, 0.6F, 4.2F, 1.7F);
                            pathBuilder.close();
                            pathBuilder.moveTo(19.3F, 6.7F);
                            pathBuilder.curveToRelative(-0.9F, -0.9F, -2.1F, -1.4F, -3.3F, -1.4F);
                            pathBuilder.reflectiveCurveToRelative(-2.4F, 0.5F, -3.3F, 1.4F);
                            pathBuilder.lineToRelative(0.8F, 0.8F);
                            pathBuilder.curveToRelative(0.7F, -0.7F, 1.6F, -1.0F, 2.5F, -1.0F);
                            pathBuilder.curveToRelative(0.9F, 0.0F, 1.8F, 0.3F, 2.5F, 1.0F);
                            pathBuilder.lineToRelative(0.8F, -0.8F);
                            pathBuilder.close();
                            pathBuilder.moveTo(19.0F, 13.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.lineTo(17.0F, 9.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(4.0F);
                            pathBuilder.lineTo(5.0F, 13.0F);
                            // From (5, 13) the relative curve ends at (3, 15), the vertical 4
                            // reaches (3, 19), the next curve reaches (5, 21) and the 14 across
                            // reaches (19, 21). Two more corner curves, with a vertical -4 between
                            // them, bring the pen back to (19, 13).
                            pathBuilder.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                            pathBuilder.verticalLineToRelative(4.0F);
                            pathBuilder.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                            pathBuilder.horizontalLineToRelative(14.0F);
                            pathBuilder.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                            pathBuilder.verticalLineToRelative(-4.0F);
                            pathBuilder.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(8.0F, 18.0F);
                            pathBuilder.lineTo(6.0F, 18.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(11.5F, 18.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(15.0F, 18.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            Icons.router = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 10:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field ResultKt.networkCheck. Five closed subpaths
                        // are recorded in one PathBuilder and added with one fill.
                        ImageVector icon = ResultKt.networkCheck;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.NetworkCheck", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            // From (15.9, 5) the relative curve ends at (15.49, 5.23). A short
                            // relative line then reaches (15.42, 5.38), and the long one reaches
                            // (10.24, 17.03).
                            pathBuilder.moveTo(15.9F, 5.0F);
                            pathBuilder.curveToRelative(-0.17F, 0.0F, -0.32F, 0.09F, -0.41F, 0.23F);
                            pathBuilder.lineToRelative(-0.07F, 0.15F);
                            pathBuilder.lineToRelative(-5.18F, 11.65F);
                            pathBuilder.curveToRelative(-0.16F, 0.29F, -0.26F, 0.61F, -0.26F, 0.96F);
                            pathBuilder.curveToRelative(0.0F, 1.11F, 0.9F, 2.01F, 2.01F, 2.01F);
                            pathBuilder.curveToRelative(0.96F, 0.0F, 1.77F, -0.68F, 1.96F, -1.59F);
                            pathBuilder.lineToRelative(0.01F, -0.03F);
                            pathBuilder.lineTo(16.4F, 5.5F);
                            pathBuilder.curveToRelative(0.0F, -0.28F, -0.22F, -0.5F, -0.5F, -0.5F);
                            pathBuilder.close();
                            pathBuilder.moveTo(1.0F, 9.0F);
                            pathBuilder.lineToRelative(2.0F, 2.0F);
                            pathBuilder.curveToRelative(2.88F, -2.88F, 6.79F, -4.08F, 10.53F, -3.62F);
                            pathBuilder.lineToRelative(1.19F, -2.68F);
                            pathBuilder.curveTo(9.89F, 3.84F, 4.74F, 5.27F, 1.0F, 9.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(21.0F, 11.0F);
                            pathBuilder.lineToRelative(2.0F, -2.0F);
                            pathBuilder.curveToRelative(-1.64F, -1.64F, -3.55F, -2.82F, -5.59F, -3.57F);
                            pathBuilder.lineToRelative(-0.53F, 2.82F);
                            pathBuilder.curveToRelative(1.5F, 0.62F, 2.9F, 1.53F, 4.12F, 2.75F);
                            pathBuilder.close();
                            pathBuilder.moveTo(17.0F, 15.0F);
                            pathBuilder.lineToRelative(2.0F, -2.0F);
                            pathBuilder.curveToRelative(-0.8F, -0.8F, -1.7F, -1.42F, -2.66F, -1.89F);
                            pathBuilder.lineToRelative(-0.55F, 2.92F);
                            pathBuilder.curveToRelative(0.42F, 0.27F, 0.83F, 0.59F, 1.21F, 0.97F);
                            pathBuilder.close();
                            pathBuilder.moveTo(5.0F, 13.0F);
                            pathBuilder.lineToRelative(2.0F, 2.0F);
                            pathBuilder.curveToRelative(1.13F, -1.13F, 2.56F, -1.79F, 4.03F, -2.0F);
                            pathBuilder.lineToRelative(1.28F, -2.88F);
                            pathBuilder.curveToRelative(-2.63F, -0.08F, -5.3F, 0.87F, -7.31F, 2.88F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            ResultKt.networkCheck = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        t3_2.b(StringResources.actionIcon(), null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 12:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field StringResources.download. The first subpath
                        // is the bar (5, 20) to (19, 20) to (19, 18) to (5, 18) and back. The
                        // second goes from (19, 9) to (15, 9), (15, 3), (9, 3), (9, 9) and (5, 9),
                        // then by the relative (7, 7) to (12, 16), and back to (19, 9).
                        ImageVector icon = StringResources.download;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Download", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            pathBuilder.moveTo(5.0F, 20.0F);
                            pathBuilder.horizontalLineToRelative(14.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineTo(5.0F);
                            pathBuilder.verticalLineTo(20.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(19.0F, 9.0F);
                            pathBuilder.horizontalLineToRelative(-4.0F);
                            pathBuilder.verticalLineTo(3.0F);
                            pathBuilder.horizontalLineTo(9.0F);
                            pathBuilder.verticalLineToRelative(6.0F);
                            pathBuilder.horizontalLineTo(5.0F);
                            pathBuilder.lineToRelative(7.0F, 7.0F);
                            pathBuilder.lineTo(19.0F, 9.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            StringResources.download = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 13:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field BandNames.map. Tracing the later middle
                        // subpath: from (15, 19) the relative line reaches (9, 16.89), then the
                        // path goes up to (9, 5), across by the relative line to (15, 7.11), and
                        // back down to (15, 19).
                        ImageVector icon = BandNames.map;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Map", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            pathBuilder.moveTo(20.5F, 3.0F);
                            pathBuilder.lineToRelative(-0.16F, 0.03F);
                            pathBuilder.lineTo(15.0F, 5.1F);
                            pathBuilder.lineTo(9.0F, 3.0F);
                            pathBuilder.lineTo(3.36F, 4.9F);
                            pathBuilder.curveToRelative(-0.21F, 0.07F, -0.36F, 0.25F, -0.36F, 0.48F);
                            pathBuilder.verticalLineTo(20.5F);
                            pathBuilder.curveToRelative(0.0F, 0.28F, 0.22F, 0.5F, 0.5F, 0.5F);
                            pathBuilder.lineToRelative(0.16F, -0.03F);
                            pathBuilder.lineTo(9.0F, 18.9F);
                            pathBuilder.lineToRelative(6.0F, 2.1F);
                            pathBuilder.lineToRelative(5.64F, -1.9F);
                            pathBuilder.curveToRelative(0.21F, -0.07F, 0.36F, -0.25F, 0.36F, -0.48F);
                            pathBuilder.verticalLineTo(3.5F);
                            pathBuilder.curveToRelative(0.0F, -0.28F, -0.22F, -0.5F, -0.5F, -0.5F);
                            pathBuilder.close();
                            pathBuilder.moveTo(15.0F, 19.0F);
                            pathBuilder.lineToRelative(-6.0F, -2.11F);
                            pathBuilder.verticalLineTo(5.0F);
                            pathBuilder.lineToRelative(6.0F, 2.11F);
                            pathBuilder.verticalLineTo(19.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            BandNames.map = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        // Cached in the static field Icons.domain. Twelve closed subpaths share
                        // one fill. The outline runs (12, 7), (12, 3), (2, 3), (2, 21), (22, 21),
                        // (22, 7) and back. Eight 2 by 2 squares sit at x 4 to 6 and 8 to 10, and
                        // two more at x 16 to 18.
                        ImageVector icon = Icons.domain;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Domain", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                            int defaultType = VectorDefaults.defaultFillType;
                            SolidColor fill = new SolidColor(Color.defaultFill);
                            PathBuilder pathBuilder = new PathBuilder();
                            pathBuilder.moveTo(12.0F, 7.0F);
                            pathBuilder.verticalLineTo(3.0F);
                            pathBuilder.horizontalLineTo(2.0F);
                            pathBuilder.verticalLineToRelative(18.0F);
                            pathBuilder.horizontalLineToRelative(20.0F);
                            pathBuilder.verticalLineTo(7.0F);
                            pathBuilder.horizontalLineTo(12.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(6.0F, 19.0F);
                            pathBuilder.horizontalLineTo(4.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(19.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(6.0F, 15.0F);
                            pathBuilder.horizontalLineTo(4.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(15.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(6.0F, 11.0F);
                            pathBuilder.horizontalLineTo(4.0F);
                            pathBuilder.verticalLineTo(9.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(11.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(6.0F, 7.0F);
                            pathBuilder.horizontalLineTo(4.0F);
                            pathBuilder.verticalLineTo(5.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(7.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.0F, 19.0F);
                            pathBuilder.horizontalLineTo(8.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(19.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.0F, 15.0F);
                            pathBuilder.horizontalLineTo(8.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(15.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.0F, 11.0F);
                            pathBuilder.horizontalLineTo(8.0F);
                            pathBuilder.verticalLineTo(9.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(11.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(10.0F, 7.0F);
                            pathBuilder.horizontalLineTo(8.0F);
                            pathBuilder.verticalLineTo(5.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(7.0F);
                            pathBuilder.close();
                            // From (20, 19) the path goes 8 left to (12, 19), then zig-zags in
                            // 2-unit steps between x 12 and 14 up to (12, 9). From there it goes 8
                            // across to (20, 9) and down to (20, 19).
                            pathBuilder.moveTo(20.0F, 19.0F);
                            pathBuilder.horizontalLineToRelative(-8.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineToRelative(-2.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineTo(9.0F);
                            pathBuilder.horizontalLineToRelative(8.0F);
                            pathBuilder.verticalLineTo(19.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(18.0F, 11.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(11.0F);
                            pathBuilder.close();
                            pathBuilder.moveTo(18.0F, 15.0F);
                            pathBuilder.horizontalLineToRelative(-2.0F);
                            pathBuilder.verticalLineToRelative(2.0F);
                            pathBuilder.horizontalLineToRelative(2.0F);
                            pathBuilder.verticalLineTo(15.0F);
                            pathBuilder.close();
                            ImageVectorBuilder.addPath(builder, pathBuilder.getNodes(), fill);
                            icon = builder.build();
                            Icons.domain = icon;
                        }
                        t3_2.b(icon, null, null, 0L, composer, 48, 12);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Each delegating case passes o1 and o2 unchanged, so any cast failure happens inside
            // the private method rather than here.
            case 15:
                return bugReportIcon(o1, o2);
            case 16:
                return actionIcon(o1, o2);
            case 17:
                return shareTitle(o1, o2);
            case 18:
                return backIcon(o1, o2);
            case 19:
                return pickVersionTitle(o1, o2);
            case 20:
                return confirmDownloadTitle(o1, o2);
            // Case 21 never reads o2 and makes no shouldExecute check. It always calls
            // BluetoothScanKt.Spacer with ComposerKt.updateChangedFlags(1), so a second argument
            // that is not an Integer causes no cast failure on this path.
            case 21:
                {
                    Composer composer = (Composer) o1;
                    BluetoothScanKt.Spacer(composer, ComposerKt.updateChangedFlags(1));
                    return Unit.INSTANCE;
                }
            case 22:
                return helpIcon(o1, o2);
            case 23:
                return emptyContent(o1, o2);
            case 24:
                return engineeringModeIcon(o1, o2);
            case 25:
                return zaltaNexIcon(o1, o2);
            case 26:
                return currentNetworkIcon(o1, o2);
            case 27:
                return deleteTitle(o1, o2);
            case 28:
                return deleteMessage(o1, o2);
            // Reached for any variant outside 0 to 28. Shows a fixed literal label with the same
            // trailing arguments as cases 2 and 3.
            default:
                {
                    Composer composer = (Composer) o1;
                    int changed = (Integer) o2;
                    if (ComposerTypes.shouldExecute(composer, changed & 1, (changed & 3) != 2)) {
                        InfoTextKt.Text("基站名称", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0,
                                null, composer, 6, 0, 262142);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Sets variant to 21 whatever value flags holds, so every instance made through this
     * constructor takes the BluetoothScanKt.Spacer path in invoke.
     */
    public NetworkScreenContent(int flags) {
        variant = 21;
    }
}
