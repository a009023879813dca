package idpoint.impl_window.common.form

import iit.trustx.helper.MutableNonEmptyLiveData

class DelayedControlItem () {
    val title = MutableNonEmptyLiveData("")
    /**
     * Starts with zero time and an empty format until a real availability is posted.
     */
    val availability = MutableNonEmptyLiveData(DelayedControlAvailability(0, ""))
    // false by default
    val isLoading = MutableNonEmptyLiveData(false)
    // false by default, i.e. will be shown
    val isHidden = MutableNonEmptyLiveData(false)

    var handler: (() -> Unit)? = null
}
