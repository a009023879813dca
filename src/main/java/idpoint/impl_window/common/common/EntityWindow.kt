/*
 * Marks a window that exposes an optional EntityPresenter.
 */
package idpoint.impl_window.common.common

import idpoint.domain_presentation.common.EntityPresenter

interface EntityWindow {
    val presenter: EntityPresenter?
}
