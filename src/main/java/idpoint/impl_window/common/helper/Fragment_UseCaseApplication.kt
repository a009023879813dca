/*
 * Reaches the use case application through the fragment's activity application, which must
 * implement UseCaseApplicationHost or the cast throws.
 */
package idpoint.impl_window.common.helper

import androidx.fragment.app.Fragment

import idpoint.impl_window.common.common.UseCaseApplication
import idpoint.impl_window.common.common.UseCaseApplicationHost

internal val Fragment.useCaseApplication: UseCaseApplication
    get() {
        val activity = this.requireActivity()
        val application = activity.application
        return (application as UseCaseApplicationHost).useCaseApplication
    }
