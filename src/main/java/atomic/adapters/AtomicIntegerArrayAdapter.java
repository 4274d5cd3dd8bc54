/*
 * Reads the ints between reader.b() and reader.y() into an AtomicIntegerArray, and writes an array
 * as g(), one h0 per element in index order, then y().
 */
package atomic.adapters;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicIntegerArray;

public class AtomicIntegerArrayAdapter extends ic.z_2 {
   @Override
   public final Object b(qc.a_2 reader) {
      ArrayList list = new ArrayList();
      reader.b();

      // Elements are buffered in a list because their count is unknown until K() returns false.
      while(reader.K()) {
         try {
            int value = reader.d0();
            list.add(value);
         } catch (NumberFormatException e) {
            throw new ic.p_2(e);
         }
      }

      reader.y();
      int size = list.size();
      // The array is sized from the buffered count, so an empty sequence gives a length-0 array.
      AtomicIntegerArray array = new AtomicIntegerArray(size);

      for(int i = 0; i < size; ++i) {
         array.set(i, (Integer)list.get(i));
      }

      return array;
   }

   @Override
   public final void c(qc.b_2 out, Object src) {
      AtomicIntegerArray value = (AtomicIntegerArray)src;
      out.g();
      int length = value.length();

      for(int i = 0; i < length; ++i) {
         out.h0(value.get(i));
      }

      out.y();
   }
}
