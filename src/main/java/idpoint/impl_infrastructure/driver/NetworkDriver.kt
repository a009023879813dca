/*
 * A ConnectivityTracker under a driver name; the certificate and request factories take such
 * trackers.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.ConnectivityTracker

interface NetworkDriver : ConnectivityTracker
