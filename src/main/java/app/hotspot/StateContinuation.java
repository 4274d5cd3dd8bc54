/*
 * Coroutine frame for TextIndex.query: invokeSuspend stores the resumed value, sets the sign bit
 * of suspendState to mark a resumption, and re-enters query with this frame.
 */
package app.hotspot;

import ng.c_2;

public final class StateContinuation extends c_2
{
	public final TextIndex		owner;

	public int		    suspendState;

	public Object				value;

	public StateContinuation(TextIndex textIndex, c_2 completion)
	{
		super(completion);
		this.owner = textIndex;
	}

	@Override
	public final Object invokeSuspend(Object obj)
	{
		this.value = obj;
		this.suspendState = this.suspendState | Integer.MIN_VALUE;
		return this.owner.query(null, null, this);
	}
}
