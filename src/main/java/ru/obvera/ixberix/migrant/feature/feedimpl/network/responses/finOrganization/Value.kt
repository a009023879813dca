/*
 * Wraps one nullable string as a Parcelable; writeString and readString carry null on their own,
 * so the parcel holds just that string with no presence flag.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.finOrganization

import android.os.Parcel
import android.os.Parcelable

class Value(val value: String? = null) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(value)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Value> {
        override fun createFromParcel(parcel: Parcel): Value {
            return Value(parcel.readString())
        }

        override fun newArray(size: Int): Array<Value?> {
            return arrayOfNulls(size)
        }
    }
}
