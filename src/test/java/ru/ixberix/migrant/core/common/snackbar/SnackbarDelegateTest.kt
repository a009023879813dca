/*
 * Checks that hiding the same snackbar tag twice, with a new bar of that tag shown in between,
 * delivers the tag to the removal observer both times.
 */
package ru.ixberix.migrant.core.common.snackbar

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ixberix.migrant.core.common.BaseViewModel
import stubs.server.AppGraph

/** A view model's snackbar removals reach the observer each time a tag is hidden. */
@RunWith(RobolectricTestRunner::class)
class SnackbarDelegateTest {

    @Test
    fun aTagHiddenAgainAfterANewBarIsRemovedAgain() {
        val vm = AppGraph().use { BaseViewModel(it.get()) }
        val removed = mutableListOf<String>()
        // Unconfined runs collection at once on the emitting thread, so each removal is recorded
        // before the next call.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch {
            vm.removeSnackBar.collect { it?.let(removed::add) }
        }
        with(vm) {
            hideSnackBarByTag("a")
            SnackBarEvent(SnackBarConfig(textString = "again"), tag = "a").show()
            hideSnackBarByTag("a")
        }
        collector.cancel()
        // Two entries prove the second hide is not merged with the first.
        assertEquals(listOf("a", "a"), removed)
    }
}
