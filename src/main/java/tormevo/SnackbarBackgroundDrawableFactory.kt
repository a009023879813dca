/*
 * Supplies the snackbar background drawable from the ui_messages resources; the non-null assertion
 * throws if the context cannot resolve it.
 */
package tormevo

import android.content.Context
import android.graphics.drawable.Drawable

import ru.ixberix.migrant.core.ui_messages.R

class SnackbarBackgroundDrawableFactory {
    companion object {
        fun create(context: Context): Drawable =
            context.getDrawable(R.drawable.snackbar_background)!!
    }
}
