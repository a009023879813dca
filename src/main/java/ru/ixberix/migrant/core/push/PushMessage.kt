/*
 * Holds a push's payload and raw parameter string, and parses the string at construction into a
 * mnemonic and the remaining parameters. Only payload and rawParams are serialized or parcelled,
 * so init recomputes mnemonic and params whenever an instance is rebuilt. The map constructor
 * builds a navigation raw string, and joinString flattens a map into key=value text.
 */
package ru.ixberix.migrant.core.push

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Модель push
 *
 * @property payload содержимое ПУШа
 * @property rawParams пользовательские поля внутри ПУШа
 */
@Serializable
data class PushMessage(val payload: String?, val rawParams: String?) : Parcelable {

    /**
     * Мнемоника ПУШа
     */
    var mnemonic: PushMnemonic?
        private set

    /**
     * Список параметров внутри ПУШа
     */
    var params: List<String>?
        private set

    init {
        // Only the leading "et=" is removed.
        val paramsList = rawParams?.removePrefix(PUSH_PARAMS_PREFIX)?.split(PUSH_PARAMS_DELIMITER)

        // The first bar-separated token must match a PushMnemonic name exactly, because valueOf is
        // case-sensitive.
        mnemonic = paramsList?.firstOrNull()?.let {
            try {
                PushMnemonic.valueOf(it) // неизвестная мнемоника даёт null
            } catch (e: IllegalArgumentException) {
                null
            }
        }

        // Params exist only with a recognised mnemonic. For rawParams "et=M|a|b", where M is a
        // known name, params is [a, b]. An unknown first token leaves both properties null.
        params = if (mnemonic != null) {
            paramsList?.drop(1)
        } else null
    }

    /**
     *  Собирает [rawParams] для навигации из map параметров; payload не задаётся
     *  */
    constructor(params: Map<String, String?>) : this(
        null,
        params.joinString(separator = "&", prefix = "PUSH_NAVIGATION|")
    )

    /**
     * Reads the two strings in the same order that writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(payload)
        parcel.writeString(rawParams)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PushMessage> {
        override fun createFromParcel(parcel: Parcel): PushMessage = PushMessage(parcel)

        override fun newArray(size: Int): Array<PushMessage?> = arrayOfNulls(size)
    }
}

fun Map<String, String?>.joinString(
    keyValueDelimiter: String = "=",
    separator: String = "",
    prefix: String = "",
    postfix: String = ""
): String {
    // Null values become the text null. For example, {a=1, b=null} with separator & gives
    // a=1&b=null.
    return map { "${it.key}${keyValueDelimiter}${it.value}" }.joinToString(
        separator = separator,
        prefix = prefix,
        postfix = postfix
    )
}
