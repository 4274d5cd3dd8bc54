/*
 * Getters a service uses to reach its environment: the key and value classes it handles,
 * collaborators such as a Matcher2 coder and an executor, and a class loader.
 */
package service;

import com.amap.api.col._3l.ob;

import java.util.Collection;

public interface ServiceContext {

    Class getKeyClass();

    Class getValueClass();

    Matcher2 getCoder();

    sl.a_2 getEventBus();

    ob getExecutor();

    tl.a_2 getPolicy();

    Collection getListeners();

    ClassLoader getClassLoader();
}
