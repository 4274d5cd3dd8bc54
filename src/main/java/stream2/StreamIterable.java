/*
 * Iterable view over Bits from a stored position. Each call to iterator creates a new
 * StreamIterator at that position, so every iteration starts from the same place.
 */
package stream2;

import java.util.Iterator;

import bits.Bits;

public final class StreamIterable implements Iterable {
   public final Bits bits;
   public final int position;

   public StreamIterable(Bits bits, int position) {
      this.bits = bits;
      this.position = position;
   }

   @Override
   public final Iterator iterator() {
      int position = this.position;
      // -2 marks a stream that has never been written to
      if (position == -2) {
         throw new IllegalStateException("Can't read from a new stream before it has been written to");
      } else {
         return new StreamIterator(this, position);
      }
   }
}
