/*
 * Parcelable root command that carries a list of native directories and, when executed, merges
 * them once into a list shared through the companion object.
 */
package b7

import android.os.Parcel
import android.os.Parcelable
import be.prilalio.librootkotlinx.RootCommand
import java.io.Serializable
import java.util.ArrayList

data class JniInit(val nativeDirs: ArrayList<Serializable>) : RootCommand<Parcelable?> {

    override suspend fun execute(): Parcelable? {
        // Only the first execution adds directories; every later one returns null and changes
        // nothing.
        if (nativeInitDone) return null
        allNativeDirs.value.addAll(nativeDirs)
        nativeInitDone = true
        return null
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is written first and then each item, so reading back must follow the same
        // order.
        dest.writeInt(nativeDirs.size)
        for (item in nativeDirs) {
            dest.writeSerializable(item)
        }
    }

    override fun toString(): String = "JniInit(nativeDirs=$nativeDirs)"

    companion object {
        @JvmField
        var nativeInitDone: Boolean = false

        @JvmField
        val allNativeDirs = lazy { ArrayList<Serializable>() }

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<JniInit> = ParcelCreator(1) as Parcelable.Creator<JniInit>
    }
}
