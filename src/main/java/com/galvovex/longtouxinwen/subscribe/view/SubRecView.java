/*
 * View fed the raw recommended-columns JSON by SubListPresenter.
 */
package com.galvovex.longtouxinwen.subscribe.view;

import com.galvovex.longtouxinwen.base.BaseView;

public interface SubRecView extends BaseView {
    void getRecSubColumns(String subRecJsonStr);
}
