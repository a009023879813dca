/*
 * A list of attributes that can look up a value by attribute name.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.responses

class AddAttrs: ArrayList<AddAttr>() {

    /**
     * Scans in order and returns the first match, so duplicate names yield the earliest; null when
     * empty or unmatched.
     */
    private fun getAttrByName(name: String): AddAttr? {
        for (i in 0..size -1) {
            val attr = get(i)
            if (attr.name == name) return attr
        }
        return null
    }

    fun getAttrValue(name: String): String? {
        val attr = getAttrByName(name)
        return (attr?.value)
    }
}
