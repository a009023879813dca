/*
 * Pairs a contractor status with an optional time and makes it Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order: the status name, then a 0/1 flag, then the
 * long only when the flag is 1.
 */
package idpoint.domain.edo

import android.os.Parcel
import android.os.Parcelable

data class EdoContractorDatedStatus(
    val status: EdoContractorStatus,
    val time: Long? = null
) : Parcelable {

    /**
     * A null string or a name that matches no constant throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString().let { EdoContractorStatus.valueOf(it!!) },
        if(parcel.readInt() != 0) parcel.readLong() else null
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status.name)
        // The flag tells a null time apart from a stored long.
        if (time == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<EdoContractorDatedStatus> {
        override fun createFromParcel(parcel: Parcel): EdoContractorDatedStatus {
            return EdoContractorDatedStatus(parcel)
        }

        override fun newArray(size: Int): Array<EdoContractorDatedStatus?> {
            return arrayOfNulls(size)
        }
    }
}
