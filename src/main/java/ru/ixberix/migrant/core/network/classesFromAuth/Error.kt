/*
 * Error categories an ErrorResponse carries, chosen from HTTP codes or exception kinds.
 */
package ru.ixberix.migrant.core.network.classesFromAuth

enum class Error { NETWORK, AUTH, TECH, OTHER, NOT_FOUND, BAD_ANSWER, BAD_PARSING, NO_ELEMENT, EXISTED, NULL }
