/*
 * Gson model of the recommended-columns answer: a success flag and the columns, each with its
 * subscribed state.
 */
package com.galvovex.longtouxinwen.subscribe.bean;

import com.google.gson.Gson;

import java.util.List;

public class RecSubscribeBean {
    private boolean success;
    private List<RecSubColsBean> recSubCols;

    public static RecSubscribeBean objectFromData(String str) {
        // Gson gives null for null or empty input.
        return new Gson().fromJson(str, RecSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public List<RecSubColsBean> getRecSubCols() {
        return recSubCols;
    }

    public static class RecSubColsBean {
        private int columnID;
        private String columnName;
        private String imgUrl;
        /**
         * Gson maps by field name, so this reads the JSON key "isSubscribed", not "subscribed".
         */
        private boolean isSubscribed;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public boolean isSubscribed() {
            return isSubscribed;
        }
    }
}
