package ru.ixberix.migrant.trust_crypto_base.analytics

/**
 * Values go to analytics as text, so SUCCESS and FAILURE are the strings "true" and "false", not
 * booleans.
 */
object AnalyticsSkziConstants {
    /** Действие - "начать" */
    const val START = "начать"

    /** Действие - "закрыть" */
    const val CLOSE = "закрыть"

    const val TURN_ON = "включить"

    /** Действие - "скзи" */
    const val SKZI = "скзи"

    /** Действие - "гамма" */
    const val GAMMA = "гамма"

    /** Действие - "настройте дсч" */
    const val SET_DSCH = "настройте дсч"

    /** Действие - "инициализация"  */
    const val INITIALIZATION = "инициализация"

    /** Действие - "реинициализация скзи"  */
    const val REINITIALIZATION = "реинициализация скзи"

    /** Действие - "старт инициализации"  */
    const val INITIALIZATION_START = "старт инициализации"

    /** Действие - "true" */
    const val SUCCESS = "true"

    /** Действие - "false" */
    const val FAILURE = "false"
}
