/*
 * Static configuration for reading sheets: an unmodifiable set of the two relationship types that
 * count as sheets, and a class logger. Each instance also holds a mutable source part.
 */
package app.workbook;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import packaging.Part;

import relations.RelationKind;

import support.Logger;
import support.Loggers;

public final class SheetSource {
    // Relationship types whose targets are read as sheets.
    public static final Set<String> sheetTypes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            RelationKind.SHEET.relationType,
            RelationKind.OTHER_SHEET.relationType)));
    public static final Logger logger = Loggers.getLogger(SheetSource.class);
    public Part source;
}
