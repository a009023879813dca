/*
 * A titled list of label/value string pairs that is written to and read from an Android Parcel by
 * hand. The title goes first, then the entry count, then each Pair as a Serializable.
 */
package idpoint.domain_presentation.common

import android.os.Parcel
import android.os.Parcelable

data class CertificateFieldsGroup(
    val title: String,
    val values: List<Pair<String?, String>>
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CertificateFieldsGroup> = Creator()
    }

    class Creator : Parcelable.Creator<CertificateFieldsGroup> {
        /**
         * Reads the fields in the same order that writeToParcel writes them. Changing one side
         * without the other misaligns every later read.
         */
        override fun createFromParcel(parcel: Parcel): CertificateFieldsGroup {
            val title = parcel.readString()
            val valuesSize = parcel.readInt()
            val values = ArrayList<Pair<String?, String>>(valuesSize)
            repeat(valuesSize) {
                values.add(parcel.readSerializable() as Pair<String?, String>)
            }
            // If the parcel yields a null title, this throws a NullPointerException.
            return CertificateFieldsGroup(title!!, values)
        }

        override fun newArray(size: Int): Array<CertificateFieldsGroup?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(title)
            writeInt(values.size)
            values.forEach { value -> writeSerializable(value) }
        }
    }
}
