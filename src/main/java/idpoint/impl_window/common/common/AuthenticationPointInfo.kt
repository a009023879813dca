/*
 * Holds a named authentication point with its coordinate, an optional phone number and detail
 * items, and lets Android pass it between components as a Parcel.
 */
package idpoint.impl_window.common.common

import android.os.Parcel
import android.os.Parcelable
import iit.trustlib.kotlin.Coordinate

data class AuthenticationPointInfo(
        val name: String?,
        val coordinate: Coordinate,
        val phoneNumber: String? = null,
        val items: List<AuthenticationPointInfoItem>
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them; changing one side without the
     * other shifts every field after the change.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readParcelable<Coordinate>(AuthenticationPointInfo::class.java.classLoader)!!,
            parcel.readString(),
            mutableListOf<AuthenticationPointInfoItem>().apply {
                // The count written first says how many items follow; a count of zero gives an
                // empty list.
                repeat(parcel.readInt()) {
                    add(AuthenticationPointInfoItem.createFromParcel(parcel))
                }
            }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeParcelable(coordinate, flags)
        parcel.writeString(phoneNumber)
        parcel.writeInt(items.size)
        // Items are written inline through their own writeToParcel, so no class name precedes each
        // one.
        items.forEach { it.writeToParcel(parcel, flags) }
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationPointInfo> {
        override fun createFromParcel(parcel: Parcel): AuthenticationPointInfo {
            return AuthenticationPointInfo(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticationPointInfo?> {
            return arrayOfNulls(size)
        }
    }
}
