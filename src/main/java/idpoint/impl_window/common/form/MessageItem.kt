/*
 * Observable message text and hidden flag for a message row, plus a String callback; it starts
 * visible.
 */
package idpoint.impl_window.common.form

import androidx.lifecycle.MutableLiveData
import iit.trustx.helper.MutableNonEmptyLiveData

class MessageItem {
    val message = MutableLiveData<CharSequence?>()
    val isHidden = MutableNonEmptyLiveData(false)
    var handler: ((String) -> Unit)? = null
}
