/*
 * Drives passport navigation through the shared Navigator: forward to the passport and edit
 * screens, to the search screen from PurposesScreens for picking citizenship, and back. Edit
 * navigation carries the passport data in a Bundle under PASSPORT_DATA_KEY, and the destination
 * must read it with that same key.
 */
package ru.ixberix.migrant.feature.passport.navigation

import android.os.Bundle

import javax.inject.Inject

import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.back
import ru.ixberix.migrant.core.navigation.navigate
import ru.ixberix.migrant.feature.passport.R
import ru.ixberix.migrant.feature.passport.data.model.PassportDataModel
import ru.ixberix.migrant.feature.purposeoftripflow.navigation.PurposesScreens

class PassportRouter @Inject constructor(
    private val navigator: Navigator,
    private val purposesScreens: PurposesScreens
) {
    companion object {
        const val PASSPORT_DATA_KEY = "PASSPORT_DATA_KEY"
    }

    fun toPassport() {
        navigator.navigate {
            navigate(R.id.action_to_passport_screen)
            true
        }
    }

    /**
     * The Bundle is built before the navigate lambda and captured by it, so the parcelable data
     * goes with the edit_passport action.
     */
    fun toEditPassport(passportData: PassportDataModel.PassportData) {
        val bundle = Bundle().apply {
            putParcelable(PASSPORT_DATA_KEY, passportData)
        }
        navigator.navigate {
            navigate(R.id.edit_passport, bundle)
            true
        }
    }

    /**
     * A null selectedId becomes an empty string, and fromWhereKey defaults to an empty string, but
     * an explicit null is forwarded unchanged as registrationMode.
     */
    fun openCitizenshipSelector(
        selectedId: String?,
        fromWhereKey: String? = "",
        itemType: String
    ) {
        navigator.navigate(
            purposesScreens.toSearchItemsScreen(
                itemType = itemType,
                selectedItem = selectedId.orEmpty(),
                registrationMode = fromWhereKey
            )
        )
    }

    fun finish() {
        navigator.back()
    }
}
