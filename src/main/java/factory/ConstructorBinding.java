/*
 * Describes a constructor call: the class to create and its arguments.
 */
package factory;

import java.util.Arrays;
import java.util.List;

public abstract class ConstructorBinding {
   public final Class type;
   public final List arguments;

   public ConstructorBinding(Class type, Object... arguments) {
      this.type = type;
      // The array is cloned, so later changes to the caller's array do not reach the list.
      this.arguments = Arrays.asList((Object[])arguments.clone());
   }
}
