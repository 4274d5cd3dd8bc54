/*
 * Converts between AtomicBoolean and a boolean: reading calls a0() and always wraps the result in
 * a new AtomicBoolean, and writing passes get() to q0.
 */
package atomic.adapters;

import java.util.concurrent.atomic.AtomicBoolean;

public class AtomicBooleanAdapter extends ic.z_2 {
   @Override
   public final Object b(qc.a_2 reader) {
      boolean value = reader.a0();
      return new AtomicBoolean(value);
   }

   @Override
   public final void c(qc.b_2 out, Object src) {
      AtomicBoolean value = (AtomicBoolean)src;
      out.q0(value.get());
   }
}
