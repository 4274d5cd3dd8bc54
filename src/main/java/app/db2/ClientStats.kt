/*
 * Carries one snapshot of six Long counters: a timestamp, a count, and sent and received packets
 * and bytes. It flattens the snapshot to an Android Parcel and rebuilds it from one, field by
 * field.
 */
package app.db2

import android.os.Parcel
import android.os.Parcelable

data class ClientStats(
    val timestamp: Long,
    val count: Long,
    val sentPackets: Long,
    val sentBytes: Long,
    val receivedPackets: Long,
    val receivedBytes: Long,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(timestamp)
        dest.writeLong(count)
        dest.writeLong(sentPackets)
        dest.writeLong(sentBytes)
        dest.writeLong(receivedPackets)
        dest.writeLong(receivedBytes)
    }

    companion object CREATOR : Parcelable.Creator<ClientStats> {
        /**
         * Reads the six Longs by position, so their order must match the write order in
         * writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel) = ClientStats(
            parcel.readLong(), parcel.readLong(), parcel.readLong(),
            parcel.readLong(), parcel.readLong(), parcel.readLong()
        )

        override fun newArray(size: Int) = arrayOfNulls<ClientStats>(size)
    }
}
