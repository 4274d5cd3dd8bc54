package app.callelia;

import com.welrelor.networkhelper.R;

import app.text.StringHelpers;

import functions.Callback2;

import importui.ImportMode;
import importui.ImportUiState;

import kotlin.Unit;

import runtime.ReadableValue;
import runtime.UiComposer;
import runtime.WritableValue;

import app.cell.InfoTextKt;
import app.cell.ThemeValues;
import app.cell.ThemeValuesKey;

/**
 * Text content driven by a state value; kind 0 shows the field description and any other kind
 * shows the plain string.
 */
public final class ImportFieldContent implements Callback2 {
    public final int kind;
    public final ReadableValue state;

    public ImportFieldContent(WritableValue mutableState, int n) {
        this.kind = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        // For kind 0 the state must hold an ImportUiState. For other kinds it must hold a String.
        ReadableValue valueState = this.state;
        switch (this.kind) {
            case 0: {
                UiComposer composer = (UiComposer)paramObject1;
                int n3 = ((Number)paramObject2).intValue();
                // Skips when the changed bits allow it, otherwise renders; both paths reach the
                // single return.
                if (!composer.shouldRender(n3 & 1, (n3 & 3) != 2)) {
                    composer.skipGroup();
                } else {
                    ImportUiState importUiState = (ImportUiState)valueState.getValue();
                    // Every mode that is not NR, not only LTE, gets the LTE description. Each
                    // branch uses its own group key.
                    String writeAndFormat = importUiState.getImportType() != ImportMode.NR ? StringHelpers.writeAndFormat(composer, -529387754, R.string.import_cell_lte_field_desc, composer, false) : StringHelpers.writeAndFormat(composer, -529490953, R.string.import_cell_nr_field_desc, composer, false);
                    InfoTextKt.text(
                            writeAndFormat,
                            null,
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0,
                            null, composer, 0, 0, 0x3FFFE);
                }
                return Unit.INSTANCE;
            }
        }
        UiComposer composer = (UiComposer)paramObject1;
        int n4 = ((Number)paramObject2).intValue();
        if (!composer.shouldRender(n4 & 1, (n4 & 3) != 2)) {
            composer.skipGroup();
            return Unit.INSTANCE;
        }
        String str = (String)valueState.getValue();
        // The label style comes from the theme values provided above this node.
        ThemeValues themeValues = (ThemeValues)composer.consume(ThemeValuesKey.local);
        InfoTextKt.text(str, null,
                0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, themeValues.labelStyle, composer, 0, 0, 0x1FFFE);
        return Unit.INSTANCE;
    }
}
