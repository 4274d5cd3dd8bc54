/*
 * Holds one EventDispatcher in a final field set at construction.
 */
package events2;

public final class DispatcherHolder
{
	public final EventDispatcher dispatcher;

	public DispatcherHolder(EventDispatcher dispatcher)
	{
		this.dispatcher = dispatcher;
	}
}
