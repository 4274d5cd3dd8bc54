/*
 * Step whose work is chosen by kind. Kind 0 reads attribute elements to pick the next sheet to
 * read, using the workbook's port as the index into a sorted sheet list and secure as a flag that
 * no sheet was resolved. Any other kind flushes the pending cells of the current row and marks the
 * rows finished, and it skips the flush when that flag is set.
 */
package steps;

import compare.OrderComparator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

import context.StepContext;
import exceptions.StopReadingException;
import app.profile.model.ProfileExtras;
import app.profile.model.ProfileSettings;
import app.converter.RowProcessor;
import reading.SheetReader;
import records.Attribute;
import records.Element;
import records.Sheet;
import sheets.SheetRef;

public final class SheetIteratorStep extends DefaultStep {

    public final int kind;

    public SheetIteratorStep(int i) {
        this.kind = i;
    }

    @Override
    public final void apply(StepContext ctx, Element item) {
        switch (kind) {
            case 0 -> {
                Attribute attr = (Attribute) item;
                ProfileSettings wb = (ProfileSettings) ctx.workbook;
                // Attribute kind 5 clears the sheet cursor, so the next kind 16 attribute starts
                // again from the first sheet.
                if (attr.kind==5) {
                    wb.port = null;
                    wb.secure = Boolean.FALSE;
                } else if (attr.kind == 16) {
                    // The sheet list is built only once: items are sorted with OrderComparator(6)
                    // and each is numbered by its sorted position.
                    if (wb.sheets == null) {
                        ArrayList<Sheet> items = wb.items;
                        Sheet[] array = new Sheet[items.size()];
                        items.toArray(array);
                        Arrays.sort(array, new OrderComparator(6));
                        ArrayList<SheetRef> list = new ArrayList<>();
                        for (int i = 0; i < array.length; i++) {
                            Sheet item1 = array[i];
                            list.add(new SheetRef(i, item1.name));
                        }
                        wb.sheets = list;
                        // Without autoConnect, reading ends by throwing StopReadingException once
                        // the sheet list exists.
                        if (!wb.autoConnect) {
                            throw new StopReadingException("Just need to get the list of sheets.");
                        }
                    }
                    if (wb.port == null) {
                        wb.port = 0;
                    }
                    // On the first pass port is 0 and selects the first sorted sheet; afterwards
                    // it is advanced by one for the next pass.
                    SheetRef sheet = (SheetRef) wb.sheets.get(wb.port.intValue());
                    SheetRef selected = SheetReader.resolve(sheet, ctx);
                    if (selected != null) {
                        ctx.setCurrentSheet(selected);
                        wb.secure = Boolean.FALSE;
                    } else {
                        // Records that resolve returned null, which the flushing branch checks
                        // before it touches the cells.
                        wb.secure = Boolean.TRUE;
                    }

                    wb.enabled = Boolean.FALSE;
                    wb.port = wb.port+1;
                }
            }
            default -> {
                RowProcessor rows = ctx.rows;
                // Without state there is nothing to flush.
                if (ctx.state != null) {
                    ProfileSettings wb = (ProfileSettings) ctx.workbook;
                    if (Boolean.TRUE.equals(wb.secure)) {
                        // When no sheet was resolved the pending cells are not processed, and the
                        // rows are marked finished only if enabled is TRUE.
                        if (Boolean.TRUE.equals(wb.enabled)) rows.markFinished(ctx);
                        return;
                    }
                    else if (!((ProfileExtras) ctx.state).cells.isEmpty()) {
                        ProfileExtras site = (ProfileExtras) ctx.state;
                        // Leftover cells go out as one batch numbered one past the last row
                        // marker's index, and then the map and mode are reset as after any other
                        // row.
                        ctx.batch = new androidx.navigation.internal.e_2(site.rowIndex.intValue()+1, site.mode, site.cells);
                        rows.processRow(ctx);
                        site.cells = new LinkedHashMap<>();
                        site.mode = 2;
                    }
                    rows.markFinished(ctx);
                }
            }
        }
    }

}
