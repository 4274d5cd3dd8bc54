// Stand-in for the Parcelable.Creator that librootkotlinx's result parcelables share (the library is not
// served here) and the hotspot module's JniInit command: kind 1 reads a JniInit, kind 2 a ParcelableBoolean,
// kind 3 a ParcelableInt, each as its writeToParcel wrote it.
package b7

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

/** Creator of the parcelable of the given [kind]. */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Parcelable> {
    override fun createFromParcel(source: Parcel): Parcelable = when (kind) {
        1 -> JniInit(ArrayList<Serializable>().apply { repeat(source.readInt()) { add(source.readSerializable()!!) } })
        2 -> ParcelableBoolean(source.readInt() != 0)
        3 -> ParcelableInt(source.readInt())
        else -> throw IllegalArgumentException("no parcelable of kind $kind")
    }

    override fun newArray(size: Int): Array<Parcelable?> = arrayOfNulls(size)
}
