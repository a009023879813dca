/*
 * Lists a fixed set of five role kinds that a value can take.
 */
package idpoint.domain.idpoint

enum class IDPointRole {
    ENTREPRENEUR, FOREIGN_ORGANIZATION, LEGAL_ENTITY, NATURAL_ENTITY, OFFICIAL
}
