/*
 * Component created by ObjectFactory, passing the config source, base class and transactional flag
 * straight through.
 */
package app.services;

import config.ConfigSource;

import core.Component;

import factory.ObjectFactory;

public final class ServiceEntry
        extends ObjectFactory
        implements Component {
    public ServiceEntry(ConfigSource config, Class baseClass, boolean transactional) {
        super(config, baseClass, transactional);
    }
}
