/*
 * Holds a response detail block and parcels it by hand, nesting each Message through Message's own
 * writeToParcel and CREATOR. The write and read orders must match field for field.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class Detail(
    val messageCount: Date?,
    val messages: List<Message>?,
    val read: Boolean?,
    val sendDate: Date?,
    val status: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(messageCount)
        if (messages == null) dest.writeInt(0) else {
            // The layout is a presence flag, then the count, then each message inline. For two
            // messages that is 1, 2, then two Message bodies; a null list writes only 0.
            dest.writeInt(1).also { dest.writeInt(messages.size) }
            messages.forEach { it.writeToParcel(dest, flags) }
        }
        if (read == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (read) 1 else 0)
        }
        dest.writeSerializable(sendDate)
        dest.writeString(status)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Detail> {
        override fun createFromParcel(parcel: Parcel): Detail {
            return Detail(
                parcel.readSerializable() as Date?,
                if (parcel.readInt() == 0) null else mutableListOf<Message>().apply {
                    // The count read here bounds the loop, and each Message.CREATOR call must
                    // consume exactly what Message.writeToParcel wrote, or later fields shift.
                    repeat(parcel.readInt()) {
                        add(Message.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readSerializable() as Date?,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Detail?> {
            return arrayOfNulls(size)
        }
    }
}
