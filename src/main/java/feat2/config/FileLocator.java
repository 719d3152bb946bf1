/*
 * Abstracts a file location that can be opened, checked for existence and modification time, and
 * resolved to relative or root locations.
 */
package feat2.config;

import java.io.IOException;
import java.io.InputStream;

public interface FileLocator {
  InputStream openInputStream() throws IOException;
  String getURIString();
  boolean exists();
  String getFilename();
  long getLastModified() throws IOException;
  FileLocator newLocation(String relativePath) throws IllegalArgumentException;
  FileLocator rootLocation();
}
