/*
 * Holds a passport number with birth and expiry days, and implements Parcelable by hand so Android
 * can write and rebuild it.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable
import iit.trustlib.kotlin.Day

data class IDPointPassportData(val number: String, val dayOfBirth: Day, val expiryDate: Day) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(number)
        dest.writeParcelable(dayOfBirth, flags)
        dest.writeParcelable(expiryDate, flags)
    }

    class Creator : Parcelable.Creator<IDPointPassportData> {
        override fun createFromParcel(parcel: Parcel): IDPointPassportData {
            // The !! calls throw if any read yields null.
            return IDPointPassportData(
                parcel.readString()!!,
                parcel.readParcelable(IDPointPassportData::class.java.classLoader)!!,
                parcel.readParcelable(IDPointPassportData::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<IDPointPassportData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android finds this static field by name when unparceling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<IDPointPassportData> = Creator()
    }
}
