package fonthost;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stands in for the font file host (the CDN the editor downloads remote fonts and their previews
 * from, {@code https://cdn.example/material/font/files/<name>}): a static file server on loopback
 * that answers {@code GET /material/font/files/<name>} with the file of that name in its folder,
 * and 404 for anything else. The app is pointed at it by the "fontHost" setting
 * ({@code UserConfig.setFontHost(server.url())}).
 */
public class FontFileServer implements AutoCloseable {
    private static final String PREFIX = "/material/font/files/";
    private final File folder;
    private final ServerSocket socket;

    public FontFileServer(File folder) throws IOException {
        this.folder = folder;
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::serve, "font-host");
        accept.setDaemon(true);
        accept.start();
    }

    /** The server's origin, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // a closed server or a client gone away: the next connection is served anew
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = String.valueOf(in.readLine()).split(" ");
        for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
            // headers are not needed
        }
        String path = request.length > 1 ? request[1] : "";
        File file = path.startsWith(PREFIX) ? new File(folder, path.substring(PREFIX.length())) : null;
        OutputStream out = client.getOutputStream();
        if (!"GET".equals(request[0]) || file == null || path.contains("..") || !file.isFile()) {
            out.write("HTTP/1.1 404 Not Found\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
        } else {
            byte[] body = Files.readAllBytes(file.toPath());
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(body);
        }
        out.flush();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }
}
