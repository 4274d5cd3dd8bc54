/*
 * Closeable contract offering withConnection, which takes a readOnly flag, a block and a
 * continuation.
 */
package app.db;

public interface TransactionExecutor extends AutoCloseable {
    Object withConnection(boolean readOnly, functions.Function2 block, coroutines.Continuation continuation);
}
