/*
 * Loads the subscription screen's data. Recommended columns go to a SubRecView and pages of
 * subscribed articles to a SubListView. Both pass on the raw JSON, leaving parsing to the views.
 */
package com.galvovex.longtouxinwen.subscribe.presenter;

import com.galvovex.longtouxinwen.digital.callback.RequestCallback;
import com.galvovex.longtouxinwen.subscribe.view.SubListView;
import com.galvovex.longtouxinwen.subscribe.view.SubRecView;
import com.galvovex.longtouxinwen.util.HttpUtils;

public class SubListPresenter {
    private final SubRecView recView;
    private final SubListView listView;

    public SubListPresenter(SubRecView recView, SubListView listView) {
        this.recView = recView;
        this.listView = listView;
    }

    /** The recommended columns of the subscription column cid, with uid's subscribed state. */
    public void loadRecSubColumns(String cid, String uid) {
        // Sends GET getRecSubColumns?cid=…&uid=…. showLoading runs on the calling thread before
        // the request starts. Nothing here calls hideLoading, so the view's getRecSubColumns and
        // showError must end the loading state.
        HttpUtils.get("getRecSubColumns", new RequestCallback<String>() {
            @Override
            public void onStart() {
                recView.showLoading();
            }

            @Override
            public void onSuccess(String result) {
                recView.getRecSubColumns(result);
            }

            @Override
            public void onFail(String msg) {
                // The view gets HttpUtils' message, such as "HTTP 500".
                recView.showError(msg);
            }
        }, "cid", cid, "uid", uid);
    }

    /** One page of the articles of uid's subscribed columns. */
    public void loadMySubscribe(String uid, String page, String type) {
        // Sends GET getMySubscribe?uid=…&page=…&type=…. The page and type strings are passed
        // through as given; no loading state is shown.
        HttpUtils.get("getMySubscribe", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                listView.getMySubscribe(result);
            }

            @Override
            public void onFail(String msg) {
                // Unlike the recommended-columns request, a failure here gives only showNetError
                // and drops the message.
                listView.showNetError();
            }
        }, "uid", uid, "page", page, "type", type);
    }
}
