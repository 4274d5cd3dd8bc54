/*
 * SAX handler that collects one SheetInfo per qualifying sheet element, in document order. Element
 * and attribute local names are matched case-insensitively.
 */
package app.workbook;

import java.util.LinkedList;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class SheetListHandler extends DefaultHandler {
    public final LinkedList<SheetInfo> sheets = new LinkedList<>();

    /**
     * Records a sheet element once both its name and id attributes have been seen.
     */
    @Override
    public final void startElement(String namespaceURI, String localName, String qName,
                                   Attributes atts) {
        if (localName.equalsIgnoreCase("sheet")) {
            String name = null;
            String sheetId = null;

            for (int i = 0; i < atts.getLength(); ++i) {
                String attName = atts.getLocalName(i);
                if (attName.equalsIgnoreCase("name")) {
                    name = atts.getValue(i);
                } else if (attName.equalsIgnoreCase("id")) {
                    sheetId = atts.getValue(i);
                }

                // The check runs after each attribute, so a sheet element lacking either attribute
                // adds nothing. Attributes after the pair completes are not read; for example, a
                // second name after the id is ignored.
                if (name != null && sheetId != null) {
                    SheetInfo si = new SheetInfo(sheetId, name);
                    this.sheets.add(si);
                    break;
                }
            }
        }
    }
}
