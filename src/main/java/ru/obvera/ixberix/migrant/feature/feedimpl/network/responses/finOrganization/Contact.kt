/*
 * A reference-list entry with a code and a title, read from JSON through Gson field names and
 * passed on as a Parcelable. writeToParcel and createFromParcel must keep the same order, value
 * then title. readString gives back null for a null that was written, so both null fields survive
 * the round trip.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.finOrganization

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Элемент справочника CONTACT_LIST (контакты финансовой организации).
 * @property value код элемента справочника
 * @property title наименование
 */
data class Contact(
    @SerializedName("value")
    val value: String? = null,
    @SerializedName("title")
    val title: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(value)
        writeString(title)
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Parcelable
     * requires.
     */
    companion object CREATOR : Parcelable.Creator<Contact> {
        override fun createFromParcel(parcel: Parcel): Contact {
            return Contact(
                value = parcel.readString(),
                title = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Contact?> {
            return arrayOfNulls(size)
        }
    }
}
