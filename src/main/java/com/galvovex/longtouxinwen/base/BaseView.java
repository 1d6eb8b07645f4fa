/*
 * Hooks that presenters call to show loading, error and network-failure states.
 */
package com.galvovex.longtouxinwen.base;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showError(String msg);

    void showNetError();
}
