/*
 * A predicate whose behaviour is picked by its mode, working on a HashMap supplied by the caller.
 * Mode 0 looks up or builds a predicate for each FileSystemException class and tests the failure
 * reason with it. Other modes treat the value as a string key and count how often it occurs.
 */
package app.filelock;

import callbacks.CallbackFactory;

import java.nio.file.FileSystemException;
import java.util.HashMap;
import java.util.function.Predicate;

public final class RetryPredicate implements Predicate {
   public final int mode;
   /**
    * In mode 0 this map holds predicates keyed by exception class; in other modes it holds Integer
    * counts keyed by string.
    */
   public final HashMap cache;

   public RetryPredicate(HashMap cache, int mode) {
      this.mode = mode;
      this.cache = cache;
   }

   @Override
   public final boolean test(Object value) {
      switch(this.mode) {
      case 0:
         // one predicate per exception class, applied to the failure reason
         FileSystemException exception = (FileSystemException)value;
         HashMap predicates = this.cache;
         Class type = exception.getClass();
         CallbackFactory factory = new CallbackFactory(11);
         // The factory builds a predicate only the first time an exception class appears; after
         // that, the cached one is reused.
         return ((Predicate)predicates.computeIfAbsent(type, factory)).test(exception.getReason());
      default:
         // counts occurrences and passes on the 1st, 11th, 21st, ...
         String key = (String)value;
         HashMap counts = this.cache;
         Integer one = 1;
         SumFunction sum = new SumFunction();
         // For a new key, merge stores 1; otherwise it adds 1 with SumFunction and returns the new
         // total.
         int count = (Integer)counts.merge(key, one, sum);
         return count % 10 == 1;
      }
   }
}
