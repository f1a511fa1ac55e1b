package li.etc.http;

/**
 * Base of the API callbacks.
 */
public abstract class BaseHttpCallback extends HttpCallback {
}
