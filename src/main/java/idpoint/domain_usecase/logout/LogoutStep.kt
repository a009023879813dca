package idpoint.domain_usecase.logout

/**
 * Шаги очистки данных на устройстве.
 */
sealed interface LogoutStep {

    /**
     * Удаление данных на устройстве - состояние ожидания от deviceos.
     */
    data object DeletingData : LogoutStep

    /**
     * Перманентная неудача рукопожатия EPGU при авторизации - признак непоправимо
     * неверных данных у пользователя.
     */
    data object EsiaAuthenticationBroken : LogoutStep

    /**
     * Учетная запись удалена из EPGU.
     */
    data object AccountDeleted : LogoutStep

    /**
     * Инсталяция не может быть использована на этом устройстве из-за несоответствия минимальным
     * требованиям, например версия операционной системы.
     */
    data object UnsupportedInstallation : LogoutStep

    /**
     * Версия приложения устарела.
     */
    data object ApplicationOutOfDate : LogoutStep
}
