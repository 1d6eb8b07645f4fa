/*
 * Sends a subscribe request and hands the outcome straight to a callback the caller supplies.
 */
package com.galvovex.longtouxinwen.subscribe.presenter;

import com.galvovex.longtouxinwen.digital.callback.RequestCallback;
import com.galvovex.longtouxinwen.subscribe.view.SubscribeView;
import com.galvovex.longtouxinwen.util.HttpUtils;

public class SubscribePresenter {
    private final SubscribeView view;

    public SubscribePresenter(SubscribeView view) {
        this.view = view;
    }

    /** Subscribes uid to the comma-separated cids; the answer holds a success for each cid. */
    public void subscribeColumns(String uid, String cids, String type, String clientId, RequestCallback<String> callback) {
        // The caller's callback is used directly, so its onStart runs on the calling thread. The
        // value is URL-encoded, so cids "3,5" goes out as cids=3%2C5.
        HttpUtils.get("subscribe", callback, "uid", uid, "cids", cids, "type", type, "clientId", clientId);
    }
}
