/*
 * Exposes the library PreviewDispatcher contract under this layer's name and adds no members.
 */
package idpoint.domain_presentation.instrument

import iit.trustlib.kotlin.PreviewDispatcher

interface PreviewInstrument : PreviewDispatcher
