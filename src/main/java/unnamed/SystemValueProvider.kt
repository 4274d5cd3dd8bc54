/*
 * Supplies one value per index each time vg.a_2's a() is called. The values include marker icons,
 * fixed flags and constants, new UUIDs, and results read from hidden Android runtime APIs through
 * reflection. The class keeps no field but index, so every call computes its value again. Any
 * index outside 0 to 28 returns a new g7_2. Cases 9 and 10 take r0_2.b.value as a class and call
 * static methods on it. Case 12 reads r0_2.e.value before looking up ActivityThread.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import b7.r0_2
import app.cell.a2_2
import app.cell.f2_2
import app.cell.f6_2
import app.cell.g2_2
import app.cell.g7_2
import app.cell.l1_2
import app.cell.m4
import app.cell.t5_2
import app.cell.w3_2
import app.cell.z1_2
import com.welrelor.networkhelper.util.map.makeRedTriangleIcon
import dalvik.system.BaseDexClassLoader
import java.io.File
import java.lang.reflect.Method
import java.util.UUID

/**
 * Produces one of several lazily computed values, selected by [index].
 * Bare reads of static fields below only serve to initialize their holder classes.
 */
class SystemValueProvider(val index: Int) : vg.a_2 {
    override fun a(): Any? {
        when (index) {
            // Indices 0 and 1 both build a size-56 red triangle icon, and each call makes a new
            // one.
            0 -> return makeRedTriangleIcon(56)
            1 -> return makeRedTriangleIcon(56)
            2 -> return ag.d_2()
            3 -> return s.t_2(50)
            // Loads ag.f_2 first, then passes packedTint twice: once as is, and once through
            // ag.x_2. For the second, b2.r_2.b replaces packedTint's b2.r_2.d part with 0.7 times
            // itself. If packedTint equals 16L, the second is passed unchanged.
            4 -> {
                ag.f_2.a
                val packedTint = b2.r_2.h
                return ag.v_2(
                    packedTint,
                    ag.x_2(if (packedTint != 16L) b2.r_2.b(packedTint, b2.r_2.d(packedTint) * 0.7f) else packedTint),
                    ag.f_2.a,
                    16,
                )
            }
            5 -> return true
            6 -> {
                // Reads the private pathList of the loader that loaded b7.c_2, then that object's
                // nativeLibraryDirectories. The returned list is the loader's own object, so
                // changing it changes that loader. A null pathList throws NullPointerException,
                // and a value that is not an ArrayList throws ClassCastException.
                val dynamicLeaker = BaseDexClassLoader::class.java.getDeclaredField("pathList")
                dynamicLeaker.isAccessible = true
                val pathList = dynamicLeaker.get(b7.c_2::class.java.classLoader)
                val nativeLibraryDirectoriesField = pathList!!.javaClass.getDeclaredField("nativeLibraryDirectories")
                nativeLibraryDirectoriesField.isAccessible = true
                val cur = nativeLibraryDirectoriesField.get(pathList) as ArrayList<File>
                return cur
            }
            7 -> {
                // getRuntime is static, so it is invoked with a null receiver. The result is the
                // name of the instruction set the runtime is using.
                val vmRuntimeClass = Class.forName("dalvik.system.VMRuntime")
                val vmRuntime: Any? = vmRuntimeClass.getDeclaredMethod("getRuntime").invoke(null)
                val getCurrentInstructionSet = vmRuntimeClass.getDeclaredMethod("getCurrentInstructionSet")
                val vmAbi = getCurrentInstructionSet.invoke(vmRuntime) as String
                return vmAbi
            }
            8 -> return Class.forName("android.os.SystemProperties")
            9 -> {
                // Calls the static getBoolean with false as the default, so a missing property
                // gives false. Reflection failures are not caught here and propagate.
                return (r0_2.b.value as Class<*>)
                    .getDeclaredMethod(
                        "getBoolean",
                        String::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                    .invoke(null, "ro.vndk.lite", false) as Boolean
            }
            10 -> {
                // Same lookup through get. The second argument is the default that comes back when
                // the property is unset.
                return (r0_2.b.value as Class<*>)
                    .getDeclaredMethod(
                        "get",
                        String::class.java,
                        String::class.java
                    )
                    .invoke(null, "ro.vndk.version", "") as String
            }
            11 -> {
                // Only on devices that ship LG's integrity manager: swap in a patched system Resources
                try {
                    // If this class is absent, the method returns Unit without touching Resources.
                    Class.forName(
                        "com.lge.systemservice.core.integrity.IntegrityManager"
                    )
                } catch (e: ClassNotFoundException) {
                    return Unit
                }
                // Builds a b7.q0_2 from the system Resources' assets, display metrics and
                // configuration. It then moves the existing ResourcesImpl into it with getImpl and
                // setImpl. Only after that is the new object stored in the static mSystem field,
                // which is why the receiver is null, so it is published already holding the impl.
                try {
                    val res = Resources.getSystem()
                    val field = Resources::class.java.getDeclaredField("mSystem")

                    field.isAccessible = true
                    val impl = b7.q0_2(res.assets, res.displayMetrics, res.configuration)
                    val getResImplMethod: Method = Resources::class.java.getDeclaredMethod("getImpl")

                    getResImplMethod.isAccessible = true
                    val getResImplMethodType = getResImplMethod.returnType

                    val setResImplMethod: Method = Resources::class.java.getDeclaredMethod("setImpl", getResImplMethodType)

                    setResImplMethod.isAccessible = true
                    val resImpl: Any? = getResImplMethod.invoke(res)
                    setResImplMethod.invoke(impl, resImpl)
                    field[null] = impl
                } catch (e: ReflectiveOperationException) {
                    // Only reflective failures are caught and logged, and the method still returns
                    // Unit. Other exceptions escape.
                    b7.e_2.a.c(e, "Failed to patch system resources")
                }
                return Unit
            }
            12 -> {
                // r0_2.e.value is read first and discarded. systemMain is then invoked statically,
                // and getSystemContext is called on the object it returns.
                r0_2.e.value
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val sysMainMethod = activityThreadClass.getMethod("systemMain")
                val activityThread = sysMainMethod.invoke(null)
                val getSystemContextMethod = activityThreadClass.getMethod("getSystemContext")
                val context = getSystemContextMethod.invoke(activityThread) as Context
                return context
            }
            // Index 13 returns a new random UUID as a String, while index 27 returns it as a UUID
            // object.
            13 -> return UUID.randomUUID().toString()
            14 -> return Unit
            15 -> {
                // Indices 15 and 16 only load their holder classes and return null.
                c.m_2.a
                return null
            }
            16 -> {
                c.n_2.a
                return null
            }
            17 -> {
                c1.k.a
                return z1_2.a
            }
            18 -> {
                c1.q_2.a
                return f2_2.a
            }
            19 -> {
                c1.q_2.a
                return g2_2.a
            }
            // Calls l1_2.f with the same fixed arguments every time, so the result depends only on
            // that function.
            20 -> return l1_2.f(0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, -1, 65535)
            21 -> {
                l1_2.a
                return true
            }
            22 -> return 1.0f
            23 -> {
                w3_2.a
                return true
            }
            24 -> return q3.f_2(48)
            25 -> {
                m4.a
                return false
            }
            26 -> return t5_2.a
            27 -> return UUID.randomUUID()
            28 -> {
                f6_2.a
                return a2_2.a
            }
            else -> return g7_2()
        }
    }
}
