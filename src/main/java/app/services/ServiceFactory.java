/*
 * Entry factory reporting ServiceEntry as its class. create ignores the descriptor and returns a
 * new non-transactional Entity entry with no config.
 */
package app.services;

import model.Entity;

import registry.EntryFactory;

import types.Service;
import types.TypeDescriptor;

public final class ServiceFactory
        implements EntryFactory {
    @Override
    public final Class getEntryClass() {
        return ServiceEntry.class;
    }

    @Override
    public final Service create(TypeDescriptor descriptor) {
        return new ServiceEntry(null, Entity.class, false);
    }
}
