package ru.ixberix.migrant.ui_components.common.view

import androidx.annotation.DrawableRes

/**
 * Конфигурация аватара
 */
data class AvatarConfig(
    val lastName: String,
    val firstName: String,
    val photoUrl: String?,
    @DrawableRes val errorPlaceholderRes: Int? = null
)
