/*
 * Gson model of the home subscription answer: a success flag, a size and a list of subscribed
 * columns.
 */
package com.galvovex.longtouxinwen.subscribe.bean;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import java.util.List;

public class HomeSubscribeBean {
    private boolean success;
    private int sublistSize;
    /**
     * Gson maps fields by their exact names, so JSON keys such as "sublist", "columnID" and
     * "subArticallist" must match as spelled.
     */
    private List<SublistBean> sublist;

    public static HomeSubscribeBean objectFromData(String str) {
        // Gson gives null for null or empty input.
        return new Gson().fromJson(str, HomeSubscribeBean.class);
    }

    public boolean isSuccess() {
        return success;
    }

    public int getSublistSize() {
        return sublistSize;
    }

    public List<SublistBean> getSublist() {
        return sublist;
    }

    public static class SublistBean {
        private SubcolumnBean subcolumn;
        /**
         * This is kept as a raw JsonArray, not as typed objects.
         */
        private JsonArray subArticallist;

        public SubcolumnBean getSubcolumn() {
            return subcolumn;
        }
    }

    public static class SubcolumnBean {
        private int columnID;
        private String columnName;
        private String imgUrl;

        public String getColumnName() {
            return columnName;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
