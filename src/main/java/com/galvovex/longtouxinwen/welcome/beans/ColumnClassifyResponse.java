/*
 * Holds the column tree parsed from the server's JSON: a root column plus a list of groups, each
 * group a ColumnBean whose own columns list holds the sub-columns. Gson fills the private fields
 * directly by matching JSON keys to field names, so renaming a field changes which key it reads.
 */
package com.galvovex.longtouxinwen.welcome.beans;

import com.google.gson.Gson;

import java.util.List;

/** A column and its groups of sub-columns, as the server's column tree gives them. */
public class ColumnClassifyResponse {
    private ColumnBean column;
    private List<ColumnBean> columns;

    /**
     * Gson throws JsonSyntaxException on malformed JSON; keys absent from the text leave ints at 0
     * and references at null.
     */
    public static ColumnClassifyResponse objectFromData(String str) {
        return new Gson().fromJson(str, ColumnClassifyResponse.class);
    }

    public ColumnBean getColumn() {
        return column;
    }

    public List<ColumnBean> getColumns() {
        return columns;
    }

    /**
     * Nests itself through columns, so a tree of any depth parses into this one type.
     */
    public static class ColumnBean {
        private int columnID;
        private String columnName;
        private String columnStyle;
        private int isHide;
        private List<ColumnBean> columns;
        private int hasSubColumn;
        private String description;
        private String linkUrl;
        private int topCount;
        private String imgUrl;
        private String fullColumn;
        /**
         * Kept as raw text: a JSON string such as {"isYouZan":1} arrives unparsed, and a JSON null
         * leaves the field null.
         */
        private String keyword;

        public int getColumnID() {
            return columnID;
        }

        public String getColumnName() {
            return columnName;
        }

        public String getColumnStyle() {
            return columnStyle;
        }

        public int getIsHide() {
            return isHide;
        }

        public List<ColumnBean> getColumns() {
            return columns;
        }

        public int getHasSubColumn() {
            return hasSubColumn;
        }

        public String getDescription() {
            return description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public int getTopCount() {
            return topCount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getFullColumn() {
            return fullColumn;
        }

        public String getKeyword() {
            return keyword;
        }
    }
}
