package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.ProcessTracker

/**
 * Declares no members of its own beyond those of ProcessTracker.
 */
interface ProcessDriver : ProcessTracker
