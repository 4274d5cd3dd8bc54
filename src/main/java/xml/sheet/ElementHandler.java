/*
 * Base for per-element SAX callbacks; every hook is a no-op and accepts returns true, so
 * subclasses override only what they need.
 */
package xml.sheet;

import org.xml.sax.Attributes;

import g8.ParseContext;

public abstract class ElementHandler {
    public boolean accepts(ParseContext context) {
        return true;
    }

    public void startElement(ParseContext context, Attributes attrs) {

    }

    public void characters(ParseContext context, char[] ch, int start, int length) {

    }

    public void endElement(ParseContext context) {

    }
}
