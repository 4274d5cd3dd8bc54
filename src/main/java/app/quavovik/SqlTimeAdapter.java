/*
 * Turns java.sql.Time values into JSON strings and back with the pattern "hh:mm:ss a", a 12-hour
 * clock with a marker. It mirrors the date adapter: FACTORY matches only java.sql.Time, b parses
 * and c formats, and each adapter shares one SimpleDateFormat between them.
 */
package app.quavovik;

import json.a0_2;
import json.m_2;
import json.p_2;
import json.z_2;

import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public final class SqlTimeAdapter extends z_2 {
   public static final a0_2 FACTORY = new a0_2() {
      @Override
      public final z_2 a(m_2 gson, pc.a_2 type) {
         return type.a == Time.class ? new SqlTimeAdapter() : null;
      }
   };
   public final SimpleDateFormat format;

   private SqlTimeAdapter() {
      // For example, 7:05 in the evening is written as "07:05:00 PM"; the marker text follows the
      // default locale.
      format = new SimpleDateFormat("hh:mm:ss a");
   }

   @Override
   public final Object b(qc.a_2 in) {
      // token 9 is a JSON null
      if (in.u0() == 9) {
         in.q0();
         return null;
      } else {
         String s = in.s0();
         Time time;
         synchronized (this) {
            TimeZone originalTimeZone = format.getTimeZone();
            try {
               // Only time fields are in the pattern, so every other calendar field keeps the
               // format's defaults.
               time = new Time(format.parse(s).getTime());
            } catch (ParseException e) {
               throw new p_2("Failed parsing '" + s + "' as SQL Time; at path " + in.D(true), e);
            } finally {
               format.setTimeZone(originalTimeZone);
            }
         }

         return time;
      }
   }

   @Override
   public final void c(qc.b_2 out, Object value) {
      Time d = (Time)value;
      if (d == null) {
         out.K();
      } else {
         synchronized (this) {
            value = format.format(d);
         }

         out.j0((String)value);
      }
   }
}
