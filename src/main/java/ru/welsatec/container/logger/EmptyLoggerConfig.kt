/*
 * Logger config whose log discards every message.
 */
package ru.welsatec.container.logger

internal class EmptyLoggerConfig : LoggerConfig() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {}

    override val tag: String
        get() = ""
}
