package idpoint.impl_window.window.document_form

import android.os.Bundle

private const val PRODUCT_ID_KEY = "PRODUCT_ID"
/**
 * Reads as 0 when the bundle holds no product id.
 */
var Bundle.productId: Int
    set(value) = putInt(PRODUCT_ID_KEY, value)
    get() = getInt(PRODUCT_ID_KEY, 0)
