/*
 * A single title and value pair for the child-info list, made Parcelable by hand so it can be
 * written to a Parcel and rebuilt from one.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.adapter

import android.os.Parcel
import android.os.Parcelable

data class ChildInfoListItem(var title: String, val value: String) : Parcelable {
    /**
     * The write order, title and then value, must match the read order in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChildInfoListItem> {
        override fun createFromParcel(parcel: Parcel): ChildInfoListItem {
            // Each `!!` throws a NullPointerException if the Parcel holds a null string where a
            // field is expected.
            return ChildInfoListItem(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<ChildInfoListItem?> {
            return arrayOfNulls(size)
        }
    }


}
