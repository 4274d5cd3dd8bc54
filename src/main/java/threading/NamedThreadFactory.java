/*
 * Builds threads in the thread group of whichever thread created the factory, naming each from a
 * prefix and a shared counter; a null name falls back to a fixed prefix.
 */
package threading;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory
	{
		public final ThreadGroup group;

		public final AtomicInteger counter;

		public final String prefix;

		public NamedThreadFactory(String threadName)
		{
			group = Thread.currentThread().getThreadGroup();
			counter = new AtomicInteger();
			prefix = threadName == null ? "_default_" : threadName;
		}

		@Override
		public Thread newThread(Runnable runnable)
		{
			// getAndIncrement gives concurrent callers distinct numbers, starting at 0.
			return new Thread(group, runnable, "Ehcache [" + prefix + "]-" + counter.getAndIncrement());
		}
	}
