/*
 * Wraps a status word as a throwable whose text is that status word's description.
 */
package idpoint.datasource_authentication.passport_reader.bac

class SWError(val sw: SW) : Error() {
    override fun toString(): String {
        return sw.toString()
    }
}
