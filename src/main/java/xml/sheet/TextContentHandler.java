/*
 * Appends element text to the current state's prefix buffer, which CellElementHandler reads as the
 * cell value at end.
 */
package xml.sheet;

import g8.ParseContext;

import app.tree.CompositeEntry;

public final class TextContentHandler extends ElementHandler {
    @Override
    public final void characters(ParseContext context, char[] ch, int start, int length) {
        ((CompositeEntry) context.state).prefix.append(ch, start, length);
    }
}
