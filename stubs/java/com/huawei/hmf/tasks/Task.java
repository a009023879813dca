/*
 * Stand-in for the Huawei HMF tasks of the HMS ML Kit (served by no registry here): only the members
 * the app calls. A task is made already complete, with a result or an exception, and hands it to each
 * listener as soon as the listener is added.
 */
package com.huawei.hmf.tasks;

/** The outcome of an analysis: a result or the exception that ended it. */
public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
