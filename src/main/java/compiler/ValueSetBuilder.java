/*
 * Map builder that returns the shared EMPTY result when nothing was added, so empty builds
 * allocate nothing new. Otherwise it builds an ArrayMap over the builder's arrays.
 */
package compiler;

import app.core2.ResultBase;

import mapping.ArrayMap;
import mapping.BaseMapImpl;

public final class ValueSetBuilder extends BaseMapImpl {
   @Override
   public final ResultBase build() {
      if (this.entries.isEmpty()) {
         return EMPTY;
      } else {
         return new ArrayMap(this.capacity, this.keys, this.values, this.entries);
      }
   }

   public ValueSetBuilder(int capacity) {
      super(capacity);
   }
}
