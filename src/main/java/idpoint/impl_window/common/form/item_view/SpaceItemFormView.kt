/*
 * Empty view used as vertical spacing, with a minimum height of twice the form item padding
 * height.
 */
package idpoint.impl_window.common.form.item_view

import android.content.Context
import android.view.View
import idpoint.impl_window.common.form.layoutFormItemPadding

// VIEW

class SpaceItemFormView(context: Context) : View(context) {

    // Lifecycle

    init {
        minimumHeight = context.layoutFormItemPadding.height * 2
    }

}
