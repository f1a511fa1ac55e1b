/*
 * Filled by parseJson from an object holding list, cursor and hasmore, and read by FeedResponse
 * and NotifyListBean through getList.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an id list: the uuids in order, the cursor of the next page and whether there is
 * one. The list starts empty.
 */
public class IdListCursor {
    private List<String> list = new ArrayList<>();
    private String cursor;
    private boolean hasmore;

    public void parseJson(JSONObject jsonObject) {
        // A null object changes nothing.
        if (jsonObject != null) {
            // A missing list keeps the previous contents, but cursor and hasmore are always
            // overwritten: an absent cursor becomes null and an absent hasmore false.
            JSONArray array = jsonObject.getJSONArray("list");
            if (array != null) {
                list = array.toJavaList(String.class);
            }
            cursor = jsonObject.getString("cursor");
            hasmore = jsonObject.getBooleanValue("hasmore");
        }
    }

    public List<String> getList() {
        return list;
    }

    public String getCursor() {
        return cursor;
    }

    public boolean isHasmore() {
        return hasmore;
    }
}
