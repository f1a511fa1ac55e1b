/*
 * Runs all websocket work on this handler's looper: the socket's OkHttp callbacks only post
 * messages, and handleMessage opens, sends, dispatches frames and schedules retries. At most one
 * socket is current, because openWebSocket and resetConnection cancel the old one first. When the
 * current socket fails or closes, the handler waits getRetryDelay of the growing failure count and
 * then calls the subclass's reconnect. A successful open resets the count.
 */
package com.velvoto.onion.api;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.velvoto.onion.service.appsocket.SocketMessageDispatcher;

import li.etc.http.HttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

/**
 * Keeps one websocket on its own looper thread and hands its text frames to the dispatcher.
 * Messages: 1 open obj (the address), 2 opened, 3 reconnect, 4 send obj (text), 5 frame obj
 * (text), 6 socket obj failed or closed (retry after a growing delay), 7 close, 8 quit the looper.
 * The socket's listener only posts 2, 5 and 6 here.
 */
public abstract class BaseSocketHandler extends Handler {
  /**
   * The websocket address in use.
   */
  public String websocket;

  private final SocketMessageDispatcher dispatcher;
  /**
   * The current socket, or null. A failure or close message counts only if its socket is this same
   * object.
   */
  private WebSocket webSocket;
  /**
   * Failures in a row since the last successful open; message 2 resets it to 0.
   */
  private int failureCount;

  public BaseSocketHandler(Looper looper) {
    super(looper);
    // createDispatcher runs inside this constructor, before a subclass's own field initializers,
    // so its implementation must not depend on them.
    dispatcher = createDispatcher();
  }

  protected abstract SocketMessageDispatcher createDispatcher();

  /**
   * Called when the network is back or the socket failed.
   */
  protected abstract void reconnect();

  /**
   * Backoff in ms before retry n (from 1): 1 s, 2 s, 4 s ... at most 60 s.
   */
  public static long getRetryDelay(int n) {
    // The shift is clamped to 0..6. For example, n=1 gives 1000, n=3 gives 4000, and n=7 gives
    // 64000, which is capped to 60000. Any n at or below 1 gives 1000.
    return Math.min(60000L, 1000L << Math.max(0, Math.min(n - 1, 6)));
  }

  public void setSocketUrl(String url) {
    // Only stores the address; nothing is opened.
    websocket = url;
  }

  public void resetConnection() {
    if (webSocket != null) {
      // Any message 6 the old socket posts after this is ignored, since the field no longer points
      // at it.
      webSocket.cancel();
      webSocket = null;
    }
  }

  public void openWebSocket(String url) {
    resetConnection();
    // An empty address leaves the handler with no socket.
    if (TextUtils.isEmpty(url)) {
      return;
    }
    Request request = new Request.Builder().url(url).build();
    webSocket = HttpClient.getOkHttpClient().newWebSocket(request, new WebSocketListener() {
      @Override
      public void onOpen(WebSocket socket, Response response) {
        sendEmptyMessage(2);
      }

      @Override
      public void onMessage(WebSocket socket, String text) {
        obtainMessage(5, text).sendToTarget();
      }

      @Override
      public void onClosing(WebSocket socket, int code, String reason) {
        // Answers the peer's close with status 1000, the normal closure code; onClosed then posts
        // message 6.
        socket.close(1000, null);
      }

      @Override
      public void onClosed(WebSocket socket, int code, String reason) {
        obtainMessage(6, socket).sendToTarget();
      }

      @Override
      public void onFailure(WebSocket socket, Throwable t, Response response) {
        obtainMessage(6, socket).sendToTarget();
      }
    });
  }

  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        websocket = (String) msg.obj;
        openWebSocket(websocket);
        break;
      case 2:
        failureCount = 0;
        break;
      case 3:
        reconnect();
        break;
      case 4:
        if (webSocket != null) {
          // With no current socket, the text is dropped.
          webSocket.send((String) msg.obj);
        }
        break;
      case 5:
        dispatcher.dispatch((String) msg.obj);
        break;
      case 6:
        // Only the current socket's end counts; sockets already replaced are ignored.
        if (msg.obj == webSocket) {
          webSocket = null;
          // For example, the third failure in a row schedules reconnect after 4000 ms.
          sendEmptyMessageDelayed(3, getRetryDelay(++failureCount));
        }
        break;
      case 7:
        resetConnection();
        break;
      case 8:
        // Stops this handler's looper, so messages after this are not handled.
        getLooper().quit();
        break;
    }
  }
}
