/*
 * Fastjson bean pairing a ticket string with a nested User parsed as a whole object; both stay
 * null if absent.
 */
package com.velvoto.onion.model;

/**
 * Login answer: the session ticket and the signed-in user.
 */
public class Ticket {
    private String ticket;
    private User user;

    public String getTicket() {
        return ticket;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
