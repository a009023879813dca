/*
 * Stand-in for the Huawei HMF tasks of the HMS ML Kit (served by no registry here): only the members
 * the app calls.
 */
package com.huawei.hmf.tasks;

/** Receives the result of a successful {@link Task}. */
public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
