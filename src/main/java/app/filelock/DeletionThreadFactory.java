/*
 * Creates the threads for the background deletion executor. Each thread is a daemon thread at
 * minimum priority in one shared group, named with a running counter, for example
 * DeletionService-thread-1.
 */
package app.filelock;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class DeletionThreadFactory implements ThreadFactory {
   public final ThreadGroup group = new ThreadGroup("DeletionService");
   public final AtomicInteger counter = new AtomicInteger(0);

   @Override
   public final Thread newThread(Runnable runnable) {
      ThreadGroup group = this.group;
      Thread thread = new Thread(group, runnable, group.getName() + "-thread-" + this.counter.incrementAndGet());
      // Because these are daemon threads, queued deletions do not keep the JVM running.
      thread.setDaemon(true);
      thread.setPriority(1);
      return thread;
   }
}
