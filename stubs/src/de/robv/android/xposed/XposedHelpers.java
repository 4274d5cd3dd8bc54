// Stand-in for the Xposed framework's de.robv.android.xposed.XposedHelpers, which the hook host
// (LSPosed/EdXposed) provides inside a hooked process and which is not served here. Only the members
// the hooks call, doing the same reflection: the field is looked up by name on the object's class and
// its superclasses.
package de.robv.android.xposed;

import java.lang.reflect.Field;

public final class XposedHelpers {
    private XposedHelpers() {}

    /** The declared field of that name on clazz or a superclass, made accessible; NoSuchFieldError if none. */
    public static Field findField(Class<?> clazz, String fieldName) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldError(clazz.getName() + "#" + fieldName);
    }

    public static Object getObjectField(Object obj, String fieldName) {
        try {
            return findField(obj.getClass(), fieldName).get(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    /** The field's int value; a field of another type throws IllegalArgumentException. */
    public static int getIntField(Object obj, String fieldName) {
        try {
            return findField(obj.getClass(), fieldName).getInt(obj);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }
}
