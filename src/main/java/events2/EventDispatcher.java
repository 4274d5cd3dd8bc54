package events2;

import dispatch.DispatcherListener;

import com.amap.api.col._3l.x0_2;

import app.core2.EventSource;

import logging.ClassInit;
import logging.EventLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

/** Delivers {@link x0_2}s to the registered listeners.
 * Asynchronous listeners are notified without waiting; the dispatching thread waits until the synchronous
 * listeners have been notified.
 */
public final class EventDispatcher implements listeners.ListenerProvider
{
	public static final EventLogger log = ClassInit.getLogger(EventDispatcher.class);
	public final CopyOnWriteArrayList syncListeners = new CopyOnWriteArrayList( );
	public final CopyOnWriteArrayList asyncListeners = new CopyOnWriteArrayList( );
	public final ExecutorService backgroundExecutor;
	public final ExecutorService foregroundExecutor;
	public volatile handlers.EventHandler handler;
	public volatile EventSource stateProvider;

	public EventDispatcher(final ExecutorService backgroundExecutor, final ExecutorService foregroundExecutor)
	{
		super( );
		new DispatcherHolder(this);
		this.backgroundExecutor = backgroundExecutor;
		this.foregroundExecutor = foregroundExecutor;
	}

	/** Hands the {@code event} to the asynchronous listeners and then to the synchronous ones, waiting for the latter.
	 *
	 * @param event the event to deliver
	 */
	public final void dispatch(final x0_2 event)
	{
		ExecutorService executorService;
		// Ordered sources use the foreground executor and others the background one. Both listener
		// groups go to that same executor.
		if(stateProvider.isOrdered( ))
			executorService = foregroundExecutor;
		else
			executorService = backgroundExecutor;
		if(!asyncListeners.isEmpty( ))
		{
			// Asynchronous listeners get their own task that is never awaited, so their failures
			// are not reported here.
			executorService.submit(new ListenerNotifier(event, asyncListeners));
		}
		if(!syncListeners.isEmpty( ))
		{
			final Future sync = executorService.submit(new ListenerNotifier(event, syncListeners));
			try
			{
				// Blocks the dispatching thread until the synchronous task ends. Its failure is
				// only logged, never thrown to the caller.
				@SuppressWarnings("unused")
				final Object object = sync.get( );
			}
			catch(final Exception e)
			{
				log.error("Exception received as result from synchronous listeners", e);
			}
		}
	}

	@Override
	public final List getListeners( )
	{
		// Builds a fresh single-entry list on every call.
		ArrayList arrayList = new ArrayList( );
		arrayList.add(new DispatcherListener(this));
		return arrayList;
	}
}
