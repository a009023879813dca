/*
 * The single method a logger backend implements; ContainerLogger forwards every call to it.
 */
package ru.welsatec.container.logger

interface LoggerConfigContract {
    fun log(priority: Int, tag: String?, message: String, t: Throwable?)
}
