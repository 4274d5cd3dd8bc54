/*
 * Reads and writes nullable longs. A token code of 9 is consumed with q0 and gives null, and a
 * null value is written with K().
 */
package atomic.adapters;

public class LongAdapter extends ic.z_2 {
   @Override
   public final Object b(qc.a_2 reader) {
      // 9 marks a JSON null token
      if (reader.u0() == 9) {
         reader.q0();
         return null;
      } else {
         try {
            long value = reader.h0();
            return value;
         } catch (NumberFormatException e) {
            // Malformed numbers escape as ic.p_2 wrapping the NumberFormatException.
            throw new ic.p_2(e);
         }
      }
   }

   @Override
   public final void c(qc.b_2 out, Object src) {
      Number value = (Number)src;
      if (value == null) {
         out.K();
      } else {
         // Any Number is written through longValue, so a Double 2.9 is written as 2.
         out.h0(value.longValue());
      }
   }
}
