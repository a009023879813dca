/*
 * View model for the error panel that holds no state of its own; reInit only passes the fragment's
 * arguments on to BaseViewModel.
 */
package ru.ixberix.migrant.feature.errors.errorUpdate

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel

class ErrorUpdateWidgetViewModel @Inject constructor(baseDependencies: BaseDependencies) :
    BaseViewModel(baseDependencies) {

    override fun reInit(args: Bundle) {
        super.reInit(args)
    }

    init {
        viewModelScope.launch {
        }
    }
}
