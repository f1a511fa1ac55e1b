/*
 * Immutable holder for one multipart file part: the file, its MIME type, and the file name sent.
 */
package li.etc.http;

import java.io.File;

public final class FileParam {
  public final File file;
  public final String contentType;
  public final String fileName;

  public FileParam(File file, String contentType, String fileName) {
    this.file = file;
    this.contentType = contentType;
    this.fileName = fileName;
  }
}
