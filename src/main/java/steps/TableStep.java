/*
 * Step that dispatches on kind to collect cells of the current row into the shared ProfileExtras
 * state and to record sheets on the ProfileSettings workbook. Cells are kept in state.cells keyed
 * by column; a row marker hands them, with the row index and mode, to the row processor as one
 * batch and then starts a fresh map. Kinds 1, 4, 6, 7, 8, 9, 11, 12 and any unlisted value throw
 * ClassCastException, as does kind 5 when state is set. accepts gates kinds 4, 8 and 9 on workbook
 * features.
 */
package steps;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Locale;

import cells.CellData;
import cells.DataFormat;
import context.StepContext;
import enums.Feature;
import enums.Style;
import formats.Formats;
import formats.Rounding;
import handler.StepHandler;
import app.profile.model.ProfileExtras;
import app.profile.model.ProfileSettings;
import markers.ColumnMarker;
import markers.RowMarker;
import model.Workbook;
import records.Element;
import records.NumericCell;
import records.Row;
import records.Sheet;
import schema.Point;

public final class TableStep extends DefaultStep implements StepHandler {

    public final int kind;

    public TableStep(int i) {
        this.kind = i;
    }

    @Override
    public final void apply(StepContext ctx, Element item) {
        switch (kind) {
            case 0 -> { //Row
                Row row = (Row) item;
                ProfileExtras state = (ProfileExtras) ctx.state;
                Point cell = new CellData(Style.EMPTY);
                // xValue holds the row and yValue the column, as in every cell built here.
                cell.xValue = row.row;
                cell.yValue = row.column;
                // The row's column gets an empty cell at its position, replacing any cell already
                // stored there.
                state.cells.put(row.column, cell);
            }
            case 1 -> {
                throw new ClassCastException();
            }
            case 2 -> { //Sheet
                Sheet sheet = (Sheet) item;
                ProfileSettings wb = (ProfileSettings) ctx.workbook;
                // Sheets are kept in arrival order; SheetIteratorStep sorts them when it builds
                // the sheet list.
                wb.items.add(sheet);
            }
            case 3 -> {
                ProfileExtras state = (ProfileExtras) ctx.state;
                if (item instanceof RowMarker row) {
                    // The index is kept so that the final flush in SheetIteratorStep can number
                    // leftover cells as index+1.
                    state.rowIndex = row.index;
                    ctx.batch = new androidx.navigation.internal.e_2(row.index, state.mode, state.cells);
                    ctx.rows.processRow(ctx);
                    // clean-up after the row
                    state.cells = new LinkedHashMap<>();
                    state.mode = 2;
                } else if (item instanceof ColumnMarker cell) {
                    // create a dummy cell to prepare the position of current cell
                    Point placeholder = new CellData(Style.EMPTY);
                    placeholder.xValue = cell.row;
                    placeholder.yValue = cell.column;
                    // putIfAbsent keeps any cell already stored for that column, unlike the Row
                    // case, which overwrites it.
                    state.cells.putIfAbsent(cell.column, placeholder);
                }
            }
            case 4 -> { //Hyperlink
                throw new ClassCastException();
            }
            case 5 -> {
                // Kind 5 does nothing when state is null.
                if (ctx.state != null) {
                    throw new ClassCastException();
                }
            }
            case 6 -> {
                throw new ClassCastException();
            }
            case 7 -> {
                throw new ClassCastException();
            }
            case 8 -> { //Merge
                throw new ClassCastException();
            }
            case 9 -> { //Comment
                throw new ClassCastException();
            }
            case 10 -> { //Number
                Workbook wb = ctx.workbook;
                NumericCell numericCell = (NumericCell) item;
                // BigDecimal.valueOf goes through the double's canonical string form, so 0.1
                // becomes 0.1 rather than its binary expansion.
                BigDecimal raw = BigDecimal.valueOf(numericCell.value);

                CellData dest = new CellData();
                if (raw == null) throw new IllegalArgumentException("DoubleValue can not be null");
                dest.type = Style.NUMBER;
                dest.value = raw;
                dest.xValue = numericCell.row;
                dest.yValue = numericCell.column;
                // raw keeps the unrounded number, while value is replaced on the next line by the
                // rounded one.
                dest.raw = raw;
                dest.value = raw.round(Rounding.MATH_CONTEXT);// let's limit the number's precision

                // The resolved format index is narrowed to short and later selects a label from
                // the format table.
                short shortNumber = (short) ((ProfileSettings) wb).group.resolve(numericCell);
                DataFormat text = new DataFormat();
                text.index = shortNumber;
                ((ProfileSettings) wb).group.resolve(numericCell);
                Locale locale = ctx.state.options.locale;
                // A locale whose country matches the US country selects Formats.US; a null locale
                // or any other country selects Formats.DEFAULT.
                String[] formats = locale == null ?
                    Formats.DEFAULT :
                    (Locale.US.getCountry().equals(locale.getCountry()) ? Formats.US : Formats.DEFAULT);
                // An index outside the table, such as -1 or a value equal to the table length,
                // leaves the label null.
                text.label = 0 <= shortNumber && shortNumber < formats.length ? formats[shortNumber] : null;
                dest.text = text;

                ProfileExtras state = (ProfileExtras) ctx.state;
                // The number cell is stored under its column, and mode 1 is set after it.
                state.cells.put((int) numericCell.column, dest);
                state.mode = 1;
            }
            case 11 -> {
                throw new ClassCastException();
            }
            case 12 -> {
                throw new ClassCastException();
            }
            default -> {
                throw new ClassCastException();
            }
        }
    }

    @Override
    public boolean accepts(StepContext ctx) {
        // All other kinds fall back to DefaultStep, which accepts every context.
        return switch (kind) {
            case 4 -> ctx.workbook.features.contains(Feature.HYPERLINK);
            case 8 -> ctx.workbook.features.contains(Feature.MERGE);
            case 9 -> ctx.workbook.features.contains(Feature.COMMENT);
            default -> super.accepts(ctx);
        };
    }

}
