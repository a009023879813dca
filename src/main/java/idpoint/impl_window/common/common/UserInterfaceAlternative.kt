package idpoint.impl_window.common.common

/**
 * Прочие варианты поведения приложения
 */
enum class UserInterfaceAlternative {
    FNS,

    STD
}
