/*
 * One-method interface for work run against a MeasureScope with a continuation.
 */
package app.compose.state;

import app.coroutines.ContinuationImpl;

public interface ScopedEffect {
    Object runInScope(MeasureScope scope, ContinuationImpl continuation);
}
