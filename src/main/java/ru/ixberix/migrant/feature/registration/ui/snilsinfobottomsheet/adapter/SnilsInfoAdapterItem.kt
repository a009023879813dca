/*
 * Holds one adapter row and lets it pass through a Parcel by writing the type's enum name and then
 * the text, which createFromParcel reads back in the same order.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter

import android.os.Parcel
import android.os.Parcelable
import ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.SnilsInfoItemType

/**
 * Because type is a var, changing it changes equals and hashCode.
 */
data class SnilsInfoAdapterItem(var type: SnilsInfoItemType,
                                val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type.name)
        writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<SnilsInfoAdapterItem> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // valueOf throws IllegalArgumentException for a name with no constant; a null read
            // fails at the not-null assertion.
            SnilsInfoAdapterItem(SnilsInfoItemType.valueOf(readString()!!), readString()!!)
        }

        override fun newArray(size: Int): Array<SnilsInfoAdapterItem?> = arrayOfNulls(size)
    }
}
