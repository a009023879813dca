/*
 * Interface with one method, invalidateAction, which implementers define; no behavior is given
 * here.
 */
package iit.trustx.common

interface ActionHolder {
    fun invalidateAction()
}
