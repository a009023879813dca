/*
 * Holds UI state that a single authorization step needs. Phone input gets a text model, and
 * activation-code entry gets a code model plus an autoinformer. getViewSupport builds it from a
 * step and returns null for every other step. Because it is AutoCloseable, the view model can
 * release it when the step changes.
 */
package idpoint.impl_window.window.authorization

import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.authorization.AuthorizationActivationSubstep
import idpoint.domain_usecase.authorization.AuthorizationPhoneSubstep
import idpoint.domain_usecase.authorization.AuthorizationStep
import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.AutoinformerWrapper
import idpoint.impl_window.common.common.TextInputModel

interface AuthorizationViewSupport : AutoCloseable {

    /**
     * Default no-op, so PhoneInput needs nothing to release.
     */
    override fun close() {}

    @JvmInline
    value class PhoneInput(val phoneNumber: TextInputModel) : AuthorizationViewSupport

    data class CodeInput(
        val code: TextInputModel,
        val autoinformer: AutoinformerAccess
    ) : AuthorizationViewSupport {

        /**
         * Closing a CodeInput closes its autoinformer.
         */
        override fun close() = autoinformer.close()
    }
}

/**
 * Returns non-null only for Phone with PhoneInput and for Activation with ActivationCode.
 */
fun AuthorizationStep.getViewSupport(useCaseAssembler: UseCaseAssembler): AuthorizationViewSupport? {
    when (this) {
        is AuthorizationStep.Phone -> {
            // Seeds the text model with the substep's phone number; null when the substep is not
            // PhoneInput.
            val textInputModel = substep
                .let { it as? AuthorizationPhoneSubstep.PhoneInput }
                ?.let { TextInputModel(it.phoneNumber) }

            return if (textInputModel != null) {
                AuthorizationViewSupport.PhoneInput(textInputModel)
            } else {
                null
            }
        }
        is AuthorizationStep.Activation -> {
            val codeInput = substep
                .let { it as? AuthorizationActivationSubstep.ActivationCode }

            return if (codeInput != null) {
                // The code model carries isCodeInvalid. A null substep autoinformer passes null
                // into AutoinformerWrapper instead of assembling one.
                AuthorizationViewSupport.CodeInput(
                    code = TextInputModel(codeInput.code, codeInput.isCodeInvalid),
                    autoinformer = AutoinformerWrapper(
                        codeInput.autoinformer?.let(useCaseAssembler::assembleAutoinformer)
                    )
                )
            } else {
                null
            }
        }
        else -> {}
    }
    // All other steps and substeps get no support.
    return null
}
