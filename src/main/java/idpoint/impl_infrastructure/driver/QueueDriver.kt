/*
 * A QueueController under a driver name; most factories here take such a controller.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.QueueController

interface QueueDriver : QueueController
