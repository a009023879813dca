/*
 * Registration modes; toRegistrationModeType matches these constant names exactly, so renaming one
 * changes which strings parse.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

enum class RegistrationModeType {
    Citizenship, DulCountry
}
