/*
 * SAX element handler for sheet XML, where kind selects the element it serves. Parse state lives
 * in context.state as a CompositeEntry: starts and ends fill the current cell, column and row
 * indexes, finished rows go to context.listener.onRow and ranges to onRange. Kind 0 collects
 * formula text, 1 builds a cell from r, t and s and sets its value at end, 2 reads a last row from
 * a ref, 3 handles links or ranges, 4 merge ranges; 5 and any other kind start a row, and kind 5
 * also emits it at end.
 */
package xml.sheet;

import an.f_2;

import androidx.navigation.internal.e_2;
import androidx.room.o0_2;

import c9.CellData;
import c9.CellFormula;
import c9.CellStyle;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

import org.xml.sax.Attributes;

import bn.CallbackFactory;

import s9.CellReferences;

import g8.ParseContext;

import h9.ParseState;

import app.tree.CompositeEntry;
import app.tree.ExtendedLeaf;

import schema.Point;
import schema.ParsedPoint;

import wi.MapChecks;

import yj.Relationship;
import yj.Relationships;

import z8.Style;
import z8.Feature;

import c8.Rounding;

public final class CellElementHandler extends ElementHandler {
    /**
     * Fixed at construction and switched on in every callback.
     */
    public final int kind;

    public CellElementHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final void startElement(ParseContext context, Attributes attrs) {
        switch (this.kind) {
        // Starts a fresh buffer that characters fills and endElement turns into the formula.
        case 0:
            ((CompositeEntry) context.state).suffix = new StringBuilder();
            return;
        case 1:
            CompositeEntry sst = (CompositeEntry) context.state;
            String value = attrs.getValue("r");
            // Kept to derive the column when the r attribute is absent.
            Integer previousColumn = sst.columnIndex;
            int columnMarker = CellReferences.marker;
            int column;
            if (value != null) {
                // The column letters after an optional '$' are read as a base-26 number.
                int index = value.charAt(0) == '$' ? 1 : 0;
                int letters = 0;
                for (; index < value.length(); index++) {
                    char ch = value.charAt(index);
                    if (ch == '$' || ch >= '0' && ch <= '9') {
                        break;
                    }
                    // Each letter adds its 1-based position; e.g. "AB": A gives 1, then 1*26+2 =
                    // 28, so the zero-based column is 27.
                    letters = Character.toUpperCase(ch) + letters * 26 - 64;
                }
                // A reference with no letters gives -1.
                column = letters - 1;
            } else {
                // Without r, the column follows the previous one, starting at 0 when there is
                // none.
                column = (previousColumn == null ? Integer.valueOf(-1) : previousColumn).intValue() + 1;
            }
            sst.columnIndex = column;
            String value2 = attrs.getValue("t");
            Style style = Style.STRING;
            // When o0_2.C holds for t the cell type is EMPTY; otherwise it is looked up in
            // Style.BY_CODE.
            Style style2 = o0_2.C(value2) ? Style.EMPTY : (Style) Style.BY_CODE.get(value2);
            sst.cell = new CellData(style2);
            // prefix gathers the cell text, appended by TextContentHandler and read at endElement.
            sst.prefix = new StringBuilder();
            String value3 = attrs.getValue("s");
            // Style index defaults to 0; non-numeric s throws NumberFormatException.
            int parseInt = o0_2.C(value3) ? 0 : Integer.parseInt(value3);
            CellData cellData = sst.cell;
            final int finalIdx = parseInt;
            ExtendedLeaf extendedLeaf = (ExtendedLeaf) context.reader;
            // Styles are cached per index in the reader, so f_2 resolves each index once.
            cellData.style = (CellStyle) extendedLeaf.styles.computeIfAbsent(parseInt, new f_2(extendedLeaf, finalIdx));
            return;
        case 2:
            String value4 = attrs.getValue("ref");
            // Only the part after ':' is used; without a colon indexOf gives -1 and the whole ref
            // is kept.
            String substring = value4.substring(value4.indexOf(":") + 1);
            ParseState merged = context.state;
            int dimensionMarker = CellReferences.marker;
            int lastRow = -1;
            if (substring != null) {
                // The row number is the run of digits at the end of the reference.
                int end;
                for (end = substring.length() - 1; end >= 0; end--) {
                    char digit = substring.charAt(end);
                    if (digit < '0' || digit > '9') {
                        break;
                    }
                }
                // e.g. "A1:D20" keeps "D20", digits "20" give 19, and 20 is stored; no trailing
                // digits makes parseUnsignedInt throw.
                lastRow = Integer.parseUnsignedInt(substring.substring(end + 1)) - 1;
            }
            merged.lastRow = lastRow + 1;
            return;
        case 3:
            String qname2 = attrs.getValue("ref");
            // With a location attribute the ref is reported as a range; otherwise r:id is resolved
            // through the sheet's relationships.
            if (!o0_2.C(qname2)) {
                if (attrs.getValue("location") != null) {
                    ParsedPoint parsed = new ParsedPoint(qname2);
                    context.state.currentRange = parsed;
                    context.listener.onRange(context);
                } else {
                    String value5 = attrs.getValue("r:id");
                    Relationships attributes = ((CompositeEntry) context.state).attributes;
                    // A missing r:id, missing relationships or an unknown id skips the link.
                    if (!(value5 == null || attributes == null)) {
                        Optional.ofNullable((Relationship) attributes.byId.get(value5)).map(new CallbackFactory(27)).ifPresent(new il.f_2(1, qname2, context));
                    }
                }
            }
            return;
        case 4:
            String qname = attrs.getValue("ref");
            if (!o0_2.C(qname)) {
                ParsedPoint parsed2 = new ParsedPoint(qname);
                // The range is set on the state before onRange so the listener reads it from
                // context.
                context.state.currentRange = parsed2;
                context.listener.onRange(context);
            }
            return;
        default:
            CompositeEntry sst3 = (CompositeEntry) context.state;
            String value6 = attrs.getValue("r");
            Integer num = sst3.rowIndex;
            int rowMarker = CellReferences.marker;
            final int targetRow;
            // r is 1-based; without it the row follows the previous one.
            if (value6 != null) {
                targetRow = Integer.parseInt(value6) - 1;
            } else {
                targetRow = (num == null ? Integer.valueOf(-1) : num).intValue() + 1;
            }
            Integer pos = num == null ? Integer.valueOf(-1) : num;
            // Skipped rows are emitted as type-2 rows with no cells; e.g. previous row 2 and r="6"
            // (target 5) emit rows 3 and 4, resetting column and cells each time.
            if (pos.intValue() + 1 < targetRow) {
                pos = num == null ? Integer.valueOf(-1) : num;
                do {
                    pos = Integer.valueOf(pos.intValue() + 1);
                    context.row = new e_2(pos, 2, new LinkedHashMap());
                    context.listener.onRow(context);
                    sst3.columnIndex = null;
                    sst3.cells = new LinkedHashMap();
                } while (pos.intValue() + 1 < targetRow);
            }
            // Stored after gaps are filled, so the cells that follow belong to this row.
            sst3.rowIndex = Integer.valueOf(targetRow);
        }
    }

