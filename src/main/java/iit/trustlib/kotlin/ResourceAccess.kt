package iit.trustlib.kotlin

import java.io.InputStream

/**
 * Доступ к ресурсу
 */
public interface ResourceAccess {

    /**
     * Доступ к [InputStream] ресурса и получение [R], преобразованного из InputStream в [body] лямбде.
     * При выходе из лямбды поток будет автоматически закрыт.
     */
    public fun <R> access(body: (InputStream) -> R): R
}


/**
 * Builds a new wrapper around an empty list on every call.
 */
public fun emptyResourcesAccess(): ResourcesAccess = ListWrapper(emptyList())
