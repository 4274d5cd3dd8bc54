/*
 * Removes a path in two phases. First it atomically renames the path to a random sibling named del
 * followed by digits, which frees the original name at once. Then a DeletionTask deletes the
 * renamed tree, retrying on the single-thread EXECUTOR. A rename that fails as access-denied, or
 * with a reason listed in RETRY_REASONS, is retried after calling the progress callback and
 * sleeping, until the time limit passes. The static initializer fills RETRY_REASONS, the executor
 * and the random source that every call relies on.
 */
package app.filelock;

import java.io.FilePermission;
import java.io.IOException;
import java.nio.file.AccessDeniedException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.time.Duration;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import initializers.ThreadLocalInit;
import logging.ClassInit;
import logging.EventLogger;
import progress.ProgressCallback;

public abstract class FileDeleter {
   public static final EventLogger LOG = ClassInit.loggerFor(FileDeleter.class);
   /**
    * This is the lower bound on the sleep between rename attempts.
    */
   public static final Duration MIN_RETRY_INTERVAL;
   /**
    * Holds the FileSystemException reason strings that count as transient. The set is filled once,
    * when the class is initialized.
    */
   public static final Set RETRY_REASONS;
   /**
    * Has one worker and an unbounded queue, so deletions run one at a time, in the order they were
    * submitted.
    */
   public static final ThreadPoolExecutor EXECUTOR;
   /**
    * Supplies the random suffixes for the rename targets.
    */
   public static final SecureRandom RANDOM;

   // Renames the tree to a random sibling name, retrying until the time limit, then deletes it in the background
   public static void deleteTree(Path path, Duration renameTimeLimit, ProgressCallback progress) {
      try {
         Objects.requireNonNull(path, "path must be non-null");
         Objects.requireNonNull(renameTimeLimit, "renameTimeLimit must be non-null");
         SecurityManager securityManager = System.getSecurityManager();
         if (securityManager != null) {
            String name = path.toString();
            securityManager.checkPermission(new FilePermission(name, "read,write,delete"));
         }

         // The path is resolved without following a final symbolic link, so a link is renamed in
         // place of its target. A path that does not exist fails here, before any rename is tried.
         Path realPath = path.toRealPath(LinkOption.NOFOLLOW_LINKS);
         Random random = RANDOM;
         EventLogger log = LOG;
         if (log.isDebugEnabled()) {
            log.debug(realPath, "[deleteTreeWithRetry] Deleting \"{}\"");
         }

         // A zero limit passes this check; only negative durations are rejected.
         if (renameTimeLimit.isNegative()) {
            throw new IllegalArgumentException("renameTimeLimit must be greater than 0");
         }

         // The interrupt flag is cleared so that the sleeps below can wait. The flag is set again
         // before the method returns or throws.
         boolean interrupted = Thread.interrupted();
         Throwable failure;
         attempts: {
            long startTime;
            long deadline;
            long retryDelay;
            try {
               startTime = System.nanoTime();
               // The deadline is later compared by subtraction, which keeps the check correct if
               // nanoTime wraps around.
               deadline = renameTimeLimit.toNanos() + startTime;
               Duration minInterval = MIN_RETRY_INTERVAL;
               // Worked examples: a 2 s limit gives a 200 ms delay. A 300 ms limit gives 30 ms,
               // which is raised to 50 ms. A 40 ms limit gives -1, which makes the sleep return
               // immediately.
               if (minInterval.compareTo(renameTimeLimit) > 0) {
                  retryDelay = -1L;
               } else {
                  Duration tenth = renameTimeLimit.dividedBy(10L);
                  retryDelay = tenth.compareTo(minInterval) < 0 ? minInterval.toNanos() : tenth.toNanos();
               }
            } catch (Throwable e) {
               failure = e;
               break attempts;
            }

            while (true) {
               Path renamed;
               renamedDone: {
                  restoreInterrupt: {
                     long fallbackSuffix;
                     FileSystemException renameFailure;
                     boolean accessDenied;
                     try {
                        FileSystem fileSystem = realPath.getFileSystem();
                        long nextLong = random.nextLong();
                        StringBuilder builder = new StringBuilder("del");
                        fallbackSuffix = 0L;
                        // Math.abs(Long.MIN_VALUE) is still negative, so that one value is mapped
                        // to 0 to keep the name made of digits only.
                        renamed = realPath.resolveSibling(fileSystem.getPath(builder.append(nextLong
                              == Long.MIN_VALUE ? 0L : Math.abs(nextLong)).toString()));
                        if (log.isDebugEnabled()) {
                           log.debugWithArgument(realPath, "Renaming \"{}\" to \"{}\"", renamed);
                        }

                        try {
                           // The move must be atomic. AtomicMoveNotSupportedException is caught
                           // and rethrown first, so it is never retried even though it is a
                           // FileSystemException.
                           Files.move(realPath, renamed, StandardCopyOption.ATOMIC_MOVE);
                           // After a successful rename with an interrupt still pending, control
                           // passes through the restoreInterrupt label, which sets the flag again
                           // before the deletion.
                           if (interrupted) {
                              break restoreInterrupt;
                           }

                           break renamedDone;
                        } catch (AtomicMoveNotSupportedException e) {
                           throw e;
                        } catch (FileSystemException e) {
                           renameFailure = e;
                           accessDenied = renameFailure instanceof AccessDeniedException;
                        } catch (IOException e) {
                           log.warnFormat("Unexpected IOException renaming \"{}\" to \"{}\"; elapsedTime={}", realPath,
                                 renamed, Duration.ofNanos(System.nanoTime() - startTime), e);
                           throw e;
                        }
                     } catch (Throwable e) {
                        failure = e;
                        // Leaving the loop here skips straight to restoring the interrupt and
                        // throwing the failure.
                        break;
                     }

                     Set retryReasons = RETRY_REASONS;
                     try {
                        // A failure that is not access-denied and has no listed reason is logged
                        // once and ends the call.
                        if (!accessDenied && !retryReasons.contains(renameFailure.getReason())) {
                           log.warnFormat("Unexpected IOException renaming \"{}\" to \"{}\"; elapsedTime={}", realPath,
                                 renamed, Duration.ofNanos(System.nanoTime() - startTime), renameFailure);
                           throw renameFailure;
                        }

                        try {
                           // The progress callback runs once for each failed attempt. If it
                           // throws, the retries stop and the throwable propagates.
                           progress.run();
                        } catch (Throwable helperFailure) {
                           log.warnWithCause(realPath, "Progress helper failed during rename of \"{}\": {}", helperFailure);
                           throw helperFailure;
                        }

                        try {
                           TimeUnit.NANOSECONDS.sleep(retryDelay);
                        } catch (InterruptedException e) {
                           // An interrupt during the sleep is recorded and does not stop the
                           // retries.
                           interrupted = true;
                        }

                        if (log.isTraceEnabled()) {
                           log.logRetry(realPath, Duration.ofNanos(System.nanoTime() - startTime), interrupted);
                        }

                        // The loop retries while the deadline has not passed. Once it has passed,
                        // a single final rename is tried.
                        if (deadline - System.nanoTime() >= 0L) {
                           continue;
                        }

                        // time limit reached: one last attempt
                        FileSystem fileSystem = realPath.getFileSystem();
                        long nextLong = random.nextLong();
                        renamed = realPath.resolveSibling(fileSystem.getPath(new StringBuilder("del")
                              .append(nextLong != Long.MIN_VALUE ? Math.abs(nextLong) : fallbackSuffix).toString()));
                        if (log.isDebugEnabled()) {
                           log.debugWithArgument(realPath, "Renaming \"{}\" to \"{}\"", renamed);
                        }

                        try {
                           Files.move(realPath, renamed, StandardCopyOption.ATOMIC_MOVE);
                        } catch (FileSystemException e) {
                           // The log calls the final failure Persistent when its reason was
                           // retryable and Unexpected otherwise. Either way it is thrown.
                           log.warnFormat("{} IOException renaming \"{}\" to \"{}\"; elapsedTime={}",
                                 !(e instanceof AccessDeniedException) && !retryReasons.contains(e.getReason())
                                 ? "Unexpected" : "Persistent", realPath, renamed,
                                 Duration.ofNanos(System.nanoTime() - startTime), e);
                           throw e;
                        }
                     } catch (Throwable e) {
                        failure = e;
                        break;
                     }

                     if (!interrupted) {
                        break renamedDone;
                     }
                  }

                  // The caller's interrupt status is restored before the deletion starts.
                  Thread.currentThread().interrupt();
               }

               log.debugWithArgument(renamed, "Deleting \"{}\" renamed from \"{}\"", realPath);
               TreeDeleteTask deleteTask = new TreeDeleteTask(renamed);
               ThreadPoolExecutor executor = EXECUTOR;
               // The first deletion attempt runs synchronously on this thread. Transient failures,
               // including a directory that is not yet empty, are handed on to EXECUTOR, and this
               // method does not wait for them.
               new DeletionTask(executor, deleteTask, renamed, true, progress).run();
               return;
            }
         }

         if (interrupted) {
            Thread.currentThread().interrupt();
         }

         throw failure;
      } catch (Throwable undeclared) {
         // Checked exceptions such as IOException escape from here even though the method does not
         // declare them.
         throw rethrow(undeclared);
      }
   }

