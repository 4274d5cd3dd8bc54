/*
 * Static helpers that Java code can call through @JvmStatic. They include small tables that turn a
 * state number into a name or a sign, a style-key lookup, and a method that adds, removes or hides
 * a fragment's view in a container. The rest are one-line string, hash and call-forwarding
 * shortcuts. The helpers share no state and none calls another, so they can be called in any
 * order. For an unknown state, some helpers throw NullPointerException and others return the
 * literal text "null".
 */
package unnamed

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0_2
import androidx.fragment.app.d0_2
import com.welrelor.networkhelper.xposed.logger.Logger
import g1.p1_2
import g1.r_2

object FragmentUtils {
    /**
     * Maps 1, 2 and 3 to a name. Any other value, including 0, throws NullPointerException instead
     * of returning a default.
     */
    @JvmStatic
    fun availabilityName(state: Int): String {
        when(state) {
            1 -> {
                return "UNINITIALIZED"
            }
            2 -> {
                return "MAINTENANCE"
            }
            3 -> {
                return "AVAILABLE"
            }
        }
        throw NullPointerException()
    }

    /**
     * Same 1-to-3 shape, but an unknown state returns the four-letter string "null", not a null
     * reference, so a null check won't catch it.
     */
    @JvmStatic
    fun operationStateName(state: Int): String {
        when(state) {
            1 -> {
                return "NONE"
            }
            2 -> {
                return "ADDING"
            }
            3 -> {
                return "REMOVING"
            }
        }
        return "null"
    }

    /**
     * Covers 1 to 4. Anything else also yields the string "null".
     */
    @JvmStatic
    fun visibilityName(state: Int): String {
        when(state) {
            1 -> {
                return "REMOVED"
            }
            2 -> {
                return "VISIBLE"
            }
            3 -> {
                return "GONE"
            }
            4 -> {
                return "INVISIBLE"
            }
        }
        return "null"
    }

    // Maps a map style key to its style slot, or -1 if the key is unknown
    @JvmStatic
    fun styleKeyToIndex(s: String): Int {
        // Each value from w3.e_2.d(12) is matched to one of twelve key names, and a value outside
        // 1 to 12 throws NullPointerException. Keys must match exactly, so any difference in case
        // or spacing gives -1.
        for(i in w3.e_2.d(12)) {
            val name = when(i) {
                1 -> "labels.text.fill"
                2 -> "labels.text.stroke"
                3 -> "geometry.stroke"
                4 -> "geometry.fill"
                5 -> "textFillColor"
                6 -> "textStrokeColor"
                7 -> "strokeColor"
                8 -> "fillColor"
                9 -> "color"
                10 -> "textureName"
                11 -> "backgroundColor"
                12 -> "visible"
                else -> throw NullPointerException()
            }

            if(name == s) {
                // Several keys share a slot. The label and text pairs map to 0 and 1,
                // "geometry.stroke" and "strokeColor" map to 2, and both fills, "color" and
                // "textureName" all map to 3. For example, "color" is i=9 and returns 3, the same
                // as "geometry.fill" at i=4.
                return when(i) {
                    1, 5 -> {
                        0
                    }
                    2, 6 -> {
                        1
                    }
                    3, 7 -> {
                        2
                    }
                    4, 8, 9, 10 -> {
                        3
                    }
                    11 -> {
                        4
                    }
                    12 -> {
                        5
                    }
                    else -> throw NullPointerException()
                }
            }
        }
        return -1
    }

