/*
 * Bundles type strings, a page number and an optional search text as a Parcelable, written and
 * read back field by field in one fixed order.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data.orderDetails

import android.os.Parcel
import android.os.Parcelable

data class FinOrganizationParam(
    val typeContactList: List<String>,
    val pageNum: Int = START_ITEM_INDEX,
    val search: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(typeContactList)
        dest.writeInt(pageNum)
        dest.writeString(search)
    }

    companion object {
        /**
         * Default pageNum, so a new query starts at page 1.
         */
        const val START_ITEM_INDEX = 1

        @JvmField
        val CREATOR: Parcelable.Creator<FinOrganizationParam> = Creator()
    }

    class Creator : Parcelable.Creator<FinOrganizationParam> {
        override fun createFromParcel(parcel: Parcel): FinOrganizationParam {
            // Reads back in write order; a null list makes the !! throw.
            return FinOrganizationParam(
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<FinOrganizationParam?> {
            return arrayOfNulls(size)
        }
    }
}
