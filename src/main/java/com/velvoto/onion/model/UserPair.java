/*
 * Holder tying a User to the matching XUser; either one may be null, and the no-arg constructor
 * leaves both unset.
 */
package com.velvoto.onion.model;

public class UserPair {
    private User user;
    private XUser xuser;

    public UserPair() {
    }

    public UserPair(User user, XUser xuser) {
        this.user = user;
        this.xuser = xuser;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public XUser getXuser() {
        return xuser;
    }

    public void setXuser(XUser xuser) {
        this.xuser = xuser;
    }
}
