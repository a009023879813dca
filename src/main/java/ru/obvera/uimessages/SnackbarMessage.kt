package ru.obvera.uimessages

import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes

/**
 * Сообщение в виде снекбара.
 */
interface SnackbarMessage : UiMessage {

    /**
     * Тип иконки
     */
    val iconType: IconType

    /**
     * Фон, если есть
     */
    val background: Drawable? get() = null

    /**
     * Тип иконки снекбара
     */
    sealed interface IconType {

        /**
         * Таймер
         */
        data object Timer : IconType

        /**
         * Отображать иконку из ресурсов
         */
        data class Drawable(
            /**
             * ID ресурса иконки из @R
             */
            val drawable: Int,
            /**
             * Если на значение не null, будет указан конкретно для данного сообщения.
             * Иначе – будет подтянут по умолчанию
             */
            val tint: Int? = null,
        ) : IconType

        /**
         * Не отображать иконку
         */
        data object None : IconType

        /**
         * This is an extension in the companion, so it is callable only inside IconType's scope or
         * after importing it from IconType.Companion. tint stays null, so the default tint is
         * applied.
         */
        companion object {

            /**
             * Иконка из ресурса с данным ID, без явного tint
             */
            fun @receiver:DrawableRes Int.toSnackbarIconType(): Drawable = Drawable(drawable = this)
        }
    }
}
