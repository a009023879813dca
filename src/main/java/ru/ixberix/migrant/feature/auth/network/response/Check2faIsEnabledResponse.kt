/*
 * Gson model of the two-factor status reply in which every field is nullable.
 */
package ru.ixberix.migrant.feature.auth.network.response

import com.google.gson.annotations.SerializedName

/**
 * A missing isMfaPromoMissed, or a missing needMfa when the promo was missed, makes isAllowSkip
 * return false.
 */
class Check2faIsEnabledResponse(
        @SerializedName("need_promo")
        val needPromo: Boolean?,
        @SerializedName("mfa")
        val mfaType: String?,
        @SerializedName("missed_mfa_promo")
        val isMfaPromoMissed: Boolean?,
        @SerializedName("need_mfa")
        val needMfa: Boolean?,
        @SerializedName("text_promo")
        val textPromo: String?
)
