/*
 * Exposes the library FileDispatcher contract under this layer's name and adds no members.
 */
package idpoint.domain_presentation.instrument

import iit.trustlib.tool.FileDispatcher

interface FileInstrument : FileDispatcher
