/*
 * Carries an error code and message from a backend reply. It is Parcelable so that
 * ContactListResponse can write it in place, after its own presence flag.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.finOrganization

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Error(
    @SerializedName("code")
    val errorCode: Int?,
    @SerializedName("message")
    val errorMessage: String?
) : Parcelable {
    /**
     * True only for a non-null, non-zero code: null or 0 gives false, and 7 gives true.
     */
    val hasError: Boolean
        get() = errorCode != null && errorCode != 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        if (errorCode == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(errorCode)
        }
        // writeString and readString carry null themselves, so the message needs no presence flag,
        // unlike the code.
        writeString(errorMessage)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Error> {
        override fun createFromParcel(parcel: Parcel): Error {
            return Error(
                errorCode = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                },
                errorMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Error?> {
            return arrayOfNulls(size)
        }
    }
}
