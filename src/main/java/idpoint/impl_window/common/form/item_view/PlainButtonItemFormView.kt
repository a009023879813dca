/*
 * Form variant of the plain button item view that sets the form item padding around the button at
 * construction.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import idpoint.impl_window.common.form.layoutFormItemPadding
import iit.trustx.helper.setPadding

// BUTTON

class PlainButtonItemFormView(context: Context) : PlainButtonItemView(context) {

    // Lifecycle

    init {
        setPadding(context.layoutFormItemPadding)
    }

}
