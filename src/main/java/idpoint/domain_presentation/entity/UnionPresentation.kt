/*
 * Describes a union's display title. Field has TITLE as its only constant.
 */
package idpoint.domain_presentation.entity

interface UnionPresentation {
    val readableTitle: String

    enum class Field {
        TITLE
    }
}
