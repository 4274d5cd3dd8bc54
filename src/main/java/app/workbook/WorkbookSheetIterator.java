package app.workbook;

import androidx.fragment.app.b0_2;

import errors.LibraryException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import packaging.PackageContainer;
import packaging.Part;
import packaging.PartNames;
import packaging.Relationship;

import support.XmlReaders;

/**
 * Yields one stream per listed sheet, in the order the workbook XML lists them.
 */
public final class WorkbookSheetIterator
        implements Iterator<InputStream> {
    public final Iterator<SheetInfo> sheetIterator;
    public final HashMap<String, Part> sheetReaders;
    public SheetInfo currentSheet;

    /**
     * Create an iterator to return InputStreams for all the sheets in the workbook.
     */
    public WorkbookSheetIterator(Part workbook) {
        try {
            sheetReaders = new HashMap<>();
            PackageContainer xlReader = workbook.container;
            for (Relationship rel : workbook.getRelationships(null)) {
                // Only relationships whose type is in SheetSource.sheetTypes are kept, keyed by
                // relationship id.
                if (SheetSource.sheetTypes.contains(rel.relationshipType)) {
                    // A repeated relationship id replaces the part stored earlier for that id.
                    sheetReaders.put(rel.id,
                            xlReader.getPart(
                                    PartNames.createPartName(rel.getTargetUri()))
                    );
                }
            }

            // Build the initial sheet iterator
            sheetIterator = parseSheets(workbook);
        } catch (LibraryException e) {
            // Library failures are wrapped in b0_2, so the constructor declares no checked
            // exceptions.
            throw new b0_2(e);
        }
    }

    /**
     * Returns true if there more sheets and next() returns non-null.
     */
    @Override
    public final boolean hasNext() {
        return sheetIterator.hasNext();
    }

    /**
     * Returns an {@link InputStream InputSteam} for the next sheets worksheet part.
     *
     * @return an {@link InputStream InputSteam} for the next sheet.
     */
    @Override
    public final InputStream next() {
        // currentSheet is set before the stream opens, so it names the sheet even if opening
        // fails.
        currentSheet = sheetIterator.next();
        try {
            // The sheet's id must match a relationship id collected in the constructor.
            return
                    sheetReaders.get(currentSheet.sheetId).getInputStream();
        } catch (IOException e) {
            throw new b0_2(e);
        }
    }

    /**
     * Method not supported
     */
    @Override
    public final void remove() {
        // Removal always throws; the sheet list cannot be changed through this iterator.
        throw new IllegalStateException("Not supported");
    }

    /**
     * Returns the sheets with a non-empty id, in the original document order
     */
    public static Iterator<SheetInfo> parseSheets(Part wbPart) {
        try {
            // Parse the xml to extract the sheet names
            SheetListHandler handler = new SheetListHandler();

            // Create parser
            XMLReader xmlReader;
            try {
                xmlReader = XmlReaders.newReader();
            } catch (ParserConfigurationException | SAXException e) {
                throw new b0_2(e);
            }
            xmlReader.setContentHandler(handler);

            // Parse
            try {
                xmlReader.parse(new InputSource(wbPart.getInputStream()));
            } catch (SAXException e) {
                throw new b0_2(e);
            }

            ArrayList<SheetInfo> filteredSheets = new ArrayList<>();
            for (SheetInfo sheet : Collections.unmodifiableList(handler.sheets)) {
                // Sheets with an empty id are dropped; the handler already skips sheets lacking an
                // id or a name.
                if (sheet.sheetId.length() > 0) {
                    filteredSheets.add(sheet);
                }
            }

            return filteredSheets.iterator();
        } catch (Throwable thrown) {
            // Any failure, checked or not, propagates unchanged, including the b0_2 wrappers
            // thrown above.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any failure unchanged without declaring checked exceptions.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
