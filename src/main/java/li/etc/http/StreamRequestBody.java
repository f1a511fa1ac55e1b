/*
 * Request body that copies an InputStream into the sink when OkHttp writes the request, with a
 * fixed media type and no declared length.
 */
package li.etc.http;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.internal.Util;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class StreamRequestBody extends StreamBody {
  final MediaType mediaType;
  final InputStream stream;

  StreamRequestBody(MediaType mediaType, InputStream stream) {
    this.mediaType = mediaType;
    this.stream = stream;
  }

  @Override
  public final MediaType contentType() {
    return mediaType;
  }

  @Override
  public final long contentLength() {
    // Unknown until the stream is read to its end, so the body is sent chunked.
    return -1;
  }

  @Override
  public final void writeTo(BufferedSink sink) throws IOException {
    Source source = null;
    try {
      source = Okio.source(this.stream);
      // Closing the Okio source in finally also closes the underlying stream, whether writing
      // succeeds or fails.
      sink.writeAll(source);
    } finally {
      Util.closeQuietly(source);
    }
  }

}
