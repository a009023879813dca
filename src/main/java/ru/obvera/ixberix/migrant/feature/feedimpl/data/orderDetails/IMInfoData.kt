/*
 * Holds an id, title, date and optional comment and passes them through a Parcel in the order id,
 * title, date, comment.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import android.os.Parcel
import android.os.Parcelable

data class IMInfoData(
    val id: Long,
    val title: String,
    val date: String,
    val comment: String?
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(title)
        dest.writeString(date)
        dest.writeString(comment)
    }


    companion object CREATOR : Parcelable.Creator<IMInfoData> {
        override fun createFromParcel(parcel: Parcel): IMInfoData {
            // Reads fields in the order writeToParcel wrote them; a null title or date makes !!
            // throw NullPointerException.
            return IMInfoData(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<IMInfoData?> {
            return arrayOfNulls(size)
        }
    }
}
