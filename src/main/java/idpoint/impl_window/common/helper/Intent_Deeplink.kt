/*
 * Reads and writes a deeplink string as an Intent extra under a fixed key; without that extra it
 * reads null.
 */
package idpoint.impl_window.common.helper

import android.content.Intent

private const val DEEPLINK_KEY = "DEEPLINK"

internal var Intent.deeplink: String?
    get() = getStringExtra(DEEPLINK_KEY)
    set(value) {
        putExtra(DEEPLINK_KEY, value)
    }
