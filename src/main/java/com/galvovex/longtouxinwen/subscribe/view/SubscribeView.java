/*
 * View of the subscribe screen; it adds nothing to BaseView's hooks.
 */
package com.galvovex.longtouxinwen.subscribe.view;

import com.galvovex.longtouxinwen.base.BaseView;

public interface SubscribeView extends BaseView {
}
