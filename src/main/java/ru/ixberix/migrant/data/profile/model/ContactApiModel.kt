/*
 * Holds one contact record (its type, current and pending value, and verification status and
 * timing). It works out which value is in effect and whether its verification should be polled. It
 * also moves itself across Android Parcels in a hand-written format. Numeric, Boolean, enum and
 * nested-status fields are written as a presence flag followed by the value, while strings and the
 * list rely on Parcel's own null handling. The CREATOR reads in exactly the write order, so
 * writeToParcel and createFromParcel must change together.
 */
package ru.ixberix.migrant.data.profile.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.Serializable
import kotlin.jvm.JvmField

@Serializable
data class ContactApiModel(
    val eTag: String?,
    val id: Int?,
    val isCfmCodeExpired: Boolean?,
    val stateFacts: List<String>?,
    val type: ContactTypeApi,
    val value: String?,
    val verifyingValue: String?,
    val vrfStu: DocumentStatus?,
    val vrfValStu: DocumentVerifyingStatus?,
    val vrfDate: Long? = null,
    val vrfDays: Int? = null,
    val repeatCount: Int? = null,
    var repeatTime: Long? = null,
    var checkPhoneStatus: CheckMobilePhoneStatus? = null
) : Parcelable {
    /**
     * While the pending value is under verification (status name "VERIFYING"), verifyingValue is
     * the one in effect. In every other case, including a null vrfValStu, value is used.
     */
    val actualValue: String?
        get() {
            return if (vrfValStu?.name == "VERIFYING") verifyingValue else value
        }

    /**
     * True only for a MOBILE contact that has both vrfDate and vrfDays set.
     */
    val isWaitingForUnlinkOldPhone: Boolean
        get() = type == ContactTypeApi.MOBILE && vrfDate != null && vrfDays != null

    val isVerifying: Boolean
        get() {
            return vrfValStu?.name == "VERIFYING"
        }

    /**
     * Requires a verifying state, no pending unlink of an old phone, and a non-blank effective
     * value. A null actualValue counts as blank through orEmpty.
     */
    val needCheckStatus: Boolean
        get() {
            return isVerifying &&
                    !isWaitingForUnlinkOldPhone &&
                    actualValue.orEmpty().isNotBlank()
        }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(eTag)
        // Flag 0 means null; flag 1 is followed by the value itself. The creator reads the flag
        // first and only then the value.
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (isCfmCodeExpired == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The Boolean travels as an int, so true is written as 1 then 1, and read back as
            // readInt() != 0.
            dest.writeInt(if (isCfmCodeExpired) 1 else 0)
        }
        dest.writeStringList(stateFacts)
        // type is non-null and goes by enum name. On read, valueOf throws if the name is not a
        // ContactTypeApi constant.
        dest.writeString(type.name)
        dest.writeString(value)
        dest.writeString(verifyingValue)
        if (vrfStu == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(vrfStu.name)
        }
        if (vrfValStu == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeString(vrfValStu.name)
        }
        if (vrfDate == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(vrfDate)
        }
        if (vrfDays == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(vrfDays)
        }
        if (repeatCount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(repeatCount)
        }
        if (repeatTime == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // repeatTime and checkPhoneStatus are var properties, so Kotlin does not smart-cast
            // them after the null check; hence the !!.
            dest.writeLong(repeatTime!!)
        }
        if (checkPhoneStatus == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // Nested status writes itself here and is read back through
            // the CheckMobilePhoneStatus parcelable creator, so the two must stay in step.
            checkPhoneStatus!!.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContactApiModel> = object : Parcelable.Creator<ContactApiModel> {
            // Reads fields in exactly the order writeToParcel writes them. Any reordering, added
            // field or dropped flag shifts every later read.
            override fun createFromParcel(`in`: Parcel): ContactApiModel = ContactApiModel(
                eTag = `in`.readString(),
                id = if (`in`.readInt() == 0) null else `in`.readInt(),
                isCfmCodeExpired = if (`in`.readInt() == 0) null else `in`.readInt() != 0,
                stateFacts = `in`.createStringArrayList(),
                type = ContactTypeApi.valueOf(`in`.readString()!!),
                value = `in`.readString(),
                verifyingValue = `in`.readString(),
                vrfStu = if (`in`.readInt() == 0) null else DocumentStatus.valueOf(`in`.readString()!!),
                vrfValStu = if (`in`.readInt() == 0) null else DocumentVerifyingStatus.valueOf(`in`.readString()!!),
                vrfDate = if (`in`.readInt() == 0) null else `in`.readLong(),
                vrfDays = if (`in`.readInt() == 0) null else `in`.readInt(),
                repeatCount = if (`in`.readInt() == 0) null else `in`.readInt(),
                repeatTime = if (`in`.readInt() == 0) null else `in`.readLong(),
                checkPhoneStatus = if (`in`.readInt() == 0) null else parcelableCreator<CheckMobilePhoneStatus>().createFromParcel(
                    `in`
                )
            )

            // Slots in the returned array start as null.
            override fun newArray(size: Int): Array<ContactApiModel?> = arrayOfNulls(size)
        }
    }
}
