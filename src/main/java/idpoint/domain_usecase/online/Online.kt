package idpoint.domain_usecase.online

import idpoint.domain_presentation.common.UserInterfaceSceneConfiguration

/**
 * Оболочка наличия связи с сервером.
 */
interface Online: AutoCloseable {

    /**
     * Обработчик требования изменить конфигурацию отображения приложения (вкл/ выкл счетчика).
     */
    var needsSceneConfigurationChangeHandler: ((UserInterfaceSceneConfiguration) -> Unit)?

    /**
     * Обработчик требования принудительного выхода из аккаунта.
     */
    var needsSignoutHandler: (() -> Unit)?

    /**
     * Принудительно отправить запрос, чтобы узнать принудительно выключен счетчик или нет
     */
    fun forceSceneConfigurationChecking()
}
