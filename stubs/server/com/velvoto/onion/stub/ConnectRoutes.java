/*
 * Part of the backend stand-in (see BackendServer): the routes of one area of the app.
 */
package com.velvoto.onion.stub;

public class ConnectRoutes {
    ConnectRoutes(BackendServer server) {
    }
}
