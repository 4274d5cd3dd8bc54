/*
 * Pairs a MeasureScope with a newly created channel. Closing the handle does not close the
 * channel; it tries to send one Unit signal through it.
 */
package app.compose.state;

import channels.SignalChannel;

import app.dispatch4.MathUtils;

import effects.EffectHandle;

import kotlin.Unit;

public final class SignalChannelHolder
        implements EffectHandle {
    public final SignalChannel channel;
    public final MeasureScope scope;

    public SignalChannelHolder(MeasureScope scope) {
        this.scope = scope;
        this.channel = MathUtils.newChannel(0, null, null, 7);
    }

    @Override
    public final void close() {
        channel.trySend(Unit.INSTANCE);
    }
}
