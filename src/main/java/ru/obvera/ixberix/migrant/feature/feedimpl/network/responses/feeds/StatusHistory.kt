/*
 * Holds one status-history entry and parcels it by hand. writeToParcel writes comments,
 * createDate, a presence flag with the mnemonic name, then status, and CREATOR reads them back in
 * exactly that order, so a change to one side must be mirrored in the other.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class StatusHistory(
    val comments: String?,
    val createDate: Date?,
    val mnemonic: StatusMnemonic?,
    val status: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(comments)
        dest.writeSerializable(createDate)
        // The 0/1 flag lets a null mnemonic survive the round trip, because the reader checks the
        // flag before passing the stored name to valueOf.
        if (mnemonic == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(mnemonic.name)
        }
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<StatusHistory> {
        override fun createFromParcel(parcel: Parcel): StatusHistory {
            return StatusHistory(
                parcel.readString(),
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else StatusMnemonic.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatusHistory?> {
            return arrayOfNulls(size)
        }
    }
}
