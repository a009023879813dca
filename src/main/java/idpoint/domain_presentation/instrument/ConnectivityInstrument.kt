/*
 * Exposes the library ConnectivityTracker contract under this layer's instrument name and adds no
 * members.
 */
package idpoint.domain_presentation.instrument

import iit.trustlib.tool.ConnectivityTracker

interface ConnectivityInstrument : ConnectivityTracker
