/*
 * Renders one of many small UI slots picked by an integer kind, each passing the same
 * zero-argument action into a button, a top bar or a full screen call. The slot is invoked with a
 * UiComposer and a boxed flags Integer. Most kinds first ask the composer whether anything changed
 * and otherwise skip their group, while the screen kinds call straight through. The top-bar kinds
 * 2, 8 and 13 build nested instances of this same class with kinds 1, 10 and 12 for their icon
 * slot, carrying the same action, so one callback serves both the bar and its icon button.
 */
package app.playback;

import app.forms.FormScreens;
import app.functions.Action0;
import app.functions.Action2;
import app.graphics.Palette;
import app.home.HomeCards;
import app.home.HomeSections;
import app.home.HomeSlots;
import app.lambdas.SlotLambdas;
import app.layout.Insets;
import app.layout.Sizing;
import app.material.BarColors;
import app.material.BarDefaults;
import app.material.ButtonColorSet;
import app.material.ButtonStyles;
import app.material.Buttons;
import app.material.ColorSet;
import app.material.LocalColors;
import app.material.TopBars;
import app.modifier.FillModifier;
import app.modifier.UiModifier;
import app.pages.PageTexts;
import app.panels.PanelTexts;
import app.runtime.ChangedFlags;
import app.runtime.UiComposer;
import app.sheets.SheetTexts;
import app.tabs.TabTexts;
import app.update.UpdateTexts;
import app.views.ViewScreens;

import kotlin.Unit;

/**
 * Implements Action2 so that instances can be wrapped by SlotLambdas.remember and handed to
 * TopBars.topBar as a two-argument slot.
 */
public final class ComposeSlotLambda implements Action2 {
    /**
     * Selects the branch in invoke: values 0 to 28 each have their own case, and any other value,
     * negatives included, falls to the default detail-screen call.
     */
    public final int kind;
    /**
     * Callback forwarded unchanged to whatever button or screen the chosen kind renders; invoke
     * never calls it directly.
     */
    public final Action0 action;

    /**
     * The int given here becomes kind because it is passed as the second int to the three-argument
     * constructor, which does not read its first int; new ComposeSlotLambda(1, action) therefore
     * yields kind 1.
     */
    public ComposeSlotLambda(int i, Action0 function0) {
        this(2, i, function0);
    }

