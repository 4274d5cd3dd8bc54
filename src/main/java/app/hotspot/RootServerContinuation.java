/*
 * Coroutine frame for HotspotManager.run: its fields keep the values that must live across
 * suspension points, and invokeSuspend re-enters run with this frame when the coroutine resumes.
 */
package app.hotspot;

import be.prilalio.librootkotlinx.RootServer;

import b7.TetheringService2;

import java.util.ArrayList;

import ng.c_2;

public final class RootServerContinuation extends c_2
{
	public Object				result;

	public final HotspotManager		    owner;

	public int					count;

	public int					suspendState;

	public RootServer							server;

	public TetheringService2							config;

	public ArrayList				interfaces;

	public boolean				started;

	public Object				resumeValue;

	public RootServerContinuation(HotspotManager hotspotManager2, c_2 completion)
	{
		super(completion);
		this.owner = hotspotManager2;
	}

	@Override
	public final Object invokeSuspend(Object value)
	{
		resumeValue = value;
		// Setting the sign bit flags this state as a resumption before run is re-entered with null
		// arguments.
		suspendState = suspendState | Integer.MIN_VALUE;
		return owner.run(null, null, null, this);
	}
}
