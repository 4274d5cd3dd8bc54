/*
 * Creates objects reflectively from ConstructorBindings. A binding is either passed in as the
 * value or looked up by key among bindings copied from a ConfigSource at construction. Each
 * created object is added to instances and given a count in referenceCounts, both kept in
 * WeakValueMaps.
 */
package factory;

import maps.WeakValueMap;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import config.ConfigSource;
import reflection.ValueUtils;
import types.TypedValue2;

public abstract class ObjectFactory {
   public final Class bindingType;
   /**
    * Wrapped as synchronized, so lookups and the initial copy can share the map across threads.
    */
   public final Map bindings = Collections.synchronizedMap(new LinkedHashMap());
   public final WeakValueMap referenceCounts = new WeakValueMap();
   public final Set instances = Collections.newSetFromMap(new WeakValueMap());
   public final boolean enabled;

   public ObjectFactory(ConfigSource source, Class bindingType, boolean enabled) {
      this.enabled = enabled;
      if (source != null) {
         this.bindings.putAll(source.bindings);
      }

      this.bindingType = bindingType;
   }

   /**
    * The value is used as the binding only when it is an instance of bindingType. Any other value,
    * or null, falls back to looking up the key.
    */
   public final Object create(Serializable key, TypedValue2 value) {
      ConstructorBinding binding;
      if (value != null) {
         Class valueClass = value.getClass();
         Class type = this.bindingType;
         if (type.isAssignableFrom(valueClass)) {
            binding = (ConstructorBinding)type.cast(value);
            return this.instantiate(key, binding);
         }
      }

      binding = null;
      return this.instantiate(key, binding);
   }

   public final Object instantiate(Object key, ConstructorBinding binding) {
      if (binding == null) {
         binding = (ConstructorBinding)this.bindings.get(key);
         if (binding == null) {
            // An unknown key yields null rather than an exception.
            return null;
         }
      }

      Object instance;
      try {
         instance = ValueUtils.newInstanceReflective(binding.type, binding.arguments.toArray());
         this.instances.add(instance);
      } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
         // Reflective failures are rethrown unchecked, with the original exception as the cause.
         throw new RuntimeException(e);
      }

      // A new instance starts at a count of 1; if an entry already exists, its count is
      // incremented.
      AtomicInteger count = (AtomicInteger)this.referenceCounts.putIfAbsent(instance, new AtomicInteger(1));
      if (count != null) {
         count.incrementAndGet();
      }

      return instance;
   }
}
