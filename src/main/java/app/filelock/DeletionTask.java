/*
 * Runs a TreeDeleteTask as a future that queues itself again instead of looping in place. Each run
 * makes one deletion attempt. A transient failure calls the progress helper and then puts this
 * same task back on the executor. The future completes with null on success or cancellation. It
 * completes with the exception on a permanent failure or when the executor rejects the
 * resubmission. FileDeleter calls run directly for the first attempt, so that attempt happens on
 * the caller's thread, and later attempts run on the executor.
 */
package app.filelock;

import java.nio.file.AccessDeniedException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.FileSystemException;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

public final class DeletionTask extends FutureTask {
   public final ExecutorService executor;
   public final TreeDeleteTask deleteTask;
   public final Path path;
   public final boolean retryWhenNotEmpty;
   public final Runnable progressHelper;
   /**
    * Its result decides whether a retry warning is logged for a failure. It does not decide
    * whether the task retries.
    */
   public final RetryPredicate logThrottle;

   public DeletionTask(ExecutorService executor, TreeDeleteTask deleteTask, Path path, boolean retryWhenNotEmpty, Runnable progressHelper) {
      // run is overridden, so FutureTask never calls the callable itself. This method calls it and
      // completes the future explicitly through set and setException.
      super(deleteTask);
      HashMap counts = new HashMap();
      // Mode 0 keeps one predicate per exception class, built lazily in this private map.
      this.logThrottle = new RetryPredicate(counts, 0);
      this.executor = executor;
      this.deleteTask = deleteTask;
      this.path = path;
      this.retryWhenNotEmpty = retryWhenNotEmpty;
      this.progressHelper = progressHelper;
   }

   @Override
   public final void run() {
      RetryPredicate logThrottle = this.logThrottle;
      Executor executor = this.executor;
      Path path = this.path;
      boolean resubmit = false;
      // Defaults to true, so any transient failure that is not reclassified below leads to a
      // resubmission.
      boolean retry = true;
      try {
         // DirectoryNotEmptyException is a FileSystemException, so its handler has to come before
         // the general one to be reached.
         this.deleteTask.call();
         FileDeleter.LOG.debug(path, "Deletion complete for \"{}\"");
         set(null);
         return;
      } catch (DirectoryNotEmptyException e) {
         if (this.retryWhenNotEmpty) {
            if (logThrottle.test(e)) {
               FileDeleter.LOG.warnWithCause(path, "Failed to delete \"{}\" - retrying", e);
            }
         } else {
            FileDeleter.LOG.warnWithCause(path, "Background deletion of \"{}\" failed - manual cleanup needed", e);
            setException(e);
            retry = false;
         }
      } catch (FileSystemException e) {
         // An access-denied failure, or a reason string that the static probe in FileDeleter
         // recorded, is treated as transient.
         if (e instanceof AccessDeniedException || FileDeleter.RETRY_REASONS.contains(e.getReason())) {
            if (logThrottle.test(e)) {
               FileDeleter.LOG.warnWithCause(path, "Failed to delete \"{}\" - retrying", e);
            }
         } else {
            // Any other file system error completes the future exceptionally without logging.
            setException(e);
            retry = false;
         }
      } catch (Exception e) {
         FileDeleter.LOG.warnWithCause(path, "Background deletion of \"{}\" failed - manual cleanup needed", e);
         setException(e);
         retry = false;
      }

      // A cancelled future is never queued again. The set call cannot change a future that is
      // already cancelled.
      if (isCancelled()) {
         FileDeleter.LOG.warn(path, "Background deletion for \"{}\" canceled - manual cleanup needed");
         set(null);
      } else {
         resubmit = retry;
      }

      // run the progress helper, then queue this task again
      if (resubmit) {
         // If the helper throws, the finally block still queues this task once, and then the
         // helper's throwable escapes from run. The normal resubmission below is skipped in that
         // case.
         try {
            this.progressHelper.run();
         } catch (Throwable e) {
            try {
               FileDeleter.LOG.warnWithCause(path, "Progress helper failed during rename of \"{}\": {}", e);
               throw e;
            } finally {
               try {
                  executor.execute(this);
                  FileDeleter.LOG.info(path, "Submitted background deletion task for \"{}\"");
               } catch (RejectedExecutionException rejected) {
                  // A rejected resubmission, for example after the executor has shut down, ends
                  // the retries and records the rejection as the result.
                  setException(rejected);
                  FileDeleter.LOG.warnWithCause(path, "Background deletion for \"{}\" failed - manual cleanup needed", rejected);
               }
            }
         }

         try {
            executor.execute(this);
            FileDeleter.LOG.info(path, "Submitted background deletion task for \"{}\"");
         } catch (RejectedExecutionException rejected) {
            setException(rejected);
            FileDeleter.LOG.warnWithCause(path, "Background deletion for \"{}\" failed - manual cleanup needed", rejected);
         }
      }
   }
}
