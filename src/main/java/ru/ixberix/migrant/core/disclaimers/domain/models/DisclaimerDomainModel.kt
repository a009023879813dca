package ru.ixberix.migrant.core.disclaimers.domain.models

/**
 * Модель дисклеймера
 */
sealed interface DisclaimerDomainModel {
    /**
     * Модель в виде снекбара
     * @param disclaimerMnemonic мнемоника в различных контекстах
     * @param id идентификатор
     * @param level уровень важности
     * @param text текст уведомления
     * @param screenTags список разделов интерфейса
     */
    data class Snackbar(
        val disclaimerMnemonic: DisclaimerMnemonicDomainModel?,
        val id: Int,
        val level: DisclaimerLevelDomainModel,
        val text: String,
        val screenTags: List<String>
    ) : DisclaimerDomainModel

    /**
     * Модель в виде сообщения с блокировкой
     * @param id идентификатор
     * @param level уровень важности
     * @param notificationEnabled флаг разрешения уведомлений
     * @param title заголовок, может отсутствовать
     * @param message описание
     * @param img картинка, может отсутствовать
     * @param closable флаг закрываемости сообщения
     * @param buttonText текст кнопки, может отсутствовать
     * @param buttonTarget действие для кнопки, может отсутствовать
     */
    data class Blocking(
        val id: Int,
        val level: DisclaimerLevelDomainModel,
        val notificationEnabled: Boolean?,
        val title: String?,
        val message: String,
        val img: String?,
        val closable: Boolean,
        val buttonText: String?,
        val buttonTarget: String?,
    ) : DisclaimerDomainModel
}
