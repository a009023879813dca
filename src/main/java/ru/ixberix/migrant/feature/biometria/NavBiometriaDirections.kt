/*
 * Builds the navigation directions for the biometria screens, each made of an action id and an
 * argument bundle. The companion factories return a plain ActionOnlyNavDirections for actions
 * without arguments. They return one of the private data classes for actions that carry values.
 * Each data class builds a new Bundle every time its arguments are read, so the string keys used
 * here must match the names the destination screens read back.
 */
package ru.ixberix.migrant.feature.biometria

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ixberix.migrant.feature.biometria.network.BiometriaElement
import ru.ixberix.migrant.feature.biometria.ui.selfie.BiometriaWorkflowParams

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class NavBiometriaDirections private constructor() {
    companion object {
        /**
         * Both result actions store the workflow params under the same key, so either destination
         * can read them the same way.
         */
        fun actionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
                ActionToBiometriaDocumentScanResult(SELFIEWORKFLOWPARAMKEY)

        fun actionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams): NavDirections =
                ActionToBiometriaSelfieResult(SELFIEWORKFLOWPARAMKEY)

        /**
         * When called with no argument, the flag is still written to the bundle as false.
         */
        fun actionToSelfieCreation(ISSHORTBIOMETRIAFLOW: Boolean = false): NavDirections =
                ActionToSelfieCreation(ISSHORTBIOMETRIAFLOW)

        fun actionToDocumentCreation(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_documentCreation)

        /**
         * The element may be null, and the short-flow flag defaults to false in the same way as
         * actionToSelfieCreation.
         */
        fun actionToSelfieInitial(BIOMETRIAELEMENT: BiometriaElement?, ISSHORTBIOMETRIAFLOW: Boolean = false): NavDirections =
                ActionToSelfieInitial(BIOMETRIAELEMENT, ISSHORTBIOMETRIAFLOW)

        fun actionToVoiceInitial(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_voiceInitial)

        fun actionToVoiceRecording(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_voiceRecording)

        fun actionToSelfieRequirements(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_selfieRequirements)

        fun actionToDocumentScanInfo(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_documentScanInfo)

        fun actionToDocumentRequirements(): NavDirections =
                ActionOnlyNavDirections(R.id.action_to_documentRequirements)
    }

    private data class ActionToBiometriaDocumentScanResult(val SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams) : NavDirections {
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The check looks at the declared class, not the runtime instance. The same branch is
            // therefore taken on every call, and any failure shows up when arguments is read, not
            // when the directions object is built.
            if (Parcelable::class.java.isAssignableFrom(BiometriaWorkflowParams::class.java)) {
                bundle.putParcelable("SELFIE_WORKFLOW_PARAM_KEY", SELFIEWORKFLOWPARAMKEY as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BiometriaWorkflowParams::class.java)) {
                bundle.putSerializable("SELFIE_WORKFLOW_PARAM_KEY", SELFIEWORKFLOWPARAMKEY as Serializable)
            } else {
                // This is reached only if BiometriaWorkflowParams implements neither interface,
                // and it would then throw on every read of arguments.
                throw UnsupportedOperationException(BiometriaWorkflowParams::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        /**
         * The id is fixed per class, and the data class equality compares only the constructor
         * values.
         */
        override val actionId: Int get() {
            return R.id.action_to_biometriaDocumentScanResult
        }
    }

    private data class ActionToBiometriaSelfieResult(val SELFIEWORKFLOWPARAMKEY: BiometriaWorkflowParams) : NavDirections {
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // This repeats the branch order of the document scan result, so both result screens
            // receive the params in the same form.
            if (Parcelable::class.java.isAssignableFrom(BiometriaWorkflowParams::class.java)) {
                bundle.putParcelable("SELFIE_WORKFLOW_PARAM_KEY", SELFIEWORKFLOWPARAMKEY as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BiometriaWorkflowParams::class.java)) {
                bundle.putSerializable("SELFIE_WORKFLOW_PARAM_KEY", SELFIEWORKFLOWPARAMKEY as Serializable)
            } else {
                throw UnsupportedOperationException(BiometriaWorkflowParams::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        override val actionId: Int get() {
            return R.id.action_to_biometriaSelfieResult
        }
    }

    /**
     * The default matches the factory's default, so both construction paths give the same bundle.
     */
    private data class ActionToSelfieCreation(val ISSHORTBIOMETRIAFLOW: Boolean = false) : NavDirections {
        override val arguments: Bundle get() {
            val bundle = Bundle()
            // The flag is always written, so the destination never has to fall back to a missing
            // key.
            bundle.putBoolean("IS_SHORT_BIOMETRIA_FLOW", ISSHORTBIOMETRIAFLOW)
            return bundle
        }

        override val actionId: Int get() {
            return R.id.action_to_selfieCreation
        }
    }

    private data class ActionToSelfieInitial(val BIOMETRIAELEMENT: BiometriaElement?, val ISSHORTBIOMETRIAFLOW: Boolean = false) : NavDirections {
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putBoolean("IS_SHORT_BIOMETRIA_FLOW", ISSHORTBIOMETRIAFLOW)
            // The element is optional, so a null value is stored as is
            if (Parcelable::class.java.isAssignableFrom(BiometriaElement::class.java)) {
                // Passing null here stores an explicit null entry under the key.
                bundle.putParcelable("BIOMETRIA_ELEMENT", BIOMETRIAELEMENT as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(BiometriaElement::class.java)) {
                bundle.putSerializable("BIOMETRIA_ELEMENT", BIOMETRIAELEMENT as Serializable?)
            } else {
                // This throw depends on the class, not on the value, so a null element would not
                // avoid it.
                throw UnsupportedOperationException(BiometriaElement::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
            }
            return bundle
        }

        /**
         * This is the action id the navigation graph resolves to the selfie initial destination.
         */
        override val actionId: Int get() {
            return R.id.action_to_selfieInitial
        }
    }
}
