/*
 * A FileDispatcher under a driver name; the file factory builds it from a queue controller.
 */
package idpoint.impl_infrastructure.driver

import iit.trustlib.tool.FileDispatcher

interface FileDriver : FileDispatcher
