/*
 * Enumerates certificate request fields and marks each as an address or optional field by checking
 * whether it appears in the companion lists.
 */
package idpoint.domain.idpoint

enum class IDPointCertificateRequestField{
    NAME, DEPARTMENT, POSITION, COUNTRY, REGION, CITY, STREET, INN, INNLE, OGRN, OGRNIP;

    val isAddressField: Boolean
        get() = this in addressFields

    val isOptionalField: Boolean
        get() = this in optionalFields

    companion object {
        /**
         * Only these four fields report isAddressField as true; changing this list changes that
         * property for every caller.
         */
        val addressFields = listOf(COUNTRY, REGION, CITY, STREET)
        val optionalFields = listOf(DEPARTMENT)
    }
}
