/*
 * Stand-in for the Huawei HMF tasks of the HMS ML Kit (served by no registry here): only the members
 * the app calls.
 */
package com.huawei.hmf.tasks;

/** Receives the exception of a failed {@link Task}. */
public interface OnFailureListener {
    void onFailure(Exception e);
}
