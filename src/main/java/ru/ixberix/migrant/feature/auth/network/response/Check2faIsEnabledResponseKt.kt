@file:JvmName("Check2faIsEnabledResponseKt")

package ru.ixberix.migrant.feature.auth.network.response

/**
 * Может ли пользователь пропустить настройку двухфакторной аутентификации
 */
fun Check2faIsEnabledResponse.isAllowSkip(): Boolean =
        isMfaPromoMissed == false || (isMfaPromoMissed == true && needMfa == false)
