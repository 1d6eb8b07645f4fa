/*
 * Flattens one subscription item into display rows. It parses the item's "sub" JSON array, copies
 * every article field as a string, and stamps each row with the item's column fields. The result
 * is all or nothing.
 */
package com.galvovex.longtouxinwen.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class SubArticleParser {
    /**
     * One row for each article of the JSON array item["sub"]: the article's fields, and the
     * item's cid, subname, suburl and version. A blank or malformed "sub" gives no rows.
     */
    public static ArrayList<HashMap<String, String>> parseSubArticles(HashMap<String, Object> item, int index) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        Object sub = item.get("sub");
        // The value is checked through toString(), so any object that prints as blank text counts
        // as empty, not only an empty String.
        if (sub == null || sub.toString().trim().isEmpty()) {
            return rows;
        }
        try {
            JSONArray articles = new JSONArray(sub.toString());
            for (int i = 0; i < articles.length(); i++) {
                JSONObject article = articles.getJSONObject(i);
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = article.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // optString turns numbers and booleans into text, so every value in the row is
                    // a String.
                    row.put(key, article.optString(key));
                }
                for (String key : new String[]{"cid", "subname", "suburl", "version"}) {
                    // These keys are written after the article's own fields, so they override an
                    // article key of the same name. A key missing from item becomes the text
                    // "null". For example, cid 7 with sub [{"title":"A"}] gives {title=A, cid=7,
                    // subname=…, suburl=…, version=…}.
                    row.put(key, String.valueOf(item.get(key)));
                }
                rows.add(row);
            }
        } catch (JSONException e) {
            // One malformed element, such as a non-object entry, discards the rows already built.
            rows.clear();
        }
        return rows;
    }
}
