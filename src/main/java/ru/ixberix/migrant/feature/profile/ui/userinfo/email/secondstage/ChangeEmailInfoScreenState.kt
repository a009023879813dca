package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

/**
 * Constant names are parsed back by toChangeEmailInfoScreenState, so renaming one breaks that
 * lookup.
 */
enum class ChangeEmailInfoScreenState {
    /**
     * Повторное письмо успешно отправлено
     */
    EMAIL_SENT,

    /**
     * Повторное письмо успешно отправлено. Конечная точка
     */
    EMAIL_SENT_END_POINT,

    /**
     * В случае, если истек срок ссылки на подтверждение email
     */
    LINK_EXPIRED
}
