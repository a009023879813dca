/*
 * Marker interface with no members of its own; it only inherits EntryPresenter's contract under a
 * separate type.
 */
package idpoint.domain_usecase.edo_unauthorization

import idpoint.domain_presentation.common.EntryPresenter

interface EdoUnauthorization : EntryPresenter
