/*
 * Carries one feed attachment's metadata and lets it pass between Android components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel must agree on field order. Each nullable
 * Long or Boolean is preceded by an int flag, 0 for null and 1 for present. Strings are written
 * directly.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcel
import android.os.Parcelable

data class Attachment(
    val attachmentId: Long?,
    val fileName: String?,
    val fileSize: Long?,
    val eds: String?,
    val signed: Boolean?,
    var status: String?
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (attachmentId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(attachmentId)
        }

        dest.writeString(fileName)

        if (fileSize == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(fileSize)
        }

        dest.writeString(eds)

        // The Boolean takes two ints: the presence flag, then 1 for true or 0 for false, so false
        // writes 1 then 0.
        if (signed == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(if (signed) 1 else 0)
        }

        dest.writeString(status)
    }

    companion object {
        const val STATUS_NEW: String = "NEW"
        const val STATUS_DOWNLOADING: String = "DOWNLOADING"
        const val STATUS_ERROR: String = "STATUS_ERROR"
        const val STATUS_UNAVAILABLE: String = "UNAVAILABLE"

        @JvmField
        val CREATOR = object : Parcelable.Creator<Attachment> {
            // Reads fields in exactly the order written, and a zero flag yields null without
            // reading a value slot.
            override fun createFromParcel(parcel: Parcel) =
                Attachment(
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString()
                )

            override fun newArray(size: Int) = arrayOfNulls<Attachment?>(size)
        }
    }
}
