package iit.trustlib.kotlin

import android.os.Parcel
import android.os.Parcelable

/**
 * A simple data class representing a calendar day with year, month, and day fields.
 * Implements Parcelable so it can be passed through a Parcel on Android.
 *
 * @param year The year value. Default is 0 (can represent incomplete or uninitialized data).
 * @param month The month value. Default is 0 (can represent incomplete or uninitialized data).
 * @param day The day of the month. Default is 0 (can represent incomplete or uninitialized data).
 */
data class Day(
    val year: Int = 0,
    val month: Int = 0,
    val day: Int = 0,
   ) : Parcelable {
        override fun describeContents() = 0

        /**
         * Write order year, month, day must match the read order in createFromParcel.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(year)
            dest.writeInt(month)
            dest.writeInt(day)
        }

        companion object {
            /**
             * Required field for Android Parcelability.
             * Provides logic to create a Day instance from a Parcel.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<Day> = Creator()
        }

        /**
         * All-zero fields survive the round trip, so isEmpty still holds after parceling.
         */
        class Creator : Parcelable.Creator<Day> {
            /**
             * Kotlin evaluates arguments left to right, so the three reads follow the write order.
             */
            override fun createFromParcel(parcel: Parcel): Day =
                Day(parcel.readInt(), parcel.readInt(), parcel.readInt())

            override fun newArray(size: Int): Array<Day?> = arrayOfNulls(size)
        }
}
