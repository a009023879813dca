/*
 * Carries the summary of an external workflow between Android components by flattening its fields
 * into a Parcel. writeToParcel writes the fields in a fixed order, the private constructor reads
 * them back in exactly that order, and CREATOR passes the parcel to that constructor. Enums travel
 * as their names and are restored with valueOf, while each nullable Long is preceded by an int
 * presence flag.
 */
package idpoint.domain.idpoint

import android.os.Parcel
import android.os.Parcelable

/**
 * Общая информация о внешнем процессе.
 */
data class IDPointWorkflowMainInfo(
    /**
     * Тип внешнего процесса.
     */
    val type: IDPointWorkflowType,
    /**
     * Роль текущего участника в процессе.
     */
    val role: IDPointRole,
    /**
     * Заголовок процесса.
     */
    val title: String?,
    /**
     * Дата создания.
     */
    val createTime: Long?,
    /**
     * Дата обновления.
     */
    val updateTime: Long?,
    /**
     * Текущий статус процесса.
     */
    val state: IDPointWorkflowState,
    /**
     * Возможное текстовое сообщение (уточнение) к статусу.
     */
    val stateMessage: String?,
    /**
     * Имя выдаваемого или перевыпускаемого сертификата.
     */
    val certificateName: String?,
    /**
     * Статус выдаваемого сертификата.
     */
    val certificateState: IDPointCertificateState,
    /**
     * Срок действия выдаваемого или перевыпускаемого сертификата.
     */
    val certificateValidityPeriod: Long?,
    /**
     * Вариант выдаваемого или перевыпускаемого сертификата.
     */
    val certificateVariant: IDPointCertificateVariant,
    /**
     * Наименование подрядчика.
     */
    val contractorName: String?,
) : Parcelable {
    /**
     * Reads must mirror writeToParcel field for field, because a reordered or missing read shifts
     * every later value. valueOf throws if the name is not in the enum, and !! throws if the
     * string read is null.
     */
    private constructor(parcel: Parcel) : this(
        type = IDPointWorkflowType.valueOf(parcel.readString()!!),
        role = IDPointRole.valueOf(parcel.readString()!!),
        title = parcel.readString(),
        createTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        updateTime = if (parcel.readInt() == 0) null else parcel.readLong(),
        state = IDPointWorkflowState.valueOf(parcel.readString()!!),
        stateMessage = parcel.readString(),
        certificateName = parcel.readString(),
        certificateState = IDPointCertificateState.valueOf(parcel.readString()!!),
        certificateValidityPeriod = if (parcel.readInt() == 0) null else parcel.readLong(),
        certificateVariant = IDPointCertificateVariant.valueOf(parcel.readString()!!),
        contractorName = parcel.readString(),
    )

    /**
     * 0 means the contents hold no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(role.name)
        // writeString accepts null and readString returns it, so nullable strings need no presence
        // flag.
        dest.writeString(title)
        // Flag 0 marks null and 1 marks a following long. For example, createTime = 1500 writes 1
        // and then 1500, which the constructor reads as readInt() == 1 followed by readLong() =
        // 1500.
        if (createTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(createTime)
        }
        if (updateTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(updateTime)
        }
        dest.writeString(state.name)
        dest.writeString(stateMessage)
        dest.writeString(certificateName)
        dest.writeString(certificateState.name)
        if (certificateValidityPeriod == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(certificateValidityPeriod)
        }
        dest.writeString(certificateVariant.name)
        dest.writeString(contractorName)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<IDPointWorkflowMainInfo> {
            override fun createFromParcel(parcel: Parcel): IDPointWorkflowMainInfo =
                IDPointWorkflowMainInfo(parcel)

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<IDPointWorkflowMainInfo?> =
                arrayOfNulls(size)
        }
    }
}
