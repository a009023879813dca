package ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import java.util.Date
import kotlinx.parcelize.parcelableCreator
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.CounterType
import ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds.FeedStatus
import ru.obvera.ixberix.migrant.feature.feedimpl.network.responses.feeds.ExtStatus

/**
 * Феед.
 * @property id идентификатор.
 * @property type тип.
 * @property typeName наименование типа.
 * @property title заголовок.
 * @property subTitle подзаголовок.
 * @property status статус  [FeedStatus].
 * @property date дата.
 * @property formattedDate дата в формате.
 * @property unread признак непрочитанности.
 * @property archive признак архивирования.
 * @property hasRegLetter признак наличия письма.
 * @property amount Цена
 * @property localDate Локальная дата
 * @property comment Комментарий
 * @property extId внешний идентификатор
 * @property spannableSubTitle подзаголовок
 * @property ot исходный тип
 * @property linkedTo идентификаторы других экземпляров феедов
 * @property candidateId Идентификатор кандидата
 * @property isHanded доступен для выдачи
 * @property fakeOrder пометка о фейковой заявке
 * @property passCodeEpguCode Код ЕПГУ при выдаче по пропуску
 * @property visibleStatus Подробный статус фида
 * @property snippetStatus Статус из сниппета.
 * @property snippetType Тип из сниппета.
 * @property snippetTime Время из сниппета
 * @property snippetUpToDate Признак актуальности сниппета
 * @property messageCnt количество сообщений, по умолчанию 0
 * @property hasInvitation Признак, который обозначает, что для этой заявки может нужно открыть приглашение.
 * @property parentOrderId Идентификатор родительской заявки
 */
data class Feed(
    val id: Long,
    val type: CounterType,
    val typeName: String,
    val title: String,
    val subTitle: String?,
    val status: FeedStatus,
    val date: Date,
    val formattedDate: String,
    var unread: Boolean,
    val archive: Boolean,
    val hasRegLetter: Boolean? = null,
    val amount: Double? = null,
    val localDate: String? = null,
    val comment: String? = null,
    val extId: String? = null,
    val spannableSubTitle: SpannableString? = null,
    val ot: CounterType? = null,
    val linkedTo: String? = null,
    val candidateId: String? = null,
    val isHanded: Boolean = false,
    val fakeOrder: Boolean? = null,
    val passCodeEpguCode: String? = null,
    val visibleStatus: FeedVisibleStatus? = null,
    val snippetStatus: ExtStatus? = null,
    val snippetType: CounterType? = null,
    val snippetTime: String? = null,
    val snippetUpToDate: Boolean? = null,
    val messageCnt: Long = 0,
    val hasInvitation: String? = null,
    val parentOrderId: Long? = null
) : Parcelable, FeedListContent {

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in a fixed order that createFromParcel must read back exactly; adding,
     * removing or reordering a field here without the same change there shifts every later read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        // Enums are stored by name, so renaming a constant makes valueOf throw when an older
        // parcel is read.
        dest.writeString(type.name)
        dest.writeString(typeName)
        dest.writeString(title)
        // writeString accepts null directly, so nullable strings need no presence flag.
        dest.writeString(subTitle)
        dest.writeString(status.name)
        // The reader casts straight to Date, so this value must not be null.
        dest.writeSerializable(date)

        dest.writeString(formattedDate)
        // Booleans are stored as 1 or 0; any non-zero int reads back as true.
        dest.writeInt(if (unread) 1 else 0)
        dest.writeInt(if (archive) 1 else 0)

        // Nullable non-string fields start with a presence flag: null writes only 0, while false
        // writes 1 then 0. The reader consumes the second int only when the flag is not 0.
        if (hasRegLetter == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasRegLetter) 1 else 0)
        }

        if (amount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(amount)
        }

        dest.writeString(localDate)
        dest.writeString(comment)
        dest.writeString(extId)

        // The reader calls SpannableStringParceler.create at this same position, so both sides
        // must write and read the same bytes.
        with(SpannableStringParceler) { spannableSubTitle.write(dest, flags) }

        if (ot == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(ot.name)
        }

        dest.writeString(linkedTo)
        dest.writeString(candidateId)
        dest.writeInt(if (isHanded) 1 else 0)

        if (fakeOrder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (fakeOrder) 1 else 0)
        }

        dest.writeString(passCodeEpguCode)

        if (visibleStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The nested status is written inline without its class name and read back through
            // its Parcelize creator, which must mirror this layout.
            visibleStatus.writeToParcel(dest, flags)
        }

        if (snippetStatus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(snippetStatus.name)
        }

        if (snippetType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(snippetType.name)
        }

        dest.writeString(snippetTime)

        if (snippetUpToDate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (snippetUpToDate) 1 else 0)
        }
        // messageCnt is non-null with a default of 0, so it is always written as a long without a
        // flag.
        dest.writeLong(messageCnt)
        dest.writeString(hasInvitation)
        if (parentOrderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(parentOrderId)
        }
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Feed> = object : Parcelable.Creator<Feed> {
            override fun createFromParcel(parcel: Parcel): Feed {
                // Kotlin evaluates named arguments in the order they appear at the call site, so
                // this list, not the constructor order, must follow the order used in
                // writeToParcel.
                return Feed(
                    id = parcel.readLong(),
                    type = CounterType.valueOf(parcel.readString()!!),
                    typeName = parcel.readString()!!,
                    title = parcel.readString()!!,
                    subTitle = parcel.readString(),
                    status = FeedStatus.valueOf(parcel.readString()!!),
                    date = parcel.readSerializable() as Date,
                    formattedDate = parcel.readString()!!,
                    unread = parcel.readInt() != 0,
                    archive = parcel.readInt() != 0,
                    hasRegLetter = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    amount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                    localDate = parcel.readString(),
                    comment = parcel.readString(),
                    extId = parcel.readString(),
                    spannableSubTitle = SpannableStringParceler.create(parcel),
                    ot = if (parcel.readInt() == 0) null else CounterType.valueOf(
                        parcel.readString()!!
                    ),
                    linkedTo = parcel.readString(),
                    candidateId = parcel.readString(),
                    isHanded = parcel.readInt() != 0,
                    fakeOrder = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    passCodeEpguCode = parcel.readString(),
                    visibleStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcelableCreator<FeedVisibleStatus>().createFromParcel(parcel)
                    },
                    snippetStatus = if (parcel.readInt() == 0) {
                        null
                    } else {
                        ExtStatus.valueOf(parcel.readString()!!)
                    },
                    snippetType = if (parcel.readInt() == 0) {
                        null
                    } else {
                        CounterType.valueOf(parcel.readString()!!)
                    },
                    snippetTime = parcel.readString(),
                    snippetUpToDate = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                    messageCnt = parcel.readLong(),
                    hasInvitation = parcel.readString(),
                    parentOrderId = if (parcel.readInt() == 0) null else parcel.readLong()
                )
            }

            // The array is filled by the caller; every slot starts as null.
            override fun newArray(size: Int): Array<Feed?> {
                return arrayOfNulls(size)
            }
        }
    }
}
