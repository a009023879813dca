package idpoint.domain_usecase.authorization

/** Состояние: Получение данных аккаутта */
sealed interface AuthorizationAccountCheckingSubstep {
    /** Идет получение данных аккаунта */
    data object LoadAccount : AuthorizationAccountCheckingSubstep

    /** Не удалось получить данные об аккаунте */
    data object LoadAccountFailed : AuthorizationAccountCheckingSubstep

    /** Аккаунт удален */
    data object AccountDeleted : AuthorizationAccountCheckingSubstep

    /** Идет отправка информации об устройстве и приложении */
    data object SendSystemInfo : AuthorizationAccountCheckingSubstep

    /** Требуется включить PUSH-уведомления */
    data object NeedsEnablePushNotifications : AuthorizationAccountCheckingSubstep
}
