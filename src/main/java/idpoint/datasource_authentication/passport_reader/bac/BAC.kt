/*
 * Stateless singleton that scopes this package's BAC extension functions, such as pad and mac.
 */
package idpoint.datasource_authentication.passport_reader.bac

object BAC
