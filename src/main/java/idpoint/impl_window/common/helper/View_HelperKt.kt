/*
 * On API 30 and later, this is true only when the presentation kit reports embedded interface
 * mechanics; on older versions it is always true. The application context must implement
 * PresentationContextHost.
 */
@file:JvmName("View_HelperKt")

package idpoint.impl_window.common.helper

import android.os.Build
import android.view.View
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost

val View.isFitsFragmentToWindowInsets: Boolean
    get() {
        if (Build.VERSION.SDK_INT >= 30) {
            val applicationContext = context.applicationContext as PresentationContextHost
            val userInterfaceMechanics = applicationContext.presentationContext.kit
                .environment.userInterfaceMechanics
            return (userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED)
        }
        return true
    }
