/*
 * Holds one key/value line of an authentication point, optionally tagged with a Communication
 * kind, and writes itself to a Parcel field by field.
 */
package idpoint.impl_window.common.common

import android.os.Parcel
import android.os.Parcelable

data class AuthenticationPointInfoItem(
        val key: String? = null,
        val value: String,
        val communication: Communication? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else Communication.valueOf(parcel.readString()!!)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(key)
        parcel.writeString(value)
        // run returns the Unit result of writeInt, which is non-null, so the elvis branch runs
        // only when communication is null.
        communication?.run {
            parcel.writeInt(1)
            parcel.writeString(name)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<AuthenticationPointInfoItem> {
        override fun createFromParcel(parcel: Parcel): AuthenticationPointInfoItem {
            return AuthenticationPointInfoItem(parcel)
        }

        override fun newArray(size: Int): Array<AuthenticationPointInfoItem?> {
            return arrayOfNulls(size)
        }
    }
}
