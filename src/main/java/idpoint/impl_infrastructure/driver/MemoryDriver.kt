/*
 * A MemoryTracker under a driver name, made by its factory.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.MemoryTracker

interface MemoryDriver : MemoryTracker
