/*
 * Unlike Drive, this server takes one request at a time, since handle is synchronized over the
 * files map and the open upload sessions, and it keeps everything in one folder: every change
 * rewrites index.json, so a server started again on that folder gets its files back. Only name
 * terms are understood in list queries, and a finished upload always answers with the whole
 * metadata of the file.
 */
package com.google.api.services.drive.local;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stands in for Google Drive's v3 REST server (which can't be reached here), on loopback. It keeps
 * the files it is sent in a folder (contents as files named by id, their metadata in index.json)
 * and answers the calls the Drive v3 client makes: create and update (multipart or media uploads,
 * or resumable ones: a POST or PATCH opening the session, then a PUT of the content), list with a query of
 * {@code name contains/= '...'} terms joined by "and", get (metadata, or the content with
 * alt=media) and delete. The app is pointed at it by the system property {@code drive.root.url}.
 */
public class LocalDriveServer {
    private final File folder;
    private final HttpServer server;
    private final Gson gson = new Gson();
    private final Map<String, Map<String, Object>> files;
    private final Map<String, Map<String, Object>> sessions = new HashMap<>();

    private LocalDriveServer(File folder) throws IOException {
        this.folder = folder;
        folder.mkdirs();
        File index = new File(folder, "index.json");
        Map<String, Map<String, Object>> saved = index.isFile() ? gson.fromJson(
                new String(Files.readAllBytes(index.toPath()), StandardCharsets.UTF_8),
                new TypeToken<LinkedHashMap<String, Map<String, Object>>>() { }.getType()) : null;
        files = saved == null ? new LinkedHashMap<>() : saved;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a server keeping its files in {@code folder}; its root URL is {@link #getRootUrl()}. */
    public static LocalDriveServer start(File folder) throws IOException {
        LocalDriveServer drive = new LocalDriveServer(folder);
        drive.server.start();
        return drive;
    }

    public String getRootUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The metadata of the files kept, for a look from outside. */
    public synchronized List<Map<String, Object>> listFiles() {
        return new ArrayList<>(files.values());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            method = method == null ? exchange.getRequestMethod() : method;
            // Content downloads (alt=media) come on the download path.
            String path = exchange.getRequestURI().getPath().replaceFirst("^/download/", "/");
            Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody());
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any header starting with "Bearer " passes here, whatever the token; Drive checks the
            // token itself and answers 401 for one it does not accept.
            if (auth == null || !auth.startsWith("Bearer ")) {
                send(exchange, 401, error(401, "No credentials"));
            } else if (query.containsKey("upload_id")) {
                finishUpload(exchange, query.get("upload_id"), body);
            } else if (path.startsWith("/upload/drive/v3/files")) {
                String id = path.length() > "/upload/drive/v3/files/".length()
                        ? path.substring("/upload/drive/v3/files/".length()) : null;
                if ("resumable".equals(query.get("uploadType"))) {
                    openUpload(exchange, id, body);
                } else {
                    upload(exchange, id, exchange.getRequestHeaders().getFirst("Content-Type"), body);
                }
            } else if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(exchange, query);
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = path.substring("/drive/v3/files/".length());
                Map<String, Object> file = files.get(id);
                if (file == null) {
                    send(exchange, 404, error(404, "File not found: " + id));
                } else if (method.equals("DELETE")) {
                    files.remove(id);
                    new File(folder, id).delete();
                    saveIndex();
                    exchange.sendResponseHeaders(204, -1);
                } else if ("media".equals(query.get("alt"))) {
                    byte[] content = Files.readAllBytes(new File(folder, id).toPath());
                    exchange.getResponseHeaders().set("Content-Type", String.valueOf(file.get("mimeType")));
                    send(exchange, 200, content);
                } else {
                    // The fields parameter is ignored here, so the answer carries every metadata
                    // entry kept for the file, where Drive sends only the fields asked for or its
                    // default few.
                    sendJson(exchange, file);
                }
            } else {
                send(exchange, 404, error(404, "Not found: " + method + " " + path));
            }
        } catch (Exception e) {
            send(exchange, 500, error(500, String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    /** The first step of a resumable upload: the metadata; the answer names where the content goes. */
    private void openUpload(HttpExchange exchange, String id, byte[] body) throws IOException {
        if (id != null && !files.containsKey(id)) {
            send(exchange, 404, error(404, "File not found: " + id));
            return;
        }
        Map<String, Object> session = new HashMap<>();
        session.put("id", id);
        session.put("metadata", body.length == 0 ? new HashMap<String, Object>()
                : gson.fromJson(new String(body, StandardCharsets.UTF_8), Map.class));
        session.put("mimeType", exchange.getRequestHeaders().getFirst("X-Upload-Content-Type"));
        String uploadId = UUID.randomUUID().toString();
        sessions.put(uploadId, session);
        exchange.getResponseHeaders().set("Location", getRootUrl() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
        exchange.sendResponseHeaders(200, -1);
    }

    /**
     * A one-request upload: multipart/related (the metadata, then the content) or the content
     * alone.
     */
    private void upload(HttpExchange exchange, String id, String type, byte[] body) throws IOException {
        String uploadId = UUID.randomUUID().toString();
        Map<String, Object> session = new HashMap<>();
        session.put("id", id);
        session.put("metadata", new HashMap<String, Object>());
        session.put("mimeType", type);
        if (type != null && type.startsWith("multipart/related")) {
            String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            String[] parts = text.split(Pattern.quote(boundary));
            String meta = parts[1].substring(parts[1].indexOf("\r\n\r\n") + 4).trim();
            if (!meta.isEmpty()) {
                session.put("metadata", gson.fromJson(meta, Map.class));
            }
            String media = parts[2];
            int start = media.indexOf("\r\n\r\n");
            Matcher mediaType = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(media.substring(0, start));
            session.put("mimeType", mediaType.find() ? mediaType.group(1).trim() : null);
            body = media.substring(start + 4, media.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
        }
        if (id != null && !files.containsKey(id)) {
            send(exchange, 404, error(404, "File not found: " + id));
            return;
        }
        sessions.put(uploadId, session);
        finishUpload(exchange, uploadId, body);
    }

    /** The second step: the content, which makes the new file or replaces the old one's. */
    @SuppressWarnings("unchecked")
    private void finishUpload(HttpExchange exchange, String uploadId, byte[] content) throws IOException {
        Map<String, Object> session = sessions.remove(uploadId);
        if (session == null) {
            send(exchange, 404, error(404, "No upload session"));
            return;
        }
        String id = (String) session.get("id");
        String now = now();
        Map<String, Object> file = id == null ? new LinkedHashMap<>() : files.get(id);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            file.put("id", id);
            file.put("name", "Untitled");
            file.put("parents", Collections.singletonList("root"));
            file.put("createdTime", now);
        }
        file.putAll((Map<String, Object>) session.get("metadata"));
        if (session.get("mimeType") != null) {
            file.put("mimeType", session.get("mimeType"));
        }
        file.put("modifiedTime", now);
        file.put("size", String.valueOf(content.length));
        Files.write(new File(folder, id).toPath(), content);
        files.put(id, file);
        saveIndex();
        sendJson(exchange, file);
    }

    @SuppressWarnings("unchecked")
    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        String space = query.containsKey("spaces") ? query.get("spaces") : "drive";
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> file : files.values()) {
            boolean inAppData = ((List<String>) file.get("parents")).contains("appDataFolder");
            if (inAppData == space.contains("appDataFolder") && matches(String.valueOf(file.get("name")), query.get("q"))) {
                found.add(file);
            }
        }
        // Unlike Drive, which pages its answers with pageSize and nextPageToken, every match comes
        // back in one answer, with no page token, and each file carries all its metadata, whatever
        // the fields parameter asks for.
        Map<String, Object> answer = new HashMap<>();
        answer.put("files", found);
        sendJson(exchange, answer);
    }

    private static final Pattern TERM = Pattern.compile("\\s*name\\s+(contains|=)\\s+'((?:\\\\.|[^'\\\\])*)'\\s*(and\\s*|$)");

    /** Whether the name answers every {@code name contains/= '...'} term of the query. */
    private static boolean matches(String name, String q) {
        if (q == null || q.trim().isEmpty()) {
            return true;
        }
        Matcher m = TERM.matcher(q);
        int end = 0;
        while (m.find() && m.start() == end) {
            String value = m.group(2).replaceAll("\\\\(.)", "$1");
            if (m.group(1).equals("=") ? !name.equals(value) : !name.contains(value)) {
                return false;
            }
            end = m.end();
        }
        // Drive understands many more query terms, such as mimeType, parents or trashed, and
        // answers a malformed query with 400; here any other term ends in this exception, which
        // handle turns into a 500 answer.
        if (end != q.length()) {
            throw new IllegalArgumentException("Query not understood: " + q);
        }
        return true;
    }

    private void saveIndex() throws IOException {
        Files.write(new File(folder, "index.json").toPath(), gson.toJson(files).getBytes(StandardCharsets.UTF_8));
    }

    private void sendJson(HttpExchange exchange, Object value) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        send(exchange, 200, gson.toJson(value).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private byte[] error(int code, String message) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", code);
        inner.addProperty("message", message);
        JsonObject outer = new JsonObject();
        outer.add("error", inner);
        return gson.toJson(outer).getBytes(StandardCharsets.UTF_8);
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
