package idpoint.impl_window.common.helper

import android.util.SizeF

/**
 * A square with this value as both sides, e.g. an icon as wide as it is tall.
 */
internal val Float.equilateral: SizeF
    get() = SizeF(this, this)
