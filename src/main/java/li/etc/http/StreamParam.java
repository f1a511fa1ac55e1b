/*
 * Holds one streamed upload part and nothing more: it never reads, opens or closes the stream, so
 * whoever builds it keeps that job.
 */
package li.etc.http;

import java.io.InputStream;

/**
 * One upload part read from a stream: the stream, its media type and the filename sent with it.
 */
public final class StreamParam {
  public final InputStream stream;
  public final String contentType;
  public final String fileName;

  public StreamParam(InputStream stream, String contentType, String fileName) {
    this.stream = stream;
    this.contentType = contentType;
    this.fileName = fileName;
  }
}
