package idpoint.impl_window.common.form

import iit.trustx.helper.MutableNonEmptyLiveData

class ButtonItem () {
    val title = MutableNonEmptyLiveData("")
    // false by default
    val isDisabled = MutableNonEmptyLiveData(false)
    val isActive = MutableNonEmptyLiveData(false)
    // false by default, i.e. will be shown
    val isHidden = MutableNonEmptyLiveData(false)

    /**
     * Starts null, so invoking it needs a safe call such as handler?.invoke().
     */
    var handler: (() -> Unit)? = null
}
