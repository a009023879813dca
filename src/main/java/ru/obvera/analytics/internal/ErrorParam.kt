/*
 * Carries one rejected dynamic value with its order number, param name and validator. It is
 * parcelled by writing the four fields in declaration order and reading them back in that same
 * order.
 */
package ru.obvera.analytics.internal

import android.os.Parcel
import android.os.Parcelable

internal class ErrorParam(
    val orderNumber: Int,
    val name: String,
    val value: String,
    val validator: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderNumber)
        dest.writeString(name)
        dest.writeString(value)
        dest.writeString(validator)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<ErrorParam> {
        override fun createFromParcel(parcel: Parcel) = ErrorParam(
            orderNumber = parcel.readInt(),
            name = parcel.readString()!!,
            value = parcel.readString()!!,
            validator = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ErrorParam?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorParam> = Creator()
    }
}
