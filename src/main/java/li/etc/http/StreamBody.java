/*
 * Base type for request bodies that stream an InputStream; create returns a StreamRequestBody.
 */
package li.etc.http;

import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class StreamBody extends RequestBody {
  public static StreamBody create(final MediaType contentType, final InputStream content) {
    return new StreamRequestBody(contentType, content);
  }
}