    /**
     * Applies the view state chosen by w3.e_2.c(state). Results other than 0 to 3 do nothing.
     * Logging happens only when FragmentManager has verbose level 2 enabled.
     */
    @JvmStatic
    fun applyState(state: Int, view: View, container: ViewGroup) {
        if(FragmentManager.isLoggingEnabled(2)) {
            Log.v("FragmentManager", "SpecialEffectsController: Calling apply state")
        }

        when(w3.e_2.c(state)) {
            0 -> {
                // The view is removed only when its current parent is a ViewGroup. A detached view
                // is left alone, and container is not used in this branch.
                val parent = view.parent
                val group = if(parent is ViewGroup) parent else null
                if(group != null) {
                    if(FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Removing view " + view + " from container " + group)
                    }

                    group.removeView(view)
                }
            }
            1 -> {
                if(FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to VISIBLE")
                }

                // The view is added to container only when it has no ViewGroup parent, because
                // adding a view that already has a parent throws. Visibility is set after this
                // check, so the view ends up shown even if it was already attached.
                val parent = view.parent
                if((if(parent is ViewGroup) parent else null) == null) {
                    if(FragmentManager.isLoggingEnabled(2)) {
                        Log.v("FragmentManager", "SpecialEffectsController: Adding view " + view + " to Container " + container)
                    }

                    container.addView(view)
                }

                view.setVisibility(View.VISIBLE)
            }
            2 -> {
                if(FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to GONE")
                }

                // GONE and INVISIBLE keep the view attached. Only result 0 detaches it.
                view.setVisibility(View.GONE)
            }
            3 -> {
                if(FragmentManager.isLoggingEnabled(2)) {
                    Log.v("FragmentManager", "SpecialEffectsController: Setting view " + view + " to INVISIBLE")
                }

                view.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Maps 1, 2 and 3 to -1, 0 and 1, and throws NullPointerException for any other value.
     * toSwipeDirection and toGravity below use the same table.
     */
    @JvmStatic
    fun toDirection(state: Int): Int {
        when(state) {
            1 -> {
                return -1
            }
            2 -> {
                return 0
            }
            3 -> {
                return 1
            }
        }
        throw NullPointerException()
    }

    @JvmStatic
    fun toSwipeDirection(state: Int): Int {
        when(state) {
            1 -> {
                return -1
            }
            2 -> {
                return 0
            }
            3 -> {
                return 1
            }
        }
        throw NullPointerException()
    }

    @JvmStatic
    fun toGravity(state: Int): Int {
        when(state) {
            1 -> {
                return -1
            }
            2 -> {
                return 0
            }
            3 -> {
                return 1
            }
        }
        throw NullPointerException()
    }

    /**
     * b is added to a's hash before multiplying by c, and Int arithmetic wraps on overflow instead
     * of failing.
     */
    @JvmStatic
    fun combineHashDouble(a: Double, b: Int, c: Int): Int {
        return (b + a.hashCode())*c
    }

    /**
     * b is rendered through its toString, so the result depends on how d0_2 formats itself.
     */
    @JvmStatic
    fun concatFragmentPieces(a: String, b: d0_2, c: String): String {
        return a + b + c
    }

    /**
     * Wraps a in b2.r_2 and returns whatever resolver.a gives back. Nothing is stored here.
     */
    @JvmStatic
    fun applyConfig(a: Long, resolver: g1.b0_2): p1_2 {
        return resolver.a(b2.r_2(a))
    }

    @JvmStatic
    fun logMessage(a: String, b: String, logger: Logger) {
        logger.log(a + b)
    }

    /**
     * Appends the four strings in argument order with no separators. arg0 is changed in place and
     * nothing is returned.
     */
    @JvmStatic
    fun appendStrings(arg0: StringBuilder, arg1: String, arg2: String, arg3: String, arg4: String) {
        arg0.append(arg1)
        arg0.append(arg2)
        arg0.append(arg3)
        arg0.append(arg4)
    }

    /**
     * Starts the builder with a, appends b through e, and returns the builder so callers can keep
     * appending.
     */
    @JvmStatic
    fun newBuilderWithFour(a: String, b: String, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(a).append(b).append(c).append(d).append(e)
    }

    /**
     * a goes only to s3.a_2.b. The returned b0_2 is always built with 0 and does not hold a.
     */
    @JvmStatic
    fun newSessionFor(a: String): b0_2 {
        s3.a_2.b(a)
        return b0_2(0)
    }

    /**
     * Output order is c, a, d, b, e. For example, a=3, b=4, c="x=", d=", y=", e=")" gives "x=3,
     * y=4)".
     */
    @JvmStatic
    fun newBuilderWithPieces(a: Int, b: Int, c: String, d: String, e: String): StringBuilder {
        return StringBuilder(c).append(a).append(d).append(b).append(e)
    }

    /**
     * Returns the builder's whole content, including text it held before the call, not just first
     * and second.
     */
    @JvmStatic
    fun appendToBuilderAndGet(first: String, second: String, builder: StringBuilder): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun concatTwo(a: String, b: String): String {
        return StringBuilder(a).append(b).toString()
    }

    /**
     * block runs with composer and a before composer.p(cond), so p always comes after the block.
     */
    @JvmStatic
    fun invokeAndSetFlag(a: Int, block: o1.f_2, composer: r_2, cond: Boolean) {
        block.invoke(composer, a)
        composer.p(cond)
    }

    @JvmStatic
    fun concatThree(a: String, b: String, c: String): String {
        return a + b + c
    }

    /**
     * A null value is appended as the text "null". For example, (5, " up ", null, " down") gives
     * "5 up null down".
     */
    @JvmStatic
    fun appendIntegerPairs(builder: StringBuilder, firstVal: Int?, firstName: String, secondVal: Int?, secondName: String) {
        builder.append(firstVal).append(firstName).append(secondVal).append(secondName)
    }

    /**
     * Math.round rounds halves upward. For example, a=0.25, b=0.5, c=3 gives 2.25, which rounds to
     * 2.
     */
    @JvmStatic
    fun scaleSum(a: Float, b: Float, c: Float): Int {
        return Math.round((a+b)*c)
    }

    /**
     * An Int's hashCode is the value itself, so this is (a + b) * c. For example, a=3, b=4, c=31
     * gives 217, and large products wrap.
     */
    @JvmStatic
    fun combineHashInt(a: Int, b: Int, c: Int): Int {
        return (a.hashCode() + b)*c
    }

    /**
     * l0 receives arg0 before b receives arg2 and arg3.
     */
    @JvmStatic
    fun bindIndexedRequest(arg0: Int, arg1: r_2, arg2: Int, arg3: t2.e_2) {
        arg1.l0(arg0)
        arg1.b(arg2, arg3)
    }

    /**
     * Passes a through e to ba.b_2.a in argument order. If one call throws, the later ones never
     * run.
     */
    @JvmStatic
    fun disposeAll(a: ba.a_2, b: ba.a_2, c: ba.a_2, d: ba.a_2, e: ba.a_2) {
        ba.b_2.a(a)
        ba.b_2.a(b)
        ba.b_2.a(c)
        ba.b_2.a(d)
        ba.b_2.a(e)
    }

    /**
     * Like appendToBuilderAndGet, the returned string holds the builder's whole content.
     */
    @JvmStatic
    fun appendIntAndGet(builder: StringBuilder, a: Int, b: String): String {
        builder.append(a)
        builder.append(b)
        return builder.toString()
    }

    /**
     * The number comes after the text. For example, (7, "id") gives "id7".
     */
    @JvmStatic
    fun concatIntSuffix(a: Int, b: String): String {
        return StringBuilder(b).append(a).toString()
    }

    /**
     * The output order differs from the argument order. For example, a=640, b="w=", c=480, d=" h="
     * gives "w=640 h=480".
     */
    @JvmStatic
    fun concatIntPieces(a: Int, b: String, c: Int, d: String): String {
        return b + a + d + c
    }
}
