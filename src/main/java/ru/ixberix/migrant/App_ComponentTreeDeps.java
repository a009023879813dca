/*
 * An empty final class with no fields, methods or declared constructors.
 */
package ru.ixberix.migrant;

public final class App_ComponentTreeDeps {
}
