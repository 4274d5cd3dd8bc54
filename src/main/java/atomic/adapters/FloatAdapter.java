/*
 * Reads and writes nullable floats. A token code of 9 is consumed with q0 and yields null, and a
 * null value is written with K().
 */
package atomic.adapters;

public class FloatAdapter extends ic.z_2 {
   @Override
   public final Object b(qc.a_2 reader) {
      // 9 marks a JSON null token
      if (reader.u0() == 9) {
         reader.q0();
         return null;
      } else {
         // Casting b0()'s result to float may round it.
         float value = (float)reader.b0();
         return value;
      }
   }

   @Override
   public final void c(qc.b_2 out, Object src) {
      Number value = (Number)src;
      if (value == null) {
         out.K();
      } else {
         // Other Number types are narrowed with floatValue, so Double 0.1 is written as the Float
         // 0.1f.
         Number value2 = value instanceof Float ? value : Float.valueOf(value.floatValue());
         out.i0(value2);
      }
   }
}
