/*
 * Supplies composable content as a two-argument Kotlin function. Each instance holds a fixed
 * screen index. On invoke it casts the first argument to a Composer and the second to an Integer
 * change mask, then emits the UI for that index. Most indices emit a single InfoTextKt.Text label,
 * either a literal or a string resource looked up through StringResources with the same composer.
 * Index 10 delegates to FontSizeUi.UsageSummary, indices 24 and 25 build row and column layout
 * nodes by hand with the composer's node sequence, and index 28 routes to a private helper. The
 * final screen field is the only state, so an instance always draws the same section.
 */
package app.hotspot3;

import app.cell.InfoTextKt;
import androidx.compose.material3.ColorScheme;
import app.cell.TextSizeLocal;
import androidx.compose.material3.Typography;
import app.cell.ThemeValuesKey;

import com.welrelor.networkhelper.R;

import app.fontsize.FontSizeUi;

import font.ColorValues;

import kotlin.jvm.functions.Function2;

import helpers.HashCombiner;

import kotlin.Unit;

import layout.Arrangements;
import layout.ColumnLayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import layout.PaddingKt;
import layout.RowLayoutKt;
import layout.SpacingKt;

import node.ComposeNodeSetters;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;

import resources.StringResources;

import androidx.compose.runtime.Composer;
import runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.text.TextStyle;

import ui.Alignment;
import ui.FillModifier;
import androidx.compose.ui.Modifier;
import ui.ModifierKt;

// Renders one screen section; `screen` selects which one.
public final class ScreenContentLambda implements Function2 {
   /**
    * Sets screen to 10 whatever the argument, so every invoke on an instance built this way takes
    * the FontSizeUi.UsageSummary branch.
    */
   public ScreenContentLambda(int i) {
      this.screen = 10;
   }

   /**
    * The byte is not read and only the second argument sets screen. Values outside 0 to 28 fall to
    * the default branch, which emits nothing.
    */
   public ScreenContentLambda(byte b, int screen) {
      this.screen = screen;
   }

   /**
    * Branch selector read on every invoke. Because it is final, an instance renders the same
    * section each time it is composed.
    */
   public final int screen;

