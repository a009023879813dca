/*
 * Contract with one method that supplies a WebbrowserDriver to callers.
 */
package idpoint.impl_infrastructure.driver

interface WebbrowserDriverFactory {
    fun makeWebbrowserDriver(): WebbrowserDriver
}
