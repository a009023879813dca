/*
 * Throttles both View clicks and plain lambdas through one shared object.
 */
package ru.ixberix.migrant.ui_components.compose.clickableSafe

import android.view.View

interface SingleClickManager : View.OnClickListener {

    fun withClickableSafe(onClick: () -> Unit)
    fun onClick(onClick: () -> Unit)
}
