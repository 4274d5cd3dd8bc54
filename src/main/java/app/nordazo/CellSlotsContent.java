/*
 * Builds the Compose UI for a list of carrier slots, with two bodies chosen by the kind field.
 * Kind 0 reads the current ThemeValues, passes a value derived from it to ComposerKt.a, and gives
 * it a kind-1 copy of this object, wrapped in a ComposableLambda, as content. The kind-1 body
 * takes one of two paths. If a summary exists and the slot list has entries, it emits a column
 * with a count heading, an optional note and an item list. Otherwise it emits a column of fixed
 * texts explaining why no slots are shown.
 */
package app.nordazo;

import app.cell.InfoText;
import app.cell.SizeValues;
import app.cell.TextSizeLocal;
import app.cell.ThemeValues;
import app.cell.ThemeValuesKey;

import com.welrelor.networkhelper.R;

import d0.Arrangements;
import d0.ColumnLayoutKt;
import d0.ColumnMeasurePolicy;
import d0.PaddingKt;
import d0.SpacedArrangement;

import g1.Composer;
import g1.ComposerKt;
import g1.CompositionContext;
import g1.Empty;

import i3.ColorValues;

import java.util.List;

import kotlin.Unit;

import app.playback.SubListRenderer;

import o1.ComposableLambda;

import radio.nrca.NrCaInfo;

import t2.ComposeNodeRegistry;
import t2.ComposeNodeSetters;
import t2.ComposeSetter;
import t2.ComposeSetterInt;
import t2.NodeFactory;

import u1.Alignment;
import u1.FillModifier;
import u1.Modifier2;
import u1.ModifierKt;

import vg.Function1;
import vg.Function2;

import xg.StringResources;

import yn.ItemListKt;

/**
 * One object serves both roles. The kind-0 instance only forwards, and the kind-1 copy it creates
 * draws the actual column, so both must carry the same summary, slots and note.
 */
public final class CellSlotsContent implements Function2 {
    public final int kind;
    public final NrCaInfo summary;
    public final List slots;
    public final String note;

    /**
     * Kind 0 selects the wrapper, and every other value selects the content body. The constructor
     * does no checks, so a null summary or list is handled later, in invoke.
     */
    public CellSlotsContent(NrCaInfo summary, List slots, String note, int kind) {
        this.kind = kind;
        this.summary = summary;
        this.slots = slots;
        this.note = note;
    }

