package iit.trust_crypto_app

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.PresentationContext
import idpoint.impl_window.common.common.UIContext
import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.window.user_interface_scene.assembleUserInterfaceSceneFragment

import iit.trust_crypto.TrustCryptoAccess
import iit.trust_crypto.TrustCryptoConsole
import iit.trustservice.messaging.MessagingApplication

/**
 * Интерфейс приложения.
 */
interface TrustCryptoApplication: AutoCloseable, MessagingApplication, PresentationContext, UIContext, UseCaseApplication {

    /**
     * Маршрутизатор команд ядра.
     */
    val cryptoAccess: TrustCryptoAccess

    /**
     * Консоль базовых методов работы с ядром.
     */
    val cryptoConsole: TrustCryptoConsole

    /**
     * Наблюдатель состояний приложения.
     */
    var stateObserver: ((Boolean) -> Unit)?

    /**
     * Переводит приложение в рабочее состояние.
     */
    fun launch()

    /**
     * Сообщает приложению об ошибке.
     * @param error Ошибка.
     */
    fun logError(error: Throwable)

    /**
     * Передаёт приложению принятый пользователем диплинк.
     * @param deeplink Текст диплинка.
     */
    fun openDeeplink(deeplink: String)

    /**
     * Kept in the companion so a scene fragment can be built without holding an application
     * instance.
     */
    companion object {

        /**
         * Создаёт фрагмент со сценой взаимодействия с пользователем.
         * @param cancelRequestKey Ключ запроса, отменяющего сцену взаимодействия с пользователем.
         * @return Фрагмент для отображения сцены взаимодействия с пользователем.
         */
        fun buildSceneFragment(
            cancelRequestKey: String? = null
        ): Fragment {
            // The cancel key is passed on unchanged. Calling with no argument passes null.
            return assembleUserInterfaceSceneFragment(
                cancelRequestKey = cancelRequestKey
            )
        }
    }
}
