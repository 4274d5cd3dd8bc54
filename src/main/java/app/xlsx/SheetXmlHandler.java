/*
 * Passes SAX events for a worksheet part to per-element handlers, which are looked up by qualified
 * name in a static table. A start event for an element that is registered and accepted pushes its
 * name onto the children stack of the context's CompositeEntry. Character data goes to the handler
 * of the name on top of that stack, and an accepted end event pops the name, so the stack follows
 * the open handled elements. Each element is registered under its plain, x: and ns2: names.
 */
package app.xlsx;

import java.util.HashMap;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import parsing.ParseContext;
import app.tree.CompositeEntry;
import xml.sheet.CellElementHandler;
import xml.sheet.ElementHandler;
import xml.sheet.TextContentHandler;
import support.ClassInit;

public final class SheetXmlHandler extends DefaultHandler {

   public final ParseContext context;
   /**
    * Shared by all instances; one handler object serves all three spellings of a name, and t and v
    * each get their own TextContentHandler.
    */
   public static final HashMap HANDLERS = new HashMap(64);


   static {
      ClassInit.forClass(SheetXmlHandler.class);
      CellElementHandler formulaHandler = new CellElementHandler(0);
      HANDLERS.put("f", formulaHandler);
      HANDLERS.put("x:f", formulaHandler);
      HANDLERS.put("ns2:f", formulaHandler);
      TextContentHandler textHandler = new TextContentHandler();
      HANDLERS.put("t", textHandler);
      HANDLERS.put("x:t", textHandler);
      HANDLERS.put("ns2:t", textHandler);
      CellElementHandler cellHandler = new CellElementHandler(1);
      HANDLERS.put("c", cellHandler);
      HANDLERS.put("x:c", cellHandler);
      HANDLERS.put("ns2:c", cellHandler);
      TextContentHandler valueHandler = new TextContentHandler();
      HANDLERS.put("v", valueHandler);
      HANDLERS.put("x:v", valueHandler);
      HANDLERS.put("ns2:v", valueHandler);
      CellElementHandler dimensionHandler = new CellElementHandler(2);
      HANDLERS.put("dimension", dimensionHandler);
      HANDLERS.put("x:dimension", dimensionHandler);
      HANDLERS.put("ns2:dimension", dimensionHandler);
      CellElementHandler hyperlinkHandler = new CellElementHandler(3);
      HANDLERS.put("hyperlink", hyperlinkHandler);
      HANDLERS.put("x:hyperlink", hyperlinkHandler);
      HANDLERS.put("ns2:hyperlink", hyperlinkHandler);
      CellElementHandler mergeCellHandler = new CellElementHandler(4);
      HANDLERS.put("mergeCell", mergeCellHandler);
      HANDLERS.put("x:mergeCell", mergeCellHandler);
      HANDLERS.put("ns2:mergeCell", mergeCellHandler);
      CellElementHandler rowHandler = new CellElementHandler(5);
      HANDLERS.put("row", rowHandler);
      HANDLERS.put("x:row", rowHandler);
      HANDLERS.put("ns2:row", rowHandler);
   }

   public SheetXmlHandler(ParseContext context) {
      this.context = context;
   }

   public void characters(char[] chars, int start, int length) {
      // context.entry must be a CompositeEntry; only the innermost handled element receives text,
      // and it must also pass accepts.
      String tag = (String)((CompositeEntry)this.context.entry).children.peek();
      if (tag != null) {
         ElementHandler handler = (ElementHandler)HANDLERS.get(tag);
         if (handler != null) {
            ParseContext checkContext = this.context;
            if (handler.accepts(checkContext)) {
               ParseContext handlerContext = this.context;
               handler.characters(handlerContext, chars, start, length);
            }
         }
      }

   }

   public void endElement(String uri, String localName, String qName) {
      ElementHandler handler = (ElementHandler)HANDLERS.get(qName);
      if (handler != null) {
         ParseContext checkContext = this.context;
         if (handler.accepts(checkContext)) {
            ParseContext handlerContext = this.context;
            // The handler runs while its name is still on top of the stack. The pop happens only
            // if accepts is true again, so accepts must give the same answer at start and end to
            // keep pushes and pops in step.
            handler.endElement(handlerContext);
            ((CompositeEntry)this.context.entry).children.pop();
         }
      }

   }

   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      ElementHandler handler = (ElementHandler)HANDLERS.get(qName);
      if (handler != null) {
         ParseContext checkContext = this.context;
         if (handler.accepts(checkContext)) {
            ((CompositeEntry)this.context.entry).children.push(qName);
            ParseContext handlerContext = this.context;
            handler.startElement(handlerContext, attributes);
         }
      }

   }
}