   /**
    * Called only from case 28 of invoke and shaped like the text cases. It casts obj to Composer
    * and unboxes obj2, so a null obj2 throws NullPointerException during unboxing.
    */
   private Object showWifiDialogBody(Object obj, Object obj2) {
      Composer composer = (Composer) obj;
      int intValue = (Integer) obj2;
      // The guard receives the low bit of the change mask and whether its two low bits differ from
      // 2. For example, obj2 = 2 gives 0 and false, while obj2 = 3 gives 1 and true. When the
      // guard returns false, no label is emitted.
      if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
         InfoTextKt.Text(StringResources.stringResource(R.string.radar_wifi_dialog_body, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
      } else {
         // Skipping to the group end keeps the composer's position consistent on a pass where this
         // content emits nothing.
         composer.skipToGroupEnd();
      }
      return Unit.INSTANCE;
   }

   /**
    * Casts obj to Composer and, in every case except 10, unboxes p2 as the change mask, so a null
    * p2 throws NullPointerException there. Every branch, including the helper, returns
    * Unit.INSTANCE, since the Function2 contract needs a return value.
    */
   @Override
   public Object invoke(Object obj, Object p2) {
      // Each case is self-contained. Adding a section means adding a case and constructing
      // instances with that index through the two-argument constructor.
      switch (this.screen) {
         case 0: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            // Same guard pattern as every text case: when the guard returns false, skipToGroupEnd
            // runs instead of emission.
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Resource strings are looked up through StringResources with this composer each
               // time the case runs, not cached in the instance. Every optional Text parameter is
               // left at null or zero.
               InfoTextKt.Text(StringResources.stringResource(R.string.hotspot_country_search_hint, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 1: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Literal labels pass 6 in the first flags slot, where resource-backed labels pass
               // 0. Keep that pairing if a literal is swapped for a resource or the reverse.
               InfoTextKt.Text("SSID", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 2: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Password label, built the same way as the other resource labels, with only the
               // resource id differing.
               InfoTextKt.Text(StringResources.stringResource(R.string.hotspot_password_label, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 3: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Cases 3 and 4 label the visible and hidden SSID choices from two separate
               // resources.
               InfoTextKt.Text(StringResources.stringResource(R.string.hotspot_visible, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 4: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.hotspot_hidden_ssid, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 5: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Cases 5 to 8 are fixed band labels that are not localized, and each passes the
               // literal flag value 6.
               InfoTextKt.Text("2.4G", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 6: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text("5G", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 7: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text("6G", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 8: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text("60G", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 9: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // QR title label; like the others, it emits only the text node, with no layout
               // around it.
               InfoTextKt.Text(StringResources.stringResource(R.string.hotspot_qr_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 10: {
            Composer composer = (Composer) obj;
            // This is the only case that never reads p2. No guard or skipToGroupEnd runs here; the
            // value from updateChangedFlags(1) is passed on, and whatever UsageSummary does with
            // it governs skipping.
            FontSizeUi.UsageSummary(ComposerKt.updateChangedFlags(1), composer);
            return Unit.INSTANCE;
         }
         case 11: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Cases 11 to 23 are the iperf form labels. Cases 12 and 13 are protocol literals
               // and the rest are resource strings.
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_server_host_label, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 12: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // The protocol names are fixed strings, so they pass the literal flag value 6 like
               // the band labels.
               InfoTextKt.Text("TCP", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 13: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text("UDP", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 14: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Duration label. Cases 14 to 23 differ only in the resource id, so a new iperf
               // field label can copy any one of them.
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_duration, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 15: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_parallel, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 16: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_udp_bandwidth, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 17: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_udp_length, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 18: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_omit, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 19: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_mss, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 20: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_tos_dscp, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 21: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_bind_address, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 22: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_extra_args, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 23: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               InfoTextKt.Text(StringResources.stringResource(R.string.iperf_port, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 24: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Builds a single row that spaces children 8 apart and centers them vertically. The
               // trailing 54 is passed unchanged to rowMeasurePolicy.
               androidx.compose.ui.Alignment.Vertical centerVertically = Alignment.centerVertically;
               MeasurePolicy rowPolicy = RowLayoutKt.rowMeasurePolicy(Arrangements.spacedBy(8), centerVertically, composer, 54);
               // Long.hashCode folds the 64-bit value into an int by XORing its high and low 32
               // bits, which yields the key hash set on the node below.
               int hash = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               // The composition locals are captured before the node starts, so the node receives
               // the ones in effect at this point.
               CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
               // The fill modifier is materialized against the composer before it is set on the
               // node.
               Modifier rowModifier = ModifierKt.materialize(composer, FillModifier.instance);
               Function0 factory = ComposeNodeSetters.factory;
               // Opens the layout node. Every startReusableNode here needs a matching endNode, or
               // the composer's node nesting goes out of step.
               composer.startReusableNode();
               // While the composer is inserting, a new node is built from the factory. On later
               // passes the existing node is reused and only updated by the setters below.
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               // Setters run in a fixed order: measure policy, locals, key hash set then checked,
               // then modifier. Each updateNode call gets the value and its setter.
               ComposerKt.updateNode(composer, rowPolicy, ComposeNodeSetters.setMeasurePolicy);
               ComposerKt.updateNode(composer, locals, ComposeNodeSetters.setLocals);
               ComposerKt.setKeyHash(composer, hash, ComposeNodeSetters.setKeyHash);
               ComposerKt.applySetter(composer, ComposeNodeSetters.checkKeyHash);
               ComposerKt.updateNode(composer, rowModifier, ComposeNodeSetters.setModifier);
               // The compass title is the row's only child, emitted between the node's start and
               // its endNode.
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               composer.endNode();
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 25: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Outer container: a column with top arrangement and horizontally centered
               // children, holding the welcome text, intro, steps and ready line.
               Arrangement.Vertical top = Arrangements.top;
               androidx.compose.ui.Alignment.Horizontal centerHorizontally = Alignment.centerHorizontally;
               MeasurePolicy columnPolicy = ColumnLayoutKt.columnMeasurePolicy(top, centerHorizontally, composer, 0);
               int hash = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
               // Serves as the base for every child modifier below, so each spacer and row starts
               // from the fill modifier.
               Modifier modifier = FillModifier.instance;
               Modifier columnModifier = ModifierKt.materialize(composer, modifier);
               Function0 factory = ComposeNodeSetters.factory;
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               // The setters are pulled into locals once and reused for all six nodes this case
               // emits: the outer column, the steps column and four step rows.
               Function2 setMeasurePolicy = ComposeNodeSetters.setMeasurePolicy;
               ComposerKt.updateNode(composer, columnPolicy, setMeasurePolicy);
               Function2 setLocals = ComposeNodeSetters.setLocals;
               ComposerKt.updateNode(composer, locals, setLocals);
               // The outer column sets and checks its hash through two separate calls. The nested
               // nodes below pass their hash and both setters through HashCombiner.updateKeyHash
               // instead.
               Integer boxedHash = hash;
               Function2 setKeyHash = ComposeNodeSetters.setKeyHash;
               ComposerKt.setKeyHash(composer, boxedHash, setKeyHash);
               Function1 checkKeyHash = ComposeNodeSetters.checkKeyHash;
               ComposerKt.applySetter(composer, checkKeyHash);
               Function2 setModifier = ComposeNodeSetters.setModifier;
               ComposerKt.updateNode(composer, columnModifier, setModifier);
               // The welcome line passes ColorValues.emphasis in the sixth argument slot, with
               // flags 1572864 and mask 262078 in place of 0 and 262142. Change these together
               // with that argument.
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_welcome, composer), null, 0L, 0L, null, ColorValues.emphasis, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 1572864, 0, 262078);
               // f = 8 is used for every spacer height, every spacer width and the steps indent in
               // this case.
               float f = 8;
               // Vertical gap between the welcome line and the intro. The same gap follows the
               // intro and the steps column.
               SpacingKt.spacer(composer, PaddingKt.height(modifier, f));
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_intro, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               SpacingKt.spacer(composer, PaddingKt.height(modifier, f));
               // The steps are indented by f on the first edge value only; the other three edge
               // values are 0.
               Modifier stepsPadding = SpacingKt.padding(modifier, f, 0.0F, 0.0F, 0.0F, 14);
               // Inner column that spaces its four step rows 4 apart and centers them
               // horizontally.
               MeasurePolicy stepsPolicy = ColumnLayoutKt.columnMeasurePolicy(Arrangements.spacedBy(4), centerHorizontally, composer, 6);
               int hash2 = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals2 = composer.getCurrentCompositionLocalMap();
               Modifier stepsModifier = ModifierKt.materialize(composer, stepsPadding);
               // Second-level node, the steps column. It closes at the second of the two
               // consecutive endNode calls further down.
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               ComposerKt.updateNode(composer, stepsPolicy, setMeasurePolicy);
               ComposerKt.updateNode(composer, locals2, setLocals);
               HashCombiner.updateKeyHash(hash2, composer, setKeyHash, composer, checkKeyHash);
               ComposerKt.updateNode(composer, stepsModifier, setModifier);
               androidx.compose.ui.Alignment.Vertical centerVertically = Alignment.centerVertically;
               Arrangement.Horizontal start = Arrangements.start;

               // Each step row holds a marker literal, an 8-wide spacer and the step resource,
               // arranged from the start and centered vertically.
               MeasurePolicy rowPolicy = RowLayoutKt.rowMeasurePolicy(start, centerVertically, composer, 48);
               int hash3 = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals3 = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier = ModifierKt.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               ComposerKt.updateNode(composer, rowPolicy, setMeasurePolicy);
               ComposerKt.updateNode(composer, locals3, setLocals);
               HashCombiner.updateKeyHash(hash3, composer, setKeyHash, composer, checkKeyHash);
               ComposerKt.updateNode(composer, rowModifier, setModifier);
               // The step marker literals pass the flag value 6, like the other fixed strings.
               InfoTextKt.Text("1\ufe0f\u20e3", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               SpacingKt.spacer(composer, PaddingKt.width(modifier, f));
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_step_hold, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               // Closes the first step row; the next row opens as its sibling inside the steps
               // column.
               composer.endNode();

               // Second step row, using the same node sequence as the first with its own hash,
               // locals and materialized modifier.
               MeasurePolicy rowPolicy2 = RowLayoutKt.rowMeasurePolicy(start, centerVertically, composer, 48);
               int hash4 = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals4 = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier2 = ModifierKt.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               ComposerKt.updateNode(composer, rowPolicy2, setMeasurePolicy);
               ComposerKt.updateNode(composer, locals4, setLocals);
               HashCombiner.updateKeyHash(hash4, composer, setKeyHash, composer, checkKeyHash);
               ComposerKt.updateNode(composer, rowModifier2, setModifier);
               InfoTextKt.Text("2\ufe0f\u20e3", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               SpacingKt.spacer(composer, PaddingKt.width(modifier, f));
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_step_eight, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               composer.endNode();

               // Third step row, built the same way; only the marker and the resource id change.
               MeasurePolicy rowPolicy3 = RowLayoutKt.rowMeasurePolicy(start, centerVertically, composer, 48);
               int hash5 = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals5 = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier3 = ModifierKt.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               ComposerKt.updateNode(composer, rowPolicy3, setMeasurePolicy);
               ComposerKt.updateNode(composer, locals5, setLocals);
               HashCombiner.updateKeyHash(hash5, composer, setKeyHash, composer, checkKeyHash);
               ComposerKt.updateNode(composer, rowModifier3, setModifier);
               InfoTextKt.Text("3\ufe0f\u20e3", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               SpacingKt.spacer(composer, PaddingKt.width(modifier, f));
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_step_metal, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               composer.endNode();

               // Fourth and last step row. Its endNode is followed directly by the one that closes
               // the steps column.
               MeasurePolicy rowPolicy4 = RowLayoutKt.rowMeasurePolicy(start, centerVertically, composer, 48);
               int hash6 = Long.hashCode(g1.ComposerNamesKt.getT(composer));
               CompositionLocalMap locals6 = composer.getCurrentCompositionLocalMap();
               Modifier rowModifier4 = ModifierKt.materialize(composer, modifier);
               composer.startReusableNode();
               if (composer.getInserting()) {
                  composer.createNode(factory);
               } else {
                  composer.useNode();
               }
               ComposerKt.updateNode(composer, rowPolicy4, setMeasurePolicy);
               ComposerKt.updateNode(composer, locals6, setLocals);
               HashCombiner.updateKeyHash(hash6, composer, setKeyHash, composer, checkKeyHash);
               ComposerKt.updateNode(composer, rowModifier4, setModifier);
               InfoTextKt.Text("4\ufe0f\u20e3", null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 262142);
               SpacingKt.spacer(composer, PaddingKt.width(modifier, f));
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_compass_step_field, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
               // The first endNode closes the fourth row and the next closes the steps column.
               // Dropping either would place every later child under the wrong parent.
               composer.endNode();
               composer.endNode();
               // This spacer and the ready text are children of the outer column and come after
               // the steps column.
               SpacingKt.spacer(composer, PaddingKt.height(modifier, f));
               String readyText = StringResources.stringResource(R.string.radar_compass_ready, composer);
               // The value consumed from ThemeValuesKey.local is cast to Typography, so a
               // different value type there throws ClassCastException. Its titleMedium is used as
               // the text style.
               TextStyle titleStyle = ((Typography) composer.consume(ThemeValuesKey.local)).getTitleMedium();
               // The color comes from the ColorScheme stored under TextSizeLocal.local, passed
               // through K1_2Kt.getA. The style argument is the titleMedium read just above.
               InfoTextKt.Text(readyText, null, app.cell.K1_2Kt.getA((ColorScheme) composer.consume(TextSizeLocal.local)), 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 0, 0, 131066);
               // Closes the outer column opened at the start of this case, which balances the six
               // node starts with six endNode calls.
               composer.endNode();
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 26: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // The scenario name reads titleMedium from the same Typography local and passes it
               // as the style argument, so its mask differs from the plain labels.
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_scenario_name, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(ThemeValuesKey.local)).getTitleMedium(), composer, 0, 0, 131070);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 27: {
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               // Title of the radar Wi-Fi dialog; the body of the same dialog is produced by case
               // 28.
               InfoTextKt.Text(StringResources.stringResource(R.string.radar_wifi_dialog_title, composer), null, 0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
         case 28:
            // Hands the raw arguments to showWifiDialogBody, which does its own casts and guard.
            return showWifiDialogBody(obj, p2);
         default: {
            // Indices outside 0 to 28, including negative ones, emit nothing. The guard still
            // runs, and when it returns false the group is skipped so composition stays balanced.
            Composer composer = (Composer) obj;
            int intValue = (Integer) p2;
            if (!g1.ComposerNamesKt.S(composer, intValue & 1, (intValue & 3) != 2)) {
               composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
         }
      }
   }
}
