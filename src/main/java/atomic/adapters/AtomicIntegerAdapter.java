/*
 * Reads an int with d0() and wraps it in a new AtomicInteger. Writing passes the current get()
 * value to h0.
 */
package atomic.adapters;

import java.util.concurrent.atomic.AtomicInteger;

public class AtomicIntegerAdapter extends ic.z_2 {
   @Override
   public final Object b(qc.a_2 reader) {
      try {
         int value = reader.d0();
         return new AtomicInteger(value);
      } catch (NumberFormatException e) {
         throw new ic.p_2(e);
      }
   }

   @Override
   public final void c(qc.b_2 out, Object src) {
      AtomicInteger value = (AtomicInteger)src;
      out.h0(value.get());
   }
}
