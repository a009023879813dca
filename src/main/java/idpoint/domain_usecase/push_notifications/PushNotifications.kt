package idpoint.domain_usecase.push_notifications

import idpoint.domain_presentation.common.Presenter

/**
 * The authorize handler receives a callback taking two strings rather than returning them.
 */
interface PushNotifications : Presenter {

    // Подписчики (observer'ы) на изменения

    var lastRegisteredDeviceTokenObserver: ((String?) -> Unit)?

    // Обработчики событий (handler'ы на новые изменения)

    var shouldAuthorizeHandler: (((String, String) -> Unit) -> Unit)?

    var shouldUnauthorizeHandler: (() -> Unit)?
}