    @Override
    public void characters(ParseContext context, char[] ch, int start, int length) {
        switch (this.kind) {
        // Only kind 0 collects text here; cell values come through TextContentHandler.
        case 0:
            ((CompositeEntry) context.state).suffix.append(ch, start, length);
        }
    }

    @Override
    public void endElement(ParseContext context) {
        boolean z = true;
        switch (this.kind) {
        case 0:
            CompositeEntry sst = (CompositeEntry) context.state;
            CellFormula sst3 = new CellFormula();
            sst3.text = sst.suffix.toString();
            sst.cell.formula = sst3;
            return;
        case 1:
            CompositeEntry sst4 = (CompositeEntry) context.state;
            CellData sst5 = sst4.cell;
            StringBuilder sb = sst4.prefix;
            String slice = sb.toString();
            // Converts the collected text by the type ordinal set at start: 0 looks up a shared
            // string by index, 1 and 5 keep the text as STRING, 2 and 4 parse a number, 3 reads a
            // boolean.
            switch (sst5.type.ordinal()) {
            case 0:
                if (!o0_2.C(slice)) {
                    sst5.stringValue = context.reader.sharedStrings.getString(Integer.valueOf(slice));
                }
                break;
            case 1:
            case 5:
                sst5.stringValue = slice;
                sst5.type = Style.STRING;
                break;
            case 2:
            case 4:
                if (!o0_2.C(slice)) {
                    sst5.type = Style.NUMBER;
                    sst5.rawNumber = new BigDecimal(slice);
                    // rawNumber keeps the exact text value; numberValue is rounded with
                    // Rounding.mathContext.
                    sst5.numberValue = sst5.rawNumber.round(Rounding.mathContext);
                    break;
                } else {
                    sst5.type = Style.EMPTY;
                    break;
                }
            case 3:
                if (!o0_2.C(slice)) {
                    // Only the text "1" is true; any other non-empty text is false.
                    if (!"1".equals(sb.toString())) {
                        z = false;
                    }
                    sst5.booleanValue = z ? Boolean.TRUE : Boolean.FALSE;
                    break;
                } else {
                    sst5.type = Style.EMPTY;
                    break;
                }
            default:
                // Any other ordinal fails with IllegalStateException.
                throw new IllegalStateException("Cannot set values now");
            }
            // Trimming is optional and runs after conversion, so shared strings are trimmed too.
            if (sst5.stringValue != null && context.settings.options.trimValues) {
                sst5.stringValue = sst5.stringValue.trim();
            }
            if (sst5.type == null) {
                sst5.type = Style.EMPTY;
            }
            // A value left empty downgrades the cell to EMPTY; every cell is then stored under its
            // column, and a repeated column replaces the earlier cell.
            switch (sst5.type.ordinal()) {
            case 0:
            case 1:
            case 5:
                if (o0_2.C(sst5.stringValue)) {
                    sst5.type = Style.EMPTY;
                }
                sst5.row = sst4.rowIndex;
                sst5.column = sst4.columnIndex;
                sst4.cells.put(sst4.columnIndex, sst5);
                return;
            case 3:
                if (sst5.booleanValue == null) {
                    sst5.type = Style.EMPTY;
                }
                sst5.row = sst4.rowIndex;
                sst5.column = sst4.columnIndex;
                sst4.cells.put(sst4.columnIndex, sst5);
                return;
            case 2:
                if (sst5.numberValue == null) {
                    sst5.type = Style.EMPTY;
                }
                sst5.row = sst4.rowIndex;
                sst5.column = sst4.columnIndex;
                sst4.cells.put(sst4.columnIndex, sst5);
                return;
            default:
                sst5.row = sst4.rowIndex;
                sst5.column = sst4.columnIndex;
                sst4.cells.put(sst4.columnIndex, sst5);
                return;
            }
        case 5:
            CompositeEntry sst6 = (CompositeEntry) context.state;
            Map map = sst6.cells;
            int i = MapChecks.marker;
            // 1 when the row holds a cell that is not empty, else 2.
            int rowType = 2;
            if (map != null && !map.isEmpty()) {
                Iterator iterator = sst6.cells.values().iterator();
                while (iterator.hasNext()) {
                    Point cell = (Point) iterator.next();
                    // Points that are not CellData always count as content.
                    if (!(cell instanceof CellData && ((CellData) cell).type == Style.EMPTY)) {
                        rowType = 1;
                        break;
                    }
                }
            }
            context.row = new e_2(sst6.rowIndex, rowType, sst6.cells);
            context.listener.onRow(context);
            // Column and cells are reset so the next row starts fresh.
            sst6.columnIndex = null;
            sst6.cells = new LinkedHashMap();
            return;
        default:
            return;
        }
    }

    @Override
    public boolean accepts(ParseContext context) {
        // Hyperlink and merge handling run only when the reader has the matching feature; other
        // kinds defer to the base.
        switch (this.kind) {
        case 3:
            return context.reader.features.contains(Feature.HYPERLINK);
        case 4:
            return context.reader.features.contains(Feature.MERGE);
        default:
            return super.accepts(context);
        }
    }
}
