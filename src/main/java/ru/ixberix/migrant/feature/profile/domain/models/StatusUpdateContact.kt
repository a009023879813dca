/*
 * Carries a contact together with the step its update flow has reached (finished, a confirm code
 * to be sent, a code filled in automatically, or cancelled), plus an optional confirm code, and
 * lets it pass through an Android Parcel. The companion factories build each state, and only
 * autoConfirmCode sets the code. writeToParcel writes the contact, the status name and the code in
 * that order, and createFromParcel reads them back in the same order, so the two must change
 * together.
 */
package ru.ixberix.migrant.feature.profile.domain.models

import android.os.Parcel
import android.os.Parcelable

import ru.ixberix.migrant.data.profile.model.ContactApiModel

data class StatusUpdateContact(val contact: ContactApiModel?, val status: Status, val confirmCode : String? = null) : Parcelable {

    enum class Status {
        FINISHED,
        SEND_CONFIRM_CODE,
        AUTO_CONFIRM_CODE,
        CANCEL
    }

    fun isFinished():Boolean {
        return status == Status.FINISHED
    }

    fun isSendConfirmCode():Boolean {
        return status == Status.SEND_CONFIRM_CODE
    }

    fun isAutoConfirmCode(): Boolean {
        return status == Status.AUTO_CONFIRM_CODE
    }
    fun isCancel():Boolean {
        return status == Status.CANCEL
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(contact, flags)
        dest.writeString(status.name)
        dest.writeString(confirmCode)
    }

    class Creator : Parcelable.Creator<StatusUpdateContact> {

        override fun createFromParcel(parcel: Parcel): StatusUpdateContact {
            // The status is rebuilt from its enum name, so a null string fails at !! and a name
            // that no constant matches makes valueOf throw.
            return StatusUpdateContact(
                parcel.readParcelable(StatusUpdateContact::class.java.classLoader),
                Status.valueOf(parcel.readString()!!),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<StatusUpdateContact?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StatusUpdateContact> = Creator()

        fun finished(contact : ContactApiModel?) = StatusUpdateContact(contact, Status.FINISHED)
        fun cancel(contact : ContactApiModel?) = StatusUpdateContact(contact, Status.CANCEL)
        fun sendConfirmCode(contact : ContactApiModel?) = StatusUpdateContact(contact, Status.SEND_CONFIRM_CODE)
        fun autoConfirmCode(contact: ContactApiModel?, code : String) = StatusUpdateContact(contact, Status.AUTO_CONFIRM_CODE, code)
    }

}
