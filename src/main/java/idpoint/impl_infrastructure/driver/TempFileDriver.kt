/*
 * A TempFileDispatcher under a driver name; the file factory makes it.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.TempFileDispatcher

interface TempFileDriver : TempFileDispatcher
