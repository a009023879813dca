/*
 * Observable state for a button that can be locked or hidden, with title, info and annotation; it
 * starts locked, visible and with an empty title.
 */
package idpoint.impl_window.common.form

import androidx.lifecycle.MutableLiveData
import iit.trustx.helper.MutableNonEmptyLiveData

class LockedButtonItem {
    val buttonTitle = MutableNonEmptyLiveData<String>("")
    val info = MutableLiveData<String?>()
    val lockerAnnotation = MutableLiveData<CharSequence?>()
    val isLocked = MutableNonEmptyLiveData(true)
    val isHidden = MutableNonEmptyLiveData(false)
    var handler: (() -> Unit)? = null
    var lockerAnnotationHandler: ((String) -> Unit)? = null
}
