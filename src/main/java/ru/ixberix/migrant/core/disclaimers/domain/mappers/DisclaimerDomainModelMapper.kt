/*
 * Converts a network disclaimer record into one of two domain variants, a blocking disclaimer or
 * an inner snackbar. Both mapping functions first pick a message through getMessage, which prefers
 * the "Ru" localization and otherwise takes the first message present. They then return null,
 * dropping the whole record, as soon as a required field is absent. Level and mnemonic values are
 * translated by the separate extension mappers.
 */
package ru.ixberix.migrant.core.disclaimers.domain.mappers

import ru.ixberix.migrant.core.disclaimers.data.network.models.DisclaimerApiModel
import ru.ixberix.migrant.core.disclaimers.data.network.models.MessageContentApiModel
import ru.ixberix.migrant.core.disclaimers.domain.models.DisclaimerDomainModel

class DisclaimerDomainModelMapper {

    companion object {

        /**
         * Локализация, которую мы хотим получить.
         */
        const val RU = "Ru"

        /**
         * Separator for the comma-joined screen list that mapInnerSnackBar splits into screen
         * tags.
         */
        const val SCREENS_DELIMETER = ","

        /**
         * Ключ цели кнопки, содержащей ссылку для браузера.
         */
        const val BROWSER_URL_KEY = "browser_url"

        /**
         * Метод получения сообщения на русском языке.
         *
         * @return Сообщение на русском языке.
         */
        fun DisclaimerApiModel.getMessage(): MessageContentApiModel? {
            // Отфильтровываем null значения
            val messages = messages.orEmpty()
                .filter { it.message != null }

            // Выбираем на каком языке локализацию хотим отобразить
            return messages.firstOrNull { it.language == RU }?.message
            // Если такого нет, то возвращается любая локализация
                ?: messages.firstOrNull()?.message
        }

        /**
         * Метод маппинга [DisclaimerApiModel] в [DisclaimerDomainModel.Blocking].
         */
        fun mapBlockingDisclaimer(apiModel: DisclaimerApiModel): DisclaimerDomainModel? {
            val id = apiModel.id ?: return null
            // The mnemonic is only checked for presence here; its value is not carried into the
            // blocking model.
            apiModel.mnemonic ?: return null
            val message = apiModel.getMessage() ?: return null
            val messageText = message.text ?: return null
            // Takes the first button target whose key is browser_url and whose value is not blank;
            // the button title below is kept only when such a link was found, so a button without
            // a usable link yields neither text nor target.
            val buttonLink = message.button?.targets
                ?.firstOrNull { it.key == BROWSER_URL_KEY && it.value.isNullOrBlank().not() }
                ?.value
            return DisclaimerDomainModel.Blocking(
                id = id,
                level = apiModel.level.toDomainModel(),
                notificationEnabled = apiModel.notificationEnabled,
                title = message.title,
                message = messageText,
                img = message.image,
                closable = message.closable ?: false,
                buttonText = if (buttonLink != null) message.button?.title else null,
                buttonTarget = buttonLink
            )
        }

        /**
         * Метод маппинга [DisclaimerApiModel] в [DisclaimerDomainModel.Snackbar].
         */
        fun mapInnerSnackBar(apiModel: DisclaimerApiModel): DisclaimerDomainModel? {
            val id = apiModel.id ?: return null
            val message = apiModel.getMessage() ?: return null
            val text = message.text ?: return null
            // Each piece is trimmed and blank pieces are dropped, so " main, ,profile" becomes
            // ["main", "profile"]; a missing screen list gives an empty list rather than null.
            val screenList = message.screenList
                ?.split(SCREENS_DELIMETER)
                ?.map { it.trim() }
                ?.filter { it.isBlank().not() }.orEmpty()
            return DisclaimerDomainModel.Snackbar(
                disclaimerMnemonic = apiModel.mnemonic?.toDomainModel(),
                id = id,
                level = apiModel.level.toDomainModel(),
                text = text,
                screenTags = screenList
            )
        }
    }
}
