/*
 * Lists the fixed set of six contour constants, one of them Custom.
 */
package ru.ixberix.migrant.data.prefs.model

enum class Contour {
    Prod,
    Devfed,
    Devfed2,
    Uat,
    Express,
    Custom
}
