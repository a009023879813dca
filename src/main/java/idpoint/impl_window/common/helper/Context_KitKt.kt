/*
 * Reaches the presentation context's kit from any Context or View through the application context,
 * which must implement PresentationContextHost.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.view.View

import idpoint.impl_window.common.common.PresentationContextHost

val Context.kit get() = (applicationContext as PresentationContextHost).presentationContext.kit

val View.kit get() = context.kit
