/*
 * Holds one wizard step's observable fields: title, info and number start with no value, while
 * status starts as DISABLE, so an untouched step is not selectable.
 */
package idpoint.impl_window.common.wizard

import androidx.lifecycle.MutableLiveData
import iit.trustx.helper.MutableNonEmptyLiveData

class WizardStepItem {
    val title: MutableLiveData<String> = MutableLiveData()
    val info: MutableLiveData<String> = MutableLiveData()
    val number: MutableLiveData<String> = MutableLiveData()
    val status: MutableNonEmptyLiveData<WizardStepStatus> =
        MutableNonEmptyLiveData(WizardStepStatus.DISABLE)
}
