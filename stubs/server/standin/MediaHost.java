// Stand-in for the content host the server's config points at for the screensaver pictures and the
// voice prompts (the app downloads them with Aria).
package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * Answers GET /name with the file of that name, one request per connection, and a "Range: bytes=n-"
 * request with the rest of the file from n (206), as a content host does. It writes its own
 * HTTP rather than using the JDK's server, which sends "Content-length": the JDK's
 * HttpURLConnection in this JVM keeps header names as sent, where Android's ignores their case, and
 * Aria looks "Content-Length" up by its exact name.
 */
final class MediaHost {
    private final ServerSocket socket;
    private final Function<String, byte[]> files;

    MediaHost(Function<String, byte[]> files) throws IOException {
        this.files = files;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "standin-media");
        accept.setDaemon(true);
        accept.start();
    }

    String baseUrl() { return "http://127.0.0.1:" + socket.getLocalPort() + "/"; }

    void stop() throws IOException { socket.close(); }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket s = socket.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                String[] request = in.readLine().split(" ");
                long from = -1;
                for (String line = in.readLine(); !line.isEmpty(); line = in.readLine()) {
                    // Only n of "bytes=n-m" is read, so the rest of the file comes back, and
                    // "bytes=-n" drops the connection; HTTP would send just those bytes.
                    if (line.toLowerCase().startsWith("range: bytes=")) from = Long.parseLong(line.substring(13, line.indexOf('-')).trim());
                }
                byte[] content = request[0].equals("GET") ? files.apply(request[1].substring(1)) : null;
                int start = content == null || from < 0 ? 0 : (int) Math.min(from, content.length);
                String head = content == null ? "HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\n"
                        : (from < 0 ? "HTTP/1.1 200 OK\r\n" : "HTTP/1.1 206 Partial Content\r\nContent-Range: bytes " + start + "-"
                                + (content.length - 1) + "/" + content.length + "\r\n")
                        + "Accept-Ranges: bytes\r\nContent-Type: " + (request[1].endsWith(".png") ? "image/png" : "audio/mpeg")
                        + "\r\nContent-Length: " + (content.length - start) + "\r\n";
                OutputStream out = s.getOutputStream();
                out.write((head + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                if (content != null) out.write(content, start, content.length - start);
                out.flush();
            } catch (IOException | RuntimeException e) {
                // a dropped connection or a closed host
            }
        }
    }
}
