/*
 * Gson model of the subscribe answer: one entry per cid, each with its own success flag.
 */
package com.galvovex.longtouxinwen.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

public class FolSubscribeBean {
    private List<CidsBean> cids;

    public static FolSubscribeBean objectFromData(String str) {
        // Gson gives null for null or empty input, so callers must check the result.
        return new Gson().fromJson(str, FolSubscribeBean.class);
    }

    public List<CidsBean> getCids() {
        return cids;
    }

    public static class CidsBean {
        private int cid;
        private boolean success;

        public boolean isSuccess() {
            return success;
        }
    }
}