    /**
     * Both arguments are cast without checks: obj must be a UiComposer and obj2 an Integer, or a
     * ClassCastException is thrown, and a null obj2 throws when unboxed.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // Shared base modifier, read only by the full-width button kinds 24 and 25.
        FillModifier fillModifier = FillModifier.INSTANCE;
        Action0 action = this.action;
        switch (i) {
            case 0:
                UiComposer composer = (UiComposer) obj;
                int flags = ((Integer) obj2).intValue();
                // Skip test shared by every button and bar kind: it passes the low bit of the
                // flags and whether the low two bits differ from 2 to composer.changed. Flags 2
                // give (0, false) and flags 3 give (1, true). When changed returns false the group
                // is skipped and nothing is emitted again.
                if (composer.changed(1 & flags, (flags & 3) != 2)) {
                    // Plain text button with no modifier and default styling; every text-button
                    // kind passes 805306368 and 510, so only the label differs.
                    Buttons.textButton(this.action, null, false, null, null, null, PlaybackTexts.label, composer, 805306368, 510);
                } else {
                    composer.skipToGroupEnd();
                }
                // Each branch returns Unit.INSTANCE as the slot's result.
                return Unit.INSTANCE;
            case 1:
                UiComposer composer2 = (UiComposer) obj;
                int flags2 = ((Integer) obj2).intValue();
                if (composer2.changed(1 & flags2, (flags2 & 3) != 2)) {
                    // The icon-button kinds 1, 10, 12 and 14 all pass 1572864 and 62 and differ
                    // only in the icon slot.
                    Buttons.iconButton(this.action, null, false, null, null, HomeSlots.navigationIcon, composer2, 1572864, 62);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                UiComposer composer3 = (UiComposer) obj;
                int flags3 = ((Integer) obj2).intValue();
                if (composer3.changed(1 & flags3, (flags3 & 3) != 2)) {
                    float barSize = BarDefaults.size;
                    long barColor = Palette.barColor;
                    // The first two colours are both the palette bar colour and the remaining four
                    // are zero; the result styles the top bar below.
                    BarColors barColors = BarDefaults.colors(barColor, barColor, 0L, 0L, 0L, 0L, composer3, 60);
                    // The navigation slot is a remembered kind-1 instance holding the same action,
                    // so tapping the bar's icon runs the callback given to this slot. Each top-bar
                    // kind passes its own key to remember.
                    TopBars.topBar(HomeSlots.title, null, SlotLambdas.remember(-1182085260, new ComposeSlotLambda(1, action), composer3), null, 0.0F, null, barColors, composer3, 390, 186);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                UiComposer composer4 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                // Screen kinds unbox the flags only for the cast, never test them, and always
                // compose, passing ChangedFlags.update(1) in place of the incoming flags.
                HomeSlots.mainScreen(action, composer4, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 4:
                UiComposer composer5 = (UiComposer) obj;
                int flags5 = ((Integer) obj2).intValue();
                if (composer5.changed(1 & flags5, (flags5 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, HomeSlots.primaryText, composer5, 805306368, 510);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                UiComposer composer6 = (UiComposer) obj;
                int flags6 = ((Integer) obj2).intValue();
                if (composer6.changed(1 & flags6, (flags6 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, HomeSlots.secondaryText, composer6, 805306368, 510);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                UiComposer composer7 = (UiComposer) obj;
                int flags7 = ((Integer) obj2).intValue();
                if (composer7.changed(1 & flags7, (flags7 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, HomeSlots.tertiaryText, composer7, 805306368, 510);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                UiComposer composer8 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                HomeSections.section(action, composer8, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 8:
                UiComposer composer9 = (UiComposer) obj;
                int flags9 = ((Integer) obj2).intValue();
                if (composer9.changed(1 & flags9, (flags9 & 3) != 2)) {
                    float barSize2 = BarDefaults.size;
                    long barColor2 = Palette.barColor;
                    BarColors barColors2 = BarDefaults.colors(barColor2, barColor2, 0L, 0L, 0L, 0L, composer9, 60);
                    // Same as kind 2 but with the other title and a kind-10 icon slot.
                    TopBars.topBar(HomeSlots.otherTitle, null, SlotLambdas.remember(1035839174, new ComposeSlotLambda(10, action), composer9), null, 0.0F, null, barColors2, composer9, 390, 186);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                UiComposer composer10 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                HomeCards.card(action, composer10, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 10:
                UiComposer composer11 = (UiComposer) obj;
                int flags11 = ((Integer) obj2).intValue();
                if (composer11.changed(1 & flags11, (flags11 & 3) != 2)) {
                    Buttons.iconButton(this.action, null, false, null, null, HomeSlots.otherIcon, composer11, 1572864, 62);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                UiComposer composer12 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                HomeSlots.otherScreen(action, composer12, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 12:
                UiComposer composer13 = (UiComposer) obj;
                int flags13 = ((Integer) obj2).intValue();
                if (composer13.changed(1 & flags13, (flags13 & 3) != 2)) {
                    Buttons.iconButton(this.action, null, false, null, null, HomeSlots.sectionIcon, composer13, 1572864, 62);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                UiComposer composer14 = (UiComposer) obj;
                int flags14 = ((Integer) obj2).intValue();
                if (composer14.changed(1 & flags14, (flags14 & 3) != 2)) {
                    // Unlike kinds 2 and 8, this passes null for the bar colours and 250 rather
                    // than 186 as the last argument; the icon slot is a kind-12 instance.
                    TopBars.topBar(HomeSlots.sectionTitle, null, SlotLambdas.remember(-1261623824, new ComposeSlotLambda(12, action), composer14), null, 0.0F, null, null, composer14, 390, 250);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                UiComposer composer15 = (UiComposer) obj;
                int flags15 = ((Integer) obj2).intValue();
                if (composer15.changed(1 & flags15, (flags15 & 3) != 2)) {
                    Buttons.iconButton(this.action, null, false, null, null, HomeSlots.trailingIcon, composer15, 1572864, 62);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                UiComposer composer16 = (UiComposer) obj;
                int flags16 = ((Integer) obj2).intValue();
                if (composer16.changed(1 & flags16, (flags16 & 3) != 2)) {
                    // Kinds 15 to 22, 26 and 28 repeat kind 0's text button with labels taken from
                    // other screen groups.
                    Buttons.textButton(this.action, null, false, null, null, null, PageTexts.label, composer16, 805306368, 510);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                UiComposer composer17 = (UiComposer) obj;
                int flags17 = ((Integer) obj2).intValue();
                if (composer17.changed(1 & flags17, (flags17 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, PageTexts.detailLabel, composer17, 805306368, 510);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                UiComposer composer18 = (UiComposer) obj;
                int flags18 = ((Integer) obj2).intValue();
                if (composer18.changed(1 & flags18, (flags18 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, PageTexts.extraLabel, composer18, 805306368, 510);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                UiComposer composer19 = (UiComposer) obj;
                int flags19 = ((Integer) obj2).intValue();
                if (composer19.changed(1 & flags19, (flags19 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, PanelTexts.label, composer19, 805306368, 510);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                UiComposer composer20 = (UiComposer) obj;
                int flags20 = ((Integer) obj2).intValue();
                if (composer20.changed(1 & flags20, (flags20 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, PanelTexts.extraLabel, composer20, 805306368, 510);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                UiComposer composer21 = (UiComposer) obj;
                int flags21 = ((Integer) obj2).intValue();
                if (composer21.changed(1 & flags21, (flags21 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, SheetTexts.label, composer21, 805306368, 510);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                UiComposer composer22 = (UiComposer) obj;
                int flags22 = ((Integer) obj2).intValue();
                if (composer22.changed(1 & flags22, (flags22 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, TabTexts.label, composer22, 805306368, 510);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                UiComposer composer23 = (UiComposer) obj;
                int flags23 = ((Integer) obj2).intValue();
                if (composer23.changed(1 & flags23, (flags23 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, TabTexts.extraLabel, composer23, 805306368, 510);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                UiComposer composer24 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                ViewScreens.screen(action, composer24, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 24:
                UiComposer composer25 = (UiComposer) obj;
                int flags25 = ((Integer) obj2).intValue();
                if (composer25.changed(1 & flags25, (flags25 & 3) != 2)) {
                    // Kind 24 draws a filled button stretched to full width. Its colours come from
                    // the buttonColor of the ColorSet read from LocalColors.current, with
                    // Palette.contentColor as the second colour.
                    UiModifier modifier = Sizing.fillWidth(fillModifier, 1.0F);
                    Insets padding = ButtonStyles.padding;
                    ButtonColorSet buttonColors = ButtonStyles.colors(((ColorSet) composer25.consume(LocalColors.current)).buttonColor, Palette.contentColor, 0L, 0L, composer25, 12);
                    Buttons.filledButton(this.action, modifier, false, null, buttonColors, null, null, null, UpdateTexts.buttonLabel, composer25, 805306416, 492);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                UiComposer composer26 = (UiComposer) obj;
                int flags26 = ((Integer) obj2).intValue();
                if (composer26.changed(1 & flags26, (flags26 & 3) != 2)) {
                    Insets padding2 = ButtonStyles.padding;
                    // Outlined variant: its colours come from the current ColorSet's borderColor,
                    // it is also full width, and it passes the same 805306416 and 492 as kind 24.
                    ButtonColorSet buttonColors2 = ButtonStyles.outlinedColors(((ColorSet) composer26.consume(LocalColors.current)).borderColor, composer26);
                    UiModifier modifier2 = Sizing.fillWidth(fillModifier, 1.0F);
                    Buttons.outlinedButton(this.action, modifier2, false, null, buttonColors2, null, null, UpdateTexts.outlinedLabel, composer26, 805306416, 492);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                UiComposer composer27 = (UiComposer) obj;
                int flags27 = ((Integer) obj2).intValue();
                if (composer27.changed(1 & flags27, (flags27 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, FormScreens.label, composer27, 805306368, 510);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                UiComposer composer28 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                FormScreens.screen(action, composer28, ChangedFlags.update(1));
                return Unit.INSTANCE;
            case 28:
                UiComposer composer29 = (UiComposer) obj;
                int flags29 = ((Integer) obj2).intValue();
                if (composer29.changed(1 & flags29, (flags29 & 3) != 2)) {
                    Buttons.textButton(this.action, null, false, null, null, null, FormScreens.extraLabel, composer29, 805306368, 510);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                UiComposer composer30 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                // Reached by any kind outside 0 to 28; unlike the other screen kinds it passes
                // ChangedFlags.update(7).
                FormScreens.detailScreen(action, composer30, ChangedFlags.update(7));
                return Unit.INSTANCE;
        }
    }

    /**
     * Only i2 is stored as kind; i is never read.
     */
    public ComposeSlotLambda(int i, int i2, Action0 action) {
        this.kind = i2;
        this.action = action;
    }
}
