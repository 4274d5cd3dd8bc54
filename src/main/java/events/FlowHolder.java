/*
 * Anything that exposes an EventFlow for collectors to read.
 */
package events;

import flow.EventFlow;

public interface FlowHolder {
    EventFlow getFlow();
}
