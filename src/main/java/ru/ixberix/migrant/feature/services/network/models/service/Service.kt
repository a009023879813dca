/*
 * Makes a service description transferable between Android components as a Parcelable.
 * writeToParcel and the private Parcel constructor form a matched pair that handles the same
 * fields in declaration order. Nullable Boolean and Long fields carry an extra int flag.
 */
package ru.ixberix.migrant.feature.services.network.models.service

import android.os.Parcel
import android.os.Parcelable

data class Service(
    val epguId: String?,
    val formMnemonic: String?,
    val hideService: Boolean?,
    val openEqueue: Boolean?,
    val orderNumber: Long?,
    val region: Boolean?,
    val serviceRecipients: List<String>?,
    val serviceTargetExtId: String?,
    var skipCard: Boolean?,
    val title: String?
) : Parcelable {

    // Nullable values are stored as a presence flag followed by the value
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readInt() != 0,
        if (source.readInt() == 0) null else source.readLong(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.createStringArrayList(),
        source.readString(),
        if (source.readInt() == 0) null else source.readInt() != 0,
        source.readString()
    )

    /**
     * Field order here must mirror the private constructor exactly, because a Parcel has no field
     * names. Swapping two writes shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(epguId)
        dest.writeString(formMnemonic)
        // Example: null writes just 0, so the reader consumes one int and yields null. False
        // writes 1 then 0, and the reader consumes both ints.
        if (hideService == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hideService) 1 else 0)
        }
        if (openEqueue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (openEqueue) 1 else 0)
        }
        if (orderNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(orderNumber)
        }
        if (region == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (region) 1 else 0)
        }
        // writeStringList encodes a null list in a form that createStringArrayList reads back as
        // null.
        dest.writeStringList(serviceRecipients)
        dest.writeString(serviceTargetExtId)
        if (skipCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // skipCard is a var, so Kotlin cannot smart-cast it after the null check. Comparing
            // with true yields a plain Boolean instead.
            dest.writeInt(if (skipCard == true) 1 else 0)
        }
        dest.writeString(title)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Service> = object : Parcelable.Creator<Service> {
            override fun createFromParcel(source: Parcel): Service = Service(source)
            override fun newArray(size: Int): Array<Service?> = arrayOfNulls(size)
        }
    }
}
