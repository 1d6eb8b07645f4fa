/*
 * Request callback: onStart runs on the caller's thread, and the outcome arrives on the main
 * thread.
 */
package com.galvovex.longtouxinwen.digital.callback;

public interface RequestCallback<T> {
    void onStart();

    void onSuccess(T result);

    void onFail(String msg);
}
