package b7

import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

/** Resolves classes with [loader] first and falls back to this module's own class loader. */
class ClassLoaderObjectInputStream(@JvmField val loader: ClassLoader?, stream: ByteArrayInputStream?) :
    ObjectInputStream(stream) {
    public override fun resolveClass(desc: ObjectStreamClass): Class<*> {
        return try {
            // The class is resolved without being initialized.
            Class.forName(desc.name, false, loader)
        } catch (e: ClassNotFoundException) {
            // Classes that loader cannot find are looked up through this module's own loader.
            Class.forName(desc.name, false, ClassLoaderObjectInputStream::class.java.classLoader)
        }
    }
}
