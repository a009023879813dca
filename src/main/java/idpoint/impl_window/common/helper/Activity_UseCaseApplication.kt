/*
 * Exposes the host Application's use-case application on any Activity; the cast throws if the
 * Application isn't a UseCaseApplicationHost.
 */
package idpoint.impl_window.common.helper

import android.app.Activity
import idpoint.impl_window.common.common.UseCaseApplicationHost

val Activity.useCaseApplication get() = (application as UseCaseApplicationHost).useCaseApplication
