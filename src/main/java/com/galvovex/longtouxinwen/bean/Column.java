/*
 * A column of the news server, made Serializable so it can travel in Bundles under "column".
 */
package com.galvovex.longtouxinwen.bean;

import java.io.Serializable;

public class Column implements Serializable {
    public int columnId;
    public String columnName;
    public String description;
    public String columnStyle;
    public String linkUrl;
    public int topCount;
    public String columnImgUrl;
    public boolean isForbidden;
    public int hasSubColumn;
    public String fullNodeName;
    public String keyword;
}
