/*
 * Supplies two composable text bodies behind one Function2, picked by kind. Each reads its content
 * from the shared State, so recomposition follows changes to that state. Kind 0 shows a field
 * description chosen from the import mode in an ImportUiState. Any other kind shows the state's
 * String in the theme's small label style.
 */
package app.callelia;

import com.welrelor.networkhelper.R;

import dj.g_2;

import kotlin.jvm.functions.Function2;

import importui.ImportMode;
import importui.ImportUiState;

import kotlin.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import app.cell.ob;

public final class ImportFieldContent implements Function2 {
    public final int kind;
    public final State state;

    /**
     * The int picks the branch: 0 for the import description, anything else for the plain label.
     * The State must therefore hold an ImportUiState or a String to match the casts in invoke.
     */
    public ImportFieldContent(State mutableState, int n) {
        this.kind = n;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object paramObject1, Object paramObject2) {
        State valueState = this.state;
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)paramObject1;
                int n3 = ((Number)paramObject2).intValue();
                // Skips the group when no inputs changed and the composer allows skipping.
                if ((n3 & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ImportUiState importUiState = (ImportUiState)valueState.getValue();
                    // Only ImportMode.NR selects the NR description; every other mode, LTE
                    // included, gets the LTE text. Each branch passes its own group key alongside
                    // its string resource.
                    String writeAndFormat = importUiState.getImportType() != ImportMode.NR ? g_2.h(composer, -529387754, R.string.import_cell_lte_field_desc, composer, false) : g_2.h(composer, -529490953, R.string.import_cell_nr_field_desc, composer, false);
                    ob.d(
                            writeAndFormat,
                            null,
                            0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0,
                            0,
                            null, composer, 0, 0, 0x3FFFE);
                }
                return Unit.INSTANCE;
            }
        }
        // Reached for any kind other than 0; a State holding a non-String value would fail the
        // cast below.
        Composer composer = (Composer)paramObject1;
        int n4 = ((Number)paramObject2).intValue();
        if ((n4 & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        String str = (String)valueState.getValue();
        // Reads typography from the composition local, so the label follows the current theme.
        Typography themeValues = composer.consume(TypographyKt.getLocalTypography());
        ob.d(str, null,
                0L, 0L, null, null, null, 0L, null, 0L, 0, false, 0, 0, themeValues.getLabelSmall(), composer, 0, 0, 0x1FFFE);
        return Unit.INSTANCE;
    }
}
