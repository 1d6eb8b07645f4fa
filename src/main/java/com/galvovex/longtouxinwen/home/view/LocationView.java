/*
 * View fed the raw column JSON by LocationPresenter.
 */
package com.galvovex.longtouxinwen.home.view;

import com.galvovex.longtouxinwen.base.BaseView;

public interface LocationView extends BaseView {
    void getSubColumns(String str);
}
