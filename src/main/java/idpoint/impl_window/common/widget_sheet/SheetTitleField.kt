/*
 * A read-only sheet row showing text in the field value appearance and standard text colour,
 * ellipsized at the end and padded by the same bounds insets as editable fields.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.helper.textColor

import iit.trustx.helper.setPadding

class SheetTitleField(context: Context): AppCompatTextView(context) {

    init {
        ellipsize = TextUtils.TruncateAt.END
        setTextAppearance(context.sheetFieldValueTextAppearance)
        setTextColor(context.textColor())
        setPadding( context.sheetFieldLayoutBoundsInsets )
    }

}
