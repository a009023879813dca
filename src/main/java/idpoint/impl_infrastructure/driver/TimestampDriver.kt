/*
 * A TimeDispatcher under a driver name, made by its factory.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.TimeDispatcher

interface TimestampDriver : TimeDispatcher
