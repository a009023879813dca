/*
 * Exposes a shared flow of dialog configs; null means hide.
 */
package ru.ixberix.migrant.core.common.dialogs

import kotlinx.coroutines.flow.MutableSharedFlow

interface Dialogable {

    val dialog: MutableSharedFlow<DialogConfig?>
}
