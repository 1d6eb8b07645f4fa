/*
 * View fed the raw my-subscription JSON by SubListPresenter.
 */
package com.galvovex.longtouxinwen.subscribe.view;

import com.galvovex.longtouxinwen.base.BaseView;

public interface SubListView extends BaseView {
    void getMySubscribe(String subscribeJsonStr);
}
