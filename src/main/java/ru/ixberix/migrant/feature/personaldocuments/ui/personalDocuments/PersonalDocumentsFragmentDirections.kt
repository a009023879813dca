/*
 * Builds the NavDirections objects the personal documents fragment navigates with: one action is
 * built here from its own action id with no arguments, and the rest forward to the shared
 * NavPersonalDocumentsDirections.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.personaldocuments.NavPersonalDocumentsDirections
import ru.ixberix.migrant.feature.personaldocuments.R

/**
 * The private constructor keeps the class from being instantiated, so callers use only the
 * companion functions.
 */
class PersonalDocumentsFragmentDirections private constructor() {
    companion object {
        fun actionPersonalDocumentsToElaps(): NavDirections =
            ActionOnlyNavDirections(R.id.action_personalDocuments_to_elaps)

        fun actionToElapsList(): NavDirections = NavPersonalDocumentsDirections.actionToElapsList()

        fun actionToPersonalDocuments(): NavDirections = NavPersonalDocumentsDirections.actionToPersonalDocuments()

        /**
         * TRIPSITEMID is passed unchanged to the shared directions.
         */
        fun actionToBottomSheetRestrictionsInfo(TRIPSITEMID: String): NavDirections =
            NavPersonalDocumentsDirections.actionToBottomSheetRestrictionsInfo(TRIPSITEMID)

        fun finish(): NavDirections = NavPersonalDocumentsDirections.finish()
    }
}
