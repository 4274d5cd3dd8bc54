/*
 * Marker interface extending Service without adding members.
 */
package app.contracts;

import types.Service;

public interface ServiceContract extends Service {
}
