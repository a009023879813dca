package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Дополнительные параметры письма ГЭПС (данные для оплаты на Госуслугах).
 * @property billNumber номер квитанции (УИН)
 * @property billDate дата квитанции
 * @property amount сумма к оплате
 * @property payType тип оплаты
 */
data class GepsAddParams(
    val billNumber: String? = null,
    val billDate: String? = null,
    val amount: Double? = null,
    val payType: String? = null
) : Parcelable {

    /**
     * Strings need no presence flag; the amount is written behind a 0/1 flag. createFromParcel
     * reads them back in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(billNumber)
        dest.writeString(billDate)
        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }
        dest.writeString(payType)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GepsAddParams> = object : Parcelable.Creator<GepsAddParams> {
            override fun createFromParcel(parcel: Parcel): GepsAddParams = GepsAddParams(
                billNumber = parcel.readString(),
                billDate = parcel.readString(),
                amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                payType = parcel.readString()
            )

            override fun newArray(size: Int): Array<GepsAddParams?> = arrayOfNulls(size)
        }
    }
}
