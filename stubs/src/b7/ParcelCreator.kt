// Stand-in for the Parcelable.Creator that librootkotlinx's result parcelables share (the library is not
// served here): kind 2 reads a ParcelableBoolean, kind 3 a ParcelableInt, each as its writeToParcel wrote it.
package b7

import android.os.Parcel
import android.os.Parcelable

/** Creator of the library's parcelable of the given [kind]. */
class ParcelCreator(private val kind: Int) : Parcelable.Creator<Parcelable> {
    override fun createFromParcel(source: Parcel): Parcelable = when (kind) {
        2 -> ParcelableBoolean(source.readInt() != 0)
        3 -> ParcelableInt(source.readInt())
        else -> throw IllegalArgumentException("no parcelable of kind $kind")
    }

    override fun newArray(size: Int): Array<Parcelable?> = arrayOfNulls(size)
}
