/*
 * Extension functions on ViewSurface that put one authorization step on screen and fill it with
 * data and callbacks. Each keeps the current surfaced view when it already has the wanted step
 * type, and otherwise swaps in a new one through changeSurfacedView. Calling the same function
 * again therefore updates the shown step in place and keeps its state.
 */
package idpoint.impl_window.window.authorization.stepview

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.impl_window.common.common.AutoinformerAccess
import idpoint.impl_window.common.common.TextInputModel
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

internal fun ViewSurface.presentAccountAbsent(
    message: String,
    cancelHandler: () -> Unit
) {
    (surfacedView as? AuthorizationAccountAbsentStepView ?:

        AuthorizationAccountAbsentStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        // The elvis yields the step view either way, so these assignments apply to reused and new
        // instances alike.
        it.message = message
        it.cancelHandler = cancelHandler

    }
}

internal fun ViewSurface.presentInputCode(
    codeInputing: TextInputModel?,
    info: String,
    warning: String?,
    autoinformer: AutoinformerAccess?,
    codeInputHandler: (String) -> Unit,
    cancelHandler: () -> Unit
) {
    (surfacedView as? AuthorizationInputCodeStepView ?:

        AuthorizationInputCodeStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        it.info = info

        it.codeInputing = codeInputing
        it.warning = warning

        it.codeInputHandler = codeInputHandler

        it.cancelHandler = cancelHandler

        it.setAutoinformer(autoinformer)

    }
}

internal fun ViewSurface.presentInputPhone(
    phoneNumberInputing: TextInputModel?,
    phoneInputListener: (String) -> Unit
) {
    (surfacedView as? AuthorizationInputPhoneStepView ?:

        AuthorizationInputPhoneStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        it.phoneNumberInputing = phoneNumberInputing
        it.phoneInputListener = phoneInputListener

    }
}

internal fun ViewSurface.presentInvalidCode(
    info: String,
    repeatHandler: () -> Unit,
    cancelHandler: () -> Unit
) {
    (surfacedView as? AuthorizationInvalidCodeStepView ?:

        AuthorizationInvalidCodeStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        // The info argument is shown through the view's warning property.
        it.warning = info
        it.repeatHandler = repeatHandler

        it.cancelHandler = cancelHandler

    }
}

internal fun ViewSurface.presentNeedsActivate(
    activationHandler: () -> Unit,
    logoutHandler: () -> Unit
) {
    (surfacedView as? AuthorizationNeedsActivateStepView ?:

        AuthorizationNeedsActivateStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        // On reuse only the callbacks change; the listener registered on lifecycle assignment
        // stays and calls whichever logoutHandler is current.
        it.activationHandler = activationHandler
        it.logoutHandler = logoutHandler

    }
}

internal fun ViewSurface.presentNeedsEnablePushNotifications(
    pushNotificationsEnableHandler: () -> Unit
) {
    (surfacedView as? AuthorizationNeedsEnablePushNotificationsStepView ?:

        AuthorizationNeedsEnablePushNotificationsStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        // The setter calls the handler at once if the view is attached and the permission question
        // is settled. Example: if a new view gets attached with isPermissionsAsked true before
        // this line, onAttachedToWindow finds a null handler and this assignment invokes it; if
        // the assignment comes first, the later attach does.
        it.pushNotificationsEnableHandler = pushNotificationsEnableHandler

    }
}

internal fun ViewSurface.presentClientOrganizations(
    organizations: List<Map<IDPointCertificateRequestField, String>>,
    selectHandler: (Map<IDPointCertificateRequestField, String>) -> Unit
) {
    (surfacedView as? AuthorizationOrganizationsStepView ?:

        AuthorizationOrganizationsStepView(context).also {

            changeSurfacedView(it)

        }
    ).let {

        // Each organization is a map of certificate request fields to values, the same type
        // selectHandler takes.
        it.organizations = organizations

        it.organizationSelectHandler = selectHandler

    }
}
