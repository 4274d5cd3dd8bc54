/*
 * One queued log record, holding a numeric level, an argument array and the logger owner.
 */
package app.log;

import loggers.LogOwner;

public final class LogEntry {
    public Object[] args;
    public int level;
    public LogOwner owner;
}
