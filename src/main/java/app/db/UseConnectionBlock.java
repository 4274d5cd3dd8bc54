/*
 * Suspendable one-argument lambda that prepares the SQL held in name on the owner's connection. It
 * passes the statement to block, closes the statement and returns block's result.
 */
package app.db;

import kotlin.Unit;

public final class UseConnectionBlock extends continuations.SuspendLambda implements functions.Function1 {
    public final DirectConnection owner;
    public final String name;
    public final functions.Function1 block;

    public UseConnectionBlock(DirectConnection owner, String name, functions.Function1 block, coroutines.Continuation continuation) {
        super(1, continuation);
        this.owner = owner;
        this.name = name;
        this.block = block;
    }

    @Override
    public final coroutines.Continuation create(coroutines.Continuation continuation) {
        String str = this.name;
        functions.Function1 function1 = this.block;
        return new UseConnectionBlock(this.owner, str, function1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Starts a run at once with Unit as the resume value. The body has no suspension point, so
        // block's result comes straight back to the caller.
        return ((UseConnectionBlock) create((coroutines.Continuation) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        intrinsics.CoroutineSingletons coroutineSingletons = intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown here, before any statement is
        // prepared.
        support.StdlibUtils.throwOnFailure(obj);
        sqlite.Statement statement = this.owner.connection.prepare(this.name);
        functions.Function1 function1 = this.block;
        Object invoke;
        // the statement is closed whether or not the block throws
        try {
            invoke = function1.invoke(statement);
        } catch (Throwable th) {
            // The inner try rethrows th only after closeFinally has received it, so the block's
            // exception still reaches the caller.
            try {
                throw th;
            } finally {
                support.StdlibUtils.closeFinally(statement, th);
            }
        }
        support.StdlibUtils.closeFinally(statement, null);
        return invoke;
    }
}