   static {
      System.getProperty("os.name", "").toLowerCase(Locale.ROOT).startsWith("win");
      MIN_RETRY_INTERVAL = Duration.ofMillis(50L);
      Duration.ofMillis(2500L).dividedBy(4L);
      EventLogger log = DeletionLog.LOG;
      LinkedHashSet reasons = new LinkedHashSet();
      Set probed;
      try {
         // Reasons are learned by probing a fresh temporary directory. If the probe fails, the set
         // stays empty, so only access-denied failures are retried.
         probed = DeletionLog.retryReasons(Files.createTempDirectory("top"));
      } catch (IOException e) {
         log.logException(e);
         probed = Collections.emptySet();
      }

      for (String reason : (Set<String>)probed) {
         // Null reasons are dropped, so a FileSystemException that has no reason is never treated
         // as retryable by its reason.
         if (reason != null) {
            reasons.add(reason);
         }
      }

      log.report(reasons, "Retry reason = {}");
      RETRY_REASONS = Collections.unmodifiableSet(reasons);
      HashSet copyOptions = new HashSet(EnumSet.allOf(CopyFlag.class));
      copyOptions.add(StandardCopyOption.COPY_ATTRIBUTES);
      copyOptions.add(StandardCopyOption.REPLACE_EXISTING);
      copyOptions.add(LinkOption.NOFOLLOW_LINKS);
      Collections.unmodifiableSet(copyOptions);
      ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 5L, TimeUnit.SECONDS, new LinkedBlockingQueue(), new DeletionThreadFactory());
      // With core-thread timeout enabled, the single worker ends after 5 s idle, so no thread is
      // left over when there are no deletions.
      executor.allowCoreThreadTimeOut(true);
      EXECUTOR = executor;
      RANDOM = new SecureRandom();
      ThreadLocal.withInitial(new ThreadLocalInit(4));
      ThreadLocal.withInitial(new ThreadLocalInit(5));
   }

   // Throws any throwable without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast is never checked at runtime, so the original throwable is rethrown
      // unchanged. Callers write "throw rethrow(x)" so the compiler sees the flow end.
      throw (T)thrown;
   }
}
