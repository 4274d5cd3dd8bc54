/*
 * An event logger that records each call as a LogEntry added to a queue, without writing any
 * output. Message strings are never stored: an entry keeps only a numeric level, the argument
 * array (null for message-only calls) and the logger's owner. The levels used are 1 for error, 2
 * for warn, 3 for info, 4 for debug and 5 for trace. Every is*Enabled check returns true, so
 * callers never skip a call. The public name, owner and queue fields must be set before logging,
 * because enqueue adds to queue directly.
 */
package app.log;

import logapi.EventLogger;

import loggers.LogOwner;

import java.io.IOException;
import java.io.Serializable;
import java.util.Queue;

public final class QueueLogger implements EventLogger, Serializable {
    public String name;
    public LogOwner owner;
    public Queue queue;

    /**
     * When the second argument is a Throwable it is dropped. So warn(a, msg, ex) queues [a] at
     * level 2, while warn(a, msg, b) queues [a, b].
     */
    public final void logPair(int level, Object arg1, Object arg2, String message) {
        if (arg2 instanceof Throwable) {
            enqueue(level, new Object[] {arg1});
        } else {
            enqueue(level, new Object[] {arg1, arg2});
        }
    }

    /**
     * A trailing Throwable is stripped before queueing. For example, warn(msg, a, b, ex) gives
     * args [a, b, ex]; the last element is a Throwable, so the two-element [a, b] is queued at
     * level 2. Without a trailing Throwable, the array is queued as passed.
     */
    public final void logVarargs(int level, String message, Object[] args) {
        Throwable throwable;
        if (args.length != 0 && (args[args.length - 1] instanceof Throwable)) {
            throwable = (Throwable) args[args.length - 1];
        } else {
            throwable = null;
        }
        if (throwable != null) {
            if (args.length == 0) {
                throw new IllegalStateException("non-sensical empty or null argument array");
            }
            // When the Throwable was the only argument, the copy is skipped and an empty array is
            // queued.
            Object[] trimmedArgs = new Object[args.length - 1];
            if (trimmedArgs.length > 0) {
                System.arraycopy(args, 0, trimmedArgs, 0, trimmedArgs.length);
            }
            enqueue(level, trimmedArgs);
            return;
        }
        enqueue(level, args);
    }

    /**
     * Each entry takes the owner reference held at enqueue time, so reassigning owner later leaves
     * entries already in the queue unchanged.
     */
    public final void enqueue(int level, Object[] args) {
        LogEntry entry = new LogEntry();
        // Timestamp and thread name are read but not stored in the entry.
        System.currentTimeMillis();
        entry.level = level;
        entry.owner = this.owner;
        Thread.currentThread().getName();
        entry.args = args;
        this.queue.add(entry);
    }

    @Override // logapi.EventLogger
    public final void info(Object arg1, String message) {
        enqueue(3, new Object[] {arg1});
    }

    @Override // logapi.EventLogger
    public final boolean isTraceEnabled() {
        return true;
    }

    @Override // logapi.EventLogger
    public final boolean isDebugEnabled() {
        return true;
    }

    @Override // logapi.EventLogger
    public final void error(String message) {
        // Message-only and Throwable-only calls queue a null argument array, not an empty one.
        enqueue(1, null);
    }

    @Override // logapi.EventLogger
    public final void error(String message, Throwable throwable) {
        enqueue(1, null);
    }

    @Override // logapi.EventLogger
    public final void trace(Object arg1, String message) {
        enqueue(5, new Object[] {arg1});
    }

    @Override // logapi.EventLogger
    public final boolean isInfoEnabled() {
        return true;
    }

    @Override // logapi.EventLogger
    public final String getName() {
        return this.name;
    }

    @Override // logapi.EventLogger
    public final void warn(Object arg1, String message) {
        enqueue(2, new Object[] {arg1});
    }

    @Override // logapi.EventLogger
    public final void warn(String message, Object... args) {
        logVarargs(2, message, args);
    }

    @Override // logapi.EventLogger
    public final boolean isWarnEnabled() {
        return true;
    }

    @Override // logapi.EventLogger
    public final void debug(String message) {
        enqueue(4, null);
    }

    @Override // logapi.EventLogger
    public final boolean isErrorEnabled() {
        return true;
    }

    @Override // logapi.EventLogger
    public final void error(String message, Object arg1, Exception exception) {
        logPair(1, arg1, exception, message);
    }

    @Override // logapi.EventLogger
    public final void trace(Object... args) {
        // A fixed message string is passed here, but like every message it is discarded; only the
        // arguments reach the queue.
        logVarargs(5, "Retrying rename of \"{}\"; elapsedTime={}, interrupted={}", args);
    }

    @Override // logapi.EventLogger
    public final void trace(Object arg1, String message, Object arg2) {
        logPair(5, arg1, arg2, message);
    }

    @Override // logapi.EventLogger
    public final void warn(String message, Throwable throwable) {
        enqueue(2, null);
    }

    @Override // logapi.EventLogger
    public final void warn(Object arg1, String message, Object arg2) {
        logPair(2, arg1, arg2, message);
    }

    @Override // logapi.EventLogger
    public final void info(Object arg1, String message, Object arg2) {
        logPair(3, arg1, arg2, message);
    }

    @Override // logapi.EventLogger
    public final void info(String message) {
        enqueue(3, null);
    }

    @Override // logapi.EventLogger
    public final void warn(String message) {
        enqueue(2, null);
    }

    @Override // logapi.EventLogger
    public final void trace(String message) {
        enqueue(5, null);
    }

    @Override // logapi.EventLogger
    public final void info(Exception arg1, String message) {
        enqueue(3, null);
    }

    @Override // logapi.EventLogger
    public final void debug(Object arg1, String message) {
        enqueue(4, new Object[] {arg1});
    }

    @Override // logapi.EventLogger
    public final void trace(IOException arg1) {
        enqueue(5, null);
    }

    @Override // logapi.EventLogger
    public final void debug(Object arg1, String message, Object arg2) {
        logPair(4, arg1, arg2, message);
    }
}
