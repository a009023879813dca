/*
 * A FileCache under a driver name; its factory returns it as the remote files cache.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.FileCache

interface CacheDriver : FileCache
