package events2;

import com.amap.api.col._3l.x0_2;

import app.core2.EventListener;

import logging.ClassInit;
import logging.EventLogger;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/** Notifies a list of listeners of an event object.
 */
public final class ListenerNotifier implements Runnable
{
	public static final EventLogger log = ClassInit.getLogger(ListenerNotifier.class);
	public final Iterable listeners;
	public final x0_2 event;

	/** Creates the invoker.
	 *
	 * @param event
	 *            the event
	 * @param listeners
	 *            the list of listeners
	 */
	public ListenerNotifier(final x0_2 event, final CopyOnWriteArrayList listeners)
	{
		super( );
		// A null list is refused here, so run never has to check it.
		if(listeners == null)
			throw new NullPointerException("listener cannot be null");
		this.event = event;
		this.listeners = listeners;
	}

	@Override
	public final void run( )
	{
		final Iterator liListener = listeners.iterator( );
		// Each listener for the event's type gets it; an empty list makes run a no-op.
		while(liListener.hasNext( ))
		{
			final EventListener listener = (EventListener)liListener.next( );
			if(listener.isForEventType(event.t( )))
				listener.onEvent(event);
		}
	}
}
