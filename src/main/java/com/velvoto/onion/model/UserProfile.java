/*
 * Loader whose work is all in parse: each present key is parsed into its own typed object, and
 * bind has nothing to join. Unlike the list loaders, nothing here is indexed by uuid.
 */
package com.velvoto.onion.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velvoto.onion.model.session.DataSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A profile: user, xuser, top_contributors, action_button and sign_in_status. Keys missing from
 * the object leave fields unchanged.
 *
 * @see DataSource
 */
public class UserProfile implements DataSource {
    private User user;
    private XUser xuser;
    /**
     * Starts empty, so callers get a list even without top_contributors.
     */
    private List<User> topContributorList = new ArrayList<>();
    private Link actionButton;
    private String signInStatus;

    public User getUser() {
        return user;
    }

    public XUser getXuserBean() {
        return xuser;
    }

    public List<User> getTopContributorList() {
        return topContributorList;
    }

    public Link getActionButtonBean() {
        return actionButton;
    }

    public String getSignInStatus() {
        return signInStatus;
    }

    @Override
    public void parse(JSONObject rootJson) {
        if (rootJson != null) {
            if (rootJson.containsKey("user")) {
                // getString turns the nested object back into JSON text, which JSON.parseObject
                // then maps onto the bean.
                user = JSON.parseObject(rootJson.getString("user"), User.class);
            }
            if (rootJson.containsKey("xuser")) {
                xuser = JSON.parseObject(rootJson.getString("xuser"), XUser.class);
            }
            if (rootJson.containsKey("top_contributors")) {
                topContributorList = JSON.parseArray(rootJson.getString("top_contributors"), User.class);
            }
            if (rootJson.containsKey("action_button")) {
                actionButton = JSON.parseObject(rootJson.getString("action_button"), Link.class);
            }
            if (rootJson.containsKey("sign_in_status")) {
                signInStatus = rootJson.getString("sign_in_status");
            }
        }
    }

    /**
     * Empty because parse already builds every field; calling it changes nothing.
     */
    @Override
    public void bind() {
    }
}
