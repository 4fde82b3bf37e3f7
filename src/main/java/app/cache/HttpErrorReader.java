package app.cache;

import com.airbnb.lottie.utils.Logger;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

/**
 * Wraps an HTTP connection: reads the error body of a failed response and
 * disconnects the connection on close.
 */
public final class HttpErrorReader implements Closeable {
  public final HttpURLConnection connection;

  public HttpErrorReader(HttpURLConnection connection) {
    this.connection = connection;
  }

  /**
   * @return The error message or null if the connection was successful.
   */
  public final String getErrorMessage() {
    try {
      // Any 2xx status counts as success, for example 204 / 100 == 2. If reading the status
      // throws, the body is still read below as an error.
      if ((connection.getResponseCode() / 100) == 2) {
        return null;
      }
    } catch (IOException ignored) {
    }

    BufferedReader r = null;
    try {
      // Message is the URL and status code, followed by each line of the error body.
      StringBuilder error = new StringBuilder("Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n");
      // A failed response without a body has no error stream; the message is then the first line alone.
      if (connection.getErrorStream() != null) {
        r = new BufferedReader(new InputStreamReader(connection.getErrorStream()));
        for (String line = r.readLine(); line != null; line = r.readLine()) {
          error.append(line)
               .append('\n');
        }
      }
      return error.toString();
    } catch (IOException e) {
      Logger.warning("get error failed ", e);
      // When reading fails, the exception message is returned instead of the partly collected
      // body.
      return e.getMessage();
    } finally {
      try {
        r.close();
      } catch (Exception ignored) {
      }
    }
  }

  @Override
  public final void close() {
    connection.disconnect();
  }
}
