/*
 * Holds a backend reply with an optional error, a total count and a list of contacts, read by Gson
 * through the serialized names and passed between Android components as a Parcelable. Each field
 * is written after a 0 or 1 presence flag so that null survives the trip. createFromParcel must
 * read the fields in exactly the order writeToParcel writes them.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.finOrganization

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Model for filling a response from a backend.
 */
data class ContactListResponse(
    @SerializedName("error")
    val error: Error? = null,
    @SerializedName("total")
    val total: Int? = null,
    @SerializedName("items")
    val items: List<Contact>? = null
) : Parcelable {
    /**
     * Writes error, total and items in that order; for example total = 5 becomes the ints 1, 5,
     * while a null total becomes a single 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (error == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(total)
        }
        if (items == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The size goes before the contacts so the reader knows how many to read back.
            dest.writeInt(items.size)
            for (contact in items) {
                contact.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ContactListResponse> {
        override fun createFromParcel(parcel: Parcel): ContactListResponse {
            // Kotlin evaluates named arguments in source order, so error, total and items are read
            // here in the same order they were written; reordering them would misread the parcel.
            return ContactListResponse(
                error = if (parcel.readInt() == 0) {
                    null
                } else {
                    Error.createFromParcel(parcel)
                },
                total = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                items = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val container = ArrayList<Contact>(size)
                    repeat(size) {
                        container.add(Contact.createFromParcel(parcel))
                    }
                    container
                }
            )
        }

        override fun newArray(size: Int): Array<ContactListResponse?> {
            return arrayOfNulls(size)
        }
    }
}
