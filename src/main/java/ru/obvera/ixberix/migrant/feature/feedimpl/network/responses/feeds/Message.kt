/*
 * Message holds one feed message and makes it Parcelable by hand. writeToParcel writes each field
 * in a fixed order, putting a 1/0 presence flag before nullable values and an item count before
 * list elements. Creator.createFromParcel reads them back in that same order, so the two methods
 * must always be changed together. Nested GepsAddParams, Attachment and StatusHistory objects
 * write and read their own contents.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcel
import android.os.Parcelable

import java.util.Date

import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.GepsAddParams

data class Message(
    val addParams: GepsAddParams?,
    val attachments: List<Attachment>?,
    val isLegal: Boolean?,
    val isRead: Boolean?,
    val messageId: Long?,
    val sendDate: Date?,
    val statusHistory: List<StatusHistory>?,
    val text: String?,
    val userId: Long?
) : Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * framework looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Message> = Creator()
    }

    class Creator : Parcelable.Creator<Message> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. A single mismatch shifts
         * every later read.
         */
        override fun createFromParcel(parcel: Parcel) = Message(
            addParams = parcel.let {
                when {
                    it.readInt() != 0 -> GepsAddParams.CREATOR.createFromParcel(it)
                    else -> null
                }
            },
            attachments = parcel.let {
                when {
                    it.readInt() != 0 -> mutableListOf<Attachment>().apply {
                        // The count is read once, when the range is built. A count of 0 gives an
                        // empty list, not null.
                        for (i in 1..it.readInt()) this.add(Attachment.CREATOR.createFromParcel(it))
                    }
                    else -> null
                }
            },
            isLegal = parcel.let { if (it.readInt() != 0) parcel.readInt() != 0 else null },
            isRead = parcel.let { if (it.readInt() != 0) parcel.readInt() != 0 else null },
            messageId = parcel.let { if (it.readInt() != 0) parcel.readLong() else null },
            sendDate = parcel.readSerializable() as Date?,
            statusHistory = parcel.let {
                when {
                    it.readInt() != 0 -> mutableListOf<StatusHistory>().apply {
                        for (i in 1..it.readInt()) this.add(StatusHistory.CREATOR.createFromParcel(it))
                    }
                    else -> null
                }
            },
            text = parcel.readString(),
            userId = parcel.let { if (it.readInt() != 0) parcel.readLong() else null }
        )

        /**
         * Returns an array of the requested size with every slot null.
         */
        override fun newArray(size: Int): Array<Message?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        addParams?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        attachments?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { attachment -> attachment.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        isLegal?.let {
            dest.writeInt(1)
            // A Boolean is stored as 1 or 0 after the presence flag, so false writes 1 and then 0.
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        isRead?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)
        messageId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        // A Date goes through Java serialization, which handles null itself, so no presence flag
        // precedes it.
        dest.writeSerializable(sendDate)
        statusHistory?.let {
            dest.writeInt(1)
            dest.writeInt(it.size)
            it.forEach { status -> status.writeToParcel(dest, flags) }
        } ?: dest.writeInt(0)
        // writeString can store null on its own, and readString returns it as null.
        dest.writeString(text)
        userId?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }
}
