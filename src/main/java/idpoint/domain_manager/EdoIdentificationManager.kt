/*
 * Holds a nullable identification token and registers closeable change observers.
 */
package idpoint.domain_manager

interface EdoIdentificationManager {

    fun addEdoIdentificationChangedObserver(handler: () -> Unit): AutoCloseable

    var edoIdentificationAuthToken: String?
}
