/*
 * Wraps a Boolean so it can pass through a Parcel, stored as a single int.
 */
package b7

import android.os.Parcel
import android.os.Parcelable

data class ParcelableBoolean(val value: Boolean) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // True is written as 1 and false as 0.
        dest.writeInt(if (value) 1 else 0)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ParcelableBoolean> = ParcelCreator(2) as Parcelable.Creator<ParcelableBoolean>
    }
}
