/*
 * Plain bean with a title and a URI string; both start null and nothing validates them.
 */
package com.velvoto.onion.model;

public class Link {
    private String title;
    private String uri;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
