/*
 * Carries two strings and a string map through a Parcel: code and state first, then the entry
 * count and each key/value pair; reading must follow the same order.
 */
package com.dalbetix.android.esiaLoginClient

import android.os.Parcel
import android.os.Parcelable

import java.util.LinkedHashMap

class TokenParameters(
        val code: String,
        val state: String,
        val params: Map<String, String>
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(code)
        writeString(state)
        // Writing the count first lets the reader know how many pairs follow.
        writeInt(params.count())
        for((k, v) in params) {
            writeString(k)
            writeString(v)
        }
    }

    class Creator : Parcelable.Creator<TokenParameters> {
        override fun createFromParcel(source: Parcel): TokenParameters = TokenParameters(
                source.readString()!!,
                source.readString()!!,
                source.readInt().let { count ->
                    val p = LinkedHashMap<String?, String?>(count)
                    // Keys and values are read in alternation; a repeated key keeps its last
                    // value, and the map keeps the written order.
                    for(i in 0 until count) p.put(source.readString(), source.readString())
                    // entries are stored as read, nulls included
                    @Suppress("UNCHECKED_CAST")
                    p as Map<String, String>
                }
        )

        override fun newArray(size: Int): Array<TokenParameters?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TokenParameters> = Creator()
    }
}
