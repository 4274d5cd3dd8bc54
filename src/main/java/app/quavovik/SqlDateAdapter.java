/*
 * Turns java.sql.Date values into JSON strings and back with the pattern "MMM d, yyyy", whose
 * month names follow the default locale. FACTORY makes a fresh adapter for that exact class. Here
 * b parses and c formats, both through the one SimpleDateFormat each adapter owns.
 */
package app.quavovik;

import json.a0_2;
import json.m_2;
import json.p_2;
import json.z_2;

import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlDateAdapter extends z_2 {
   public static final a0_2 FACTORY = new a0_2() {
      @Override
      public final z_2 a(m_2 gson, pc.a_2 type) {
         // The classes are compared by identity, so a subclass of java.sql.Date gets null here.
         return type.a == Date.class ? new SqlDateAdapter() : null;
      }
   };
   public final SimpleDateFormat format;

   private SqlDateAdapter() {
      format = new SimpleDateFormat("MMM d, yyyy");
   }

   @Override
   public final Object b(qc.a_2 in) {
      // token 9 is a JSON null
      if (in.u0() == 9) {
         in.q0();
         return null;
      } else {
         String s = in.s0();
         Date d;
         // SimpleDateFormat keeps mutable state, so parse and format on this instance run one at a
         // time under this lock.
         synchronized (this) {
            TimeZone originalTimeZone = format.getTimeZone();
            try {
               d = new Date(format.parse(s).getTime());
            } catch (ParseException e) {
               throw new p_2("Failed parsing '" + s + "' as SQL Date; at path " + in.D(true), e);
            } finally {
               // Puts back the time zone read before parsing, even when parsing fails.
               format.setTimeZone(originalTimeZone);
            }
         }

         return d;
      }
   }

   @Override
   public final void c(qc.b_2 out, Object value) {
      Date date = (Date)value;
      if (date == null) {
         out.K();
      } else {
         // This uses the same lock as b; the string is written after the lock is released.
         synchronized (this) {
            value = format.format(date);
         }

         out.j0((String)value);
      }
   }
}
