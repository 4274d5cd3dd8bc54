/*
 * Renders content that depends on a nullable state value holding a SignalChannelHolder. runInScope
 * builds a new holder for the given scope and runs a SuspendTask under the mutation lock at
 * default priority. It returns the coroutine suspension marker or Unit. renderContent is the
 * composable part: it reads the state and, when a holder is present, passes that holder's scope
 * and the content to the Alignment applier. Every path through renderContent that reaches a
 * restart scope installs a ComposeLambda, so recomposition calls it again.
 */
package app.compose.state;

import app.coroutines.ContinuationImpl;

import app.flow.SuspendTask;

import foundation.MutatePriority;
import foundation.MutationLock;

import functions.Function0;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;

import runtime.Composer;
import runtime.MutableStateHolder;
import runtime.RecomposeScope;
import runtime.RuntimeHelpers;

import scopes.Scopes;

import app.settings.observer.SuspendBlock;

import ui.Alignment;

public final class ComposeStateHost
        implements ScopedEffect {
    public final Alignment applier;
    public final MutationLock mutex;
    public final MutableStateHolder state;

    public ComposeStateHost(Alignment force_enabled) {
        this.applier = force_enabled;
        this.mutex = new MutationLock();
        // The state starts as null, so renderContent draws nothing until a holder is stored in it.
        this.state = RuntimeHelpers.mutableStateOf(null);
    }

    @Override
    public final Object runInScope(MeasureScope scope, ContinuationImpl continuation) {
        SignalChannelHolder holder = new SignalChannelHolder(scope);
        SuspendTask task = new SuspendTask(this, holder, null, 14);
        MutatePriority context = MutatePriority.Default;
        MutationLock mutex = this.mutex;
        mutex.getClass();
        Object result = Scopes.runScoped(
                new SuspendBlock(context, mutex, task, null),
                continuation);
        // Any non-suspended result is replaced by Unit, so callers never see the block's own
        // return value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED
                ? result : Unit.INSTANCE;
    }

    public final void renderContent(Function0 content, Composer composer, int changed) {
        RecomposeScope recomposeScope;
        composer.startRestartGroup(723898654);
        // Bit 32 marks this host as changed and 16 as unchanged, and the result is ORed into the
        // caller's flags. For example, an unchanged host with changed 0 gives 16.
        int value = (composer.changed(this) ? 32 : 16) | changed;
        // For value 16, value & 0x13 is 16, so the second argument is true. For value 18 (an
        // unchanged host with caller bit 2), it equals 18, so the argument is false.
        if (composer.shouldExecute(value & 1, (value & 0x13) != 18)) {
            SignalChannelHolder holder = (SignalChannelHolder) state.getValue();
            // With no holder yet, the group closes early with a case-0 update block, and the
            // applier is not called.
            if (holder == null) {
                recomposeScope = composer.endRestartGroup();
                if (recomposeScope != null) {
                    recomposeScope.updateBlock = new ComposeLambda(this, content, changed, 0);
                    return;
                }
                return;
            }
            MeasureScope measureScope = holder.scope;
            Integer flags = 384;
            applier.render(holder, measureScope, content, composer, flags);
        } else {
            composer.skipToGroupEnd();
        }
        // The rendered and skipped paths both close the restart group and register a case-1 update
        // block.
        recomposeScope = composer.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateBlock = new ComposeLambda(this, content, changed, 1);
        }
    }
}
