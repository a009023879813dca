/*
 * Holds a postal address as nine optional text parts that Android can pass between components
 * through a Parcel.
 */
package idpoint.domain.edo

import android.os.Parcel
import android.os.Parcelable

data class EdoFormAddress(
    val zipCode: String? = null,
    val regionCode: String? = null,
    val district: String? = null,
    val city: String? = null,
    val locality: String? = null,
    val street: String? = null,
    val building: String? = null,
    val corps: String? = null,
    val apartment: String? = null
) : Parcelable {
    /**
     * Writes all nine fields in declaration order, nulls included; createFromParcel depends on
     * this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(zipCode)
        dest.writeString(regionCode)
        dest.writeString(district)
        dest.writeString(city)
        dest.writeString(locality)
        dest.writeString(street)
        dest.writeString(building)
        dest.writeString(corps)
        dest.writeString(apartment)
    }

    /**
     * Zero means the parcel carries no file descriptors or other special objects.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static Java field, which Android's Parcelable lookup needs
         * instead of a getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EdoFormAddress> = object : Parcelable.Creator<EdoFormAddress> {
            // Reads fields in the order writeToParcel wrote them; swapping two lines would
            // silently put values in the wrong fields.
            override fun createFromParcel(parcel: Parcel): EdoFormAddress {
                return EdoFormAddress(
                    zipCode = parcel.readString(),
                    regionCode = parcel.readString(),
                    district = parcel.readString(),
                    city = parcel.readString(),
                    locality = parcel.readString(),
                    street = parcel.readString(),
                    building = parcel.readString(),
                    corps = parcel.readString(),
                    apartment = parcel.readString()
                )
            }
            override fun newArray(size: Int): Array<EdoFormAddress?> {
                return arrayOfNulls(size)
            }
        }
    }
}