    @Override // vg.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        NrCaInfo nrCaInfo;
        List list;
        Composer composer = (Composer) composerArg;
        switch (this.kind) {
            case 0:
                // The low two bits of the changed value decide, together with the composer,
                // whether this body is emitted or skipped. When skipped, the else branch leaves
                // earlier output in place.
                if (composer.S(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // The copy is built with kind 1, so the lambda draws the content body rather
                    // than calling this wrapper again. The fixed key -2123382920 ties the lambda
                    // to this call site.
                    ComposerKt.a(InfoText.a.a(((ThemeValues) composer.j(ThemeValuesKey.a)).l), ComposableLambda.c(-2123382920, new CellSlotsContent(this.summary, this.slots, this.note, 1), composer), composer, 56);
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
            default:
                if (composer.S(((Integer) changedArg).intValue() & 1, (((Integer) changedArg).intValue() & 3) != 2)) {
                    // Both conditions must hold. A summary with an empty list, or no summary at
                    // all, falls through to the explanatory column. Because of short-circuiting,
                    // slots is read only when summary is non-null, so slots must not be null in
                    // that case.
                    if ((nrCaInfo = this.summary) != null && !(list = this.slots).isEmpty()) {
                        composer.b0(-1420867502);
                        Modifier2 widthModifier = PaddingKt.h(PaddingKt.d(FillModifier.a, 1.0f), 0.0f, 500, 1);
                        ColumnMeasurePolicy columnPolicy = ColumnLayoutKt.a(Arrangements.g(6), Alignment.m, composer, 6);
                        int columnKeyHash = Long.hashCode(composer.T);
                        CompositionContext columnLocals = composer.l();
                        Modifier2 columnModifier = ModifierKt.c(composer, widthModifier);
                        ComposeNodeRegistry.N.getClass();
                        NodeFactory nodeFactory = ComposeNodeSetters.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(nodeFactory);
                        } else {
                            composer.o0();
                        }
                        ComposeSetter composeNodeRegistry = ComposeNodeSetters.f;
                        ComposerKt.H(composer, columnPolicy, composeNodeRegistry);
                        ComposeSetter composeNodeRegistry2 = ComposeNodeSetters.e;
                        ComposerKt.H(composer, columnLocals, composeNodeRegistry2);
                        ComposeSetter composeNodeRegistry3 = ComposeNodeSetters.g;
                        ComposerKt.y(composer, columnKeyHash, composeNodeRegistry3);
                        ComposeSetterInt composeNodeRegistry4 = ComposeNodeSetters.h;
                        ComposerKt.D(composer, composeNodeRegistry4);
                        ComposeSetter composeNodeRegistry5 = ComposeNodeSetters.d;
                        ComposerKt.H(composer, columnModifier, composeNodeRegistry5);
                        // The heading is formatted from the summary's slot and type plus the list
                        // size. For example, a list of three entries passes 3 as the third format
                        // argument.
                        InfoText.d(StringResources.L(R.string.ca_nr_slot_type_count, new Object[]{nrCaInfo.slot, nrCaInfo.type, Integer.valueOf(list.size())}, composer), null, ((SizeValues) composer.j(TextSizeLocal.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).n, composer, 0, 0, 131066);
                        String str = this.note;
                        // The note is optional. Both branches make a call with their own key
                        // before the shared call that follows, so the structure after this point
                        // is the same whether or not a note exists.
                        if (str != null) {
                            composer.b0(1231718864);
                            InfoText.d(str, null, ((SizeValues) composer.j(TextSizeLocal.a)).a, 0L, null, ColorValues.e, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).n, composer, 1572864, 0, 131002);
                        } else {
                            composer.b0(1227263172);
                        }
                        composer.p(false);
                        Modifier2 listModifier = PaddingKt.d(FillModifier.a, 1.0f);
                        SpacedArrangement spacing = Arrangements.g(8);
                        // A single | is used instead of ||, so both checks always run and neither
                        // is short-circuited away.
                        boolean changed = composer.h(list) | composer.g(true);
                        Object itemsContent = composer.P();
                        // Rebuild the item content only when the slot list changed
                        if (changed || itemsContent == Empty.a) {
                            // A fresh renderer is built over the current list and stored, so later
                            // passes with an unchanged list reuse the same object.
                            itemsContent = new SubListRenderer(list, 1);
                            composer.l0(itemsContent);
                        }
                        // The stored renderer is what supplies the item content. A renderer built
                        // from an older list would keep showing those old entries.
                        ItemListKt.b(24582, 494, spacing, null, null, composer, null, listModifier, (Function1) itemsContent, null, null, false);
                        // These two calls close, in order, what was opened for the column and for
                        // the non-empty branch, so the composer's nesting returns to where this
                        // branch began.
                        composer.p(true);
                        composer.p(false);
                    } else {
                        // Reached when the summary is null or the list is empty. A different key
                        // keeps this layout separate from the non-empty column.
                        composer.b0(-1422137541);
                        ColumnMeasurePolicy emptyPolicy = ColumnLayoutKt.a(Arrangements.g(8), Alignment.m, composer, 6);
                        int emptyKeyHash = Long.hashCode(composer.T);
                        CompositionContext emptyLocals = composer.l();
                        Modifier2 emptyModifier = ModifierKt.c(composer, FillModifier.a);
                        ComposeNodeRegistry.N.getClass();
                        NodeFactory emptyNodeFactory = ComposeNodeSetters.b;
                        composer.e0();
                        if (composer.S) {
                            composer.k(emptyNodeFactory);
                        } else {
                            composer.o0();
                        }
                        ComposerKt.H(composer, emptyPolicy, ComposeNodeSetters.f);
                        ComposerKt.H(composer, emptyLocals, ComposeNodeSetters.e);
                        ComposerKt.y(composer, emptyKeyHash, ComposeNodeSetters.g);
                        ComposerKt.D(composer, ComposeNodeSetters.h);
                        ComposerKt.H(composer, emptyModifier, ComposeNodeSetters.d);
                        // One headline is followed by a reason title and two reason lines, all
                        // drawn from string resources, so no data from the summary is shown here.
                        InfoText.d(StringResources.K(R.string.ca_nr_empty, composer), null, 0L, 0L, null, ColorValues.e, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).l, composer, 1572864, 0, 131006);
                        InfoText.d(StringResources.K(R.string.ca_nr_empty_reason_title, composer), null, ((SizeValues) composer.j(TextSizeLocal.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).l, composer, 0, 0, 131066);
                        InfoText.d(StringResources.K(R.string.ca_nr_empty_reason_plugin, composer), null, ((SizeValues) composer.j(TextSizeLocal.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).l, composer, 0, 0, 131066);
                        InfoText.d(StringResources.K(R.string.ca_nr_empty_reason_system, composer), null, ((SizeValues) composer.j(TextSizeLocal.a)).s, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((ThemeValues) composer.j(ThemeValuesKey.a)).l, composer, 0, 0, 131066);
                        // These calls close this column and this branch, mirroring the pair at the
                        // end of the non-empty branch.
                        composer.p(true);
                        composer.p(false);
                    }
                } else {
                    composer.V();
                }
                return Unit.INSTANCE;
        }
    }
}
