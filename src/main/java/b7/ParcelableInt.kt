/*
 * Wraps an Int so it can pass through a Parcel as a single int value.
 */
package b7

import android.os.Parcel
import android.os.Parcelable

data class ParcelableInt(val value: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(value)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableInt> = ParcelCreator(3) as Parcelable.Creator<ParcelableInt>
    }
}
