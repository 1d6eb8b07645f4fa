/*
 * Fetches a column's sub-columns for a LocationView and passes the raw answer on, with no parsing.
 */
package com.galvovex.longtouxinwen.home.presenter;

import com.galvovex.longtouxinwen.digital.callback.RequestCallback;
import com.galvovex.longtouxinwen.home.view.LocationView;
import com.galvovex.longtouxinwen.util.HttpUtils;

public class LocationPresenter {
    private final LocationView view;

    public LocationPresenter(LocationView view) {
        this.view = view;
    }

    /** Loads the column tree of cid and hands it to getSubColumns. */
    public void loadSubColumns(String cid) {
        // Sends GET getColumns?cid=<cid>. Both outcomes arrive on the main thread, and no loading
        // state is shown.
        HttpUtils.get("getColumns", new RequestCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                view.getSubColumns(result);
            }

            @Override
            public void onFail(String msg) {
                // Any failure, including a non-200 status, reaches the view only as showNetError;
                // the message is dropped.
                view.showNetError();
            }
        }, "cid", cid);
    }
}
