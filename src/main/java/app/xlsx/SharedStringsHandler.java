/*
 * SAX handler for an XLSX shared-strings part. It gathers each si item's text from its t elements,
 * drops text inside rPh elements, decodes _xHHHH_ escapes, and passes one string per item to the
 * callback. Character data is buffered in tText until its t closes and is then appended to siText,
 * so the three callbacks must arrive in SAX document order. Element names are matched in plain, x:
 * and ns2: spellings.
 */
package app.xlsx;

import reading.StringCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public final class SharedStringsHandler extends DefaultHandler {

   public static final Pattern ESCAPE_PATTERN = Pattern.compile("_x([0-9A-Fa-f]{4})_");
   public final StringCallback callback;
   /**
    * Text of the current si item; it stays null until a t element that has text closes.
    */
   public StringBuilder siText;
   /**
    * Text of the current t element; it is recreated on first use after each t start.
    */
   public StringBuilder tText;
   public boolean inPhonetic = false;
   public boolean inText = false;

   public SharedStringsHandler(StringCallback callback) {
      this.callback = callback;
   }

   /**
    * Text is kept only inside a t and outside rPh; SAX may split one run over several calls, so
    * the pieces are appended.
    */
   public void characters(char[] chars, int start, int length) {
      if (this.inText && !this.inPhonetic) {
         if (this.tText == null) {
            this.tText = new StringBuilder();
         }

         this.tText.append(chars, start, length);
      }

   }

   public void endElement(String uri, String localName, String qName) {
      if (qName != null) {
         switch(qName) {
         case "ns2:rPh":
         case "rPh":
         case "x:rPh":
            this.inPhonetic = false;
            return;
         case "ns2:si":
         case "si":
         case "x:si":
            StringCallback target;
            // An item with no t text reaches the callback as null, not as an empty string.
            if (this.siText == null) {
               target = this.callback;
               target.accept((String)null);
               return;
            } else {
               String text = this.siText.toString();
               // replaces _xHHHH_ escapes with the characters they encode
               if (text != null && text.contains("_x")) {
                  StringBuilder builder = new StringBuilder();
                  Matcher matcher = ESCAPE_PATTERN.matcher(text);
                  int position = 0;

                  // For example, "a_x0042_c": "a" is copied, "0x0042" decodes to 66 and is
                  // appended as the char 'B', position moves to 8, and "c" is added afterwards,
                  // giving "aBc".
                  while(matcher.find()) {
                     int matchStart = matcher.start();
                     if (matchStart > position) {
                        builder.append(text, position, matchStart);
                     }

                     StringBuilder hex = new StringBuilder();
                     hex.append("0x");
                     hex.append(matcher.group(1));
                     Integer code = Integer.decode(hex.toString());
                     builder.append((char)code.intValue());
                     position = matcher.end();
                  }

                  // position moves past each match, so it stays 0 only when nothing matched; in
                  // that case text is passed on unchanged even though it contains "_x".
                  if (position != 0) {
                     builder.append(text.substring(position));
                     text = builder.toString();
                  }
               }

               target = this.callback;
               target.accept(text);
               return;
            }
         case "t":
         case "x:t":
         case "ns2:t":
            // A t that received no characters adds nothing and does not create siText.
            if (this.tText != null) {
               if (this.siText == null) {
                  this.siText = new StringBuilder();
               }

               this.siText.append(this.tText);
            }

            this.inText = false;
            return;
         default:
            return;
         }
      }

   }

   public void startElement(String uri, String localName, String qName, Attributes attributes) {
      if (qName != null) {
         switch(qName) {
         case "ns2:rPh":
         case "rPh":
         case "x:rPh":
            this.inPhonetic = true;
            return;
         case "ns2:si":
         case "si":
         case "x:si":
            // Clearing siText at each item start stops one item's text from leaking into the next.
            this.siText = null;
            return;
         case "t":
         case "x:t":
         case "ns2:t":
            // tText is not cleared when a t closes, so this reset stops an earlier t's text from
            // being appended again.
            this.tText = null;
            this.inText = true;
            return;
         default:
            return;
         }
      }

   }
}
