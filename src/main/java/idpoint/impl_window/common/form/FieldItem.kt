/*
 * Holds the observable state of one input field: its text, placeholder and two flags, plus
 * optional callbacks that callers assign.
 */
package idpoint.impl_window.common.form

import androidx.lifecycle.MutableLiveData
import iit.trustx.helper.MutableNonEmptyLiveData

class FieldItem {
    /**
     * Created with no initial value, so observers receive nothing until a value is set.
     */
    val value = MutableLiveData<String>()
    val placeholder = MutableLiveData<String>()
    // false by default
    val isDisabled = MutableNonEmptyLiveData(false)
    val isFired = MutableNonEmptyLiveData(false)

    var valueChangedListener :(()->Unit)? = null
    var onEnterListener :(()->Unit)? = null
}
