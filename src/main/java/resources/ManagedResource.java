/*
 * Wraps an s7.a_2 delegate loaded from a g9.c_2 source and releases it by calling b(), either from
 * close() or later from finalize(). If a() fails during construction, the constructor calls b()
 * first and then rethrows. Runtime exceptions pass through unchanged, and any other Throwable is
 * wrapped in a9.a_2.
 */
package resources;

import java.io.Closeable;

public final class ManagedResource implements Closeable {

    public final s7.a_2 delegate;
    public static final zn.b_2 LOG = zn.c_2.b(ManagedResource.class);

    public ManagedResource(g9.c_2 resourceSource) {
        s7.a_2 resourceDelegate = new s7.a_2();
        resourceDelegate.c = false;
        try {
            resourceDelegate.a(resourceSource);

            this.delegate = resourceDelegate;
        } catch (RuntimeException runtimeException) {
            resourceDelegate.b();
            throw runtimeException;
        } catch (Throwable th) {
            resourceDelegate.b();
            throw new a9.a_2(th);
        }
    }

    @Override
    public final void close() {
        s7.a_2 resourceDelegate = this.delegate;
        if (resourceDelegate != null) {
            resourceDelegate.b();
        }
    }

    @Override
    public final void finalize() {
        try {
            s7.a_2 resourceDelegate = this.delegate;
            if (resourceDelegate != null) {
                resourceDelegate.b();
            }
        } catch (Throwable th) {
            LOG.p("Destroy object failed", th);
        }
    }
}
