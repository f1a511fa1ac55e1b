/*
 * Builds request URLs by joining the static base address with a path, and URL-encodes the session
 * ticket.
 */
package com.velvoto.onion.api;

import com.velvoto.onion.core.Session;

import java.net.URLEncoder;

/**
 * Maps API paths to absolute URLs under the API base address.
 */
public class ApiUrls {
  /**
   * API base address, ending with '/'. Tests and the start point it at the local server.
   */
  public static String baseUrl = "http://app.example/";

  public static void setBaseUrl(String url) {
    // A base without a trailing slash gets one here, so getUrl never has to insert it.
    baseUrl = url.endsWith("/") ? url : url + "/";
  }

  public static String getUrl(String path) {
    // One leading slash is dropped, so /v1/x and v1/x both give the base followed by v1/x.
    return baseUrl + (path.startsWith("/") ? path.substring(1) : path);
  }

  /**
   * The login ticket URL-encoded, or null when signed out.
   */
  public static String getEncodeTicket() {
    String ticket = Session.getInstance().getTicket();
    if (ticket == null) {
      return null;
    }
    try {
      return URLEncoder.encode(ticket, "UTF-8");
    } catch (Exception e) {
      return null;
    }
  }
}
