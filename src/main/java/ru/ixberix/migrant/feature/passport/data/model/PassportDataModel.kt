/*
 * Holds either passport fields keyed by PassportItems or an error marker. Only PassportData is
 * Parcelable; it is written by hand as a count followed by key/value pairs, and Creator reads them
 * back in that order.
 */
package ru.ixberix.migrant.feature.passport.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Модель, содержащая паспортные данные.
 */
sealed interface PassportDataModel {

    /**
     * Паспортные данные.
     */
    data class PassportData(val data: Map<PassportItems, String>) : PassportDataModel,
        Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The count comes first so createFromParcel knows how many pairs to read; each key
            // writes itself before its string value.
            dest.writeInt(data.size)
            data.forEach { (key, value) ->
                key.writeToParcel(dest, flags)
                dest.writeString(value)
            }
        }

        class Creator : Parcelable.Creator<PassportData> {
            override fun createFromParcel(parcel: Parcel): PassportData {
                val size = parcel.readInt()
                // LinkedHashMap keeps the written order, so a count of 2 reads key, value, key,
                // value.
                val map = LinkedHashMap<PassportItems, String?>(size)
                for (i in 0 until size) {
                    map[PassportItems.CREATOR.createFromParcel(parcel)] = parcel.readString()
                }
                @Suppress("UNCHECKED_CAST")
                return PassportData(map as Map<PassportItems, String>)
            }

            override fun newArray(size: Int): Array<PassportData?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PassportData> = Creator()
        }
    }

    /**
     * Ошибка.
     */
    data object PassportError : PassportDataModel
}
