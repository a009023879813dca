/*
 * Models one message in a thread and implements Parcelable by hand so it can travel between
 * Android components. writeToParcel and the CREATOR must stay in lockstep: each nullable
 * non-string field is written as a 0/1 presence flag followed by its value, and the reader
 * consumes them in the same order.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

data class DepartmentMessage(
    val id: Long?,
    val inOut: InOut?,
    val unreadEvent: Boolean?,
    val author: String?,
    val comment: String?,
    val eventStatus: EventStatus?,
    val date: Date?
) : Parcelable {

    /**
     * Order is fixed, and createFromParcel reads fields in exactly this sequence. Strings skip the
     * flag because writeString itself accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(id!!)
        }
        if (inOut == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Enums are stored by name and rebuilt with valueOf, so renaming a constant makes
            // previously written parcels fail to read.
            dest.writeString(inOut.name)
        }
        if (unreadEvent == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The Boolean becomes 1 or 0 after its presence flag, so a non-null false writes 1
            // then 0.
            dest.writeInt(if (unreadEvent) 1 else 0)
        }
        dest.writeString(author)
        dest.writeString(comment)
        if (eventStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(eventStatus.name)
        }
        dest.writeSerializable(date)
    }

    override fun describeContents(): Int = 0


    enum class InOut {
        IN,
        OUT
    }

    enum class EventStatus {
        F,
        Q,
        E
    }

    companion object CREATOR : Parcelable.Creator<DepartmentMessage> {
        /**
         * Tracing a null id: the writer put 0, so readInt() == 0 yields null and readLong is
         * skipped, keeping the next read aligned.
         */
        override fun createFromParcel(parcel: Parcel): DepartmentMessage {
            return DepartmentMessage(
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else InOut.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else EventStatus.valueOf(parcel.readString()!!),
                parcel.readSerializable() as Date?
            )
        }

        override fun newArray(size: Int): Array<DepartmentMessage?> {
            return arrayOfNulls(size)
        }
    }
}
