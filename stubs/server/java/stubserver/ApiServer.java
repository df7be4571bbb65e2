// Stand-in for the app's API server. Serves the JSON API under /v1/, the image upload at /rtwm-image-server/v1/image/upload, stored images under /images/ and the splash page /web/adv.html, on 127.0.0.1, with all state in memory.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiServer {
    private static final String UPLOAD = "/rtwm-image-server/v1/image/upload";
    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);
    private Api api;
    private Images images;

    private ApiServer(HttpServer http) { this.http = http; }

    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0));
            JsonObject data;
            try (InputStream in = ApiServer.class.getResourceAsStream("data.json")) {
                data = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            System.setProperty("java.awt.headless", "true");
            s.images = new Images(s.baseUrl());
            s.api = new Api(data, s.images);
            s.api.init(s.baseUrl());
            s.http.createContext("/", s::handle);
            s.http.setExecutor(s.pool);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port(); }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone number (what the phone received), or null. */
    public String lastCode(String phone) { return api.lastCode(phone); }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            byte[] body = read(ex.getRequestBody());
            if (path.startsWith("/v1/")) {
                String text = new String(body, StandardCharsets.UTF_8).trim();
                JsonElement json;
                try {
                    json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text);
                } catch (JsonParseException e) {
                    json = null;
                }
                if (json == null || !json.isJsonObject()) {
                    send(ex, 400, "text/plain", "body must be a JSON object");
                    return;
                }
                JsonObject reply = api.call(path.substring(4), json.getAsJsonObject());
                if (reply == null) send(ex, 404, "text/plain", "unknown endpoint " + path);
                else send(ex, 200, "application/json; charset=utf-8", reply.toString());
            } else if (path.equals(UPLOAD) && method.equals("POST")) {
                String[] file = part(body, ex.getRequestHeaders().getFirst("Content-Type"), "image");
                if (file == null) send(ex, 400, "text/plain", "multipart field 'image' missing");
                else {
                    JsonObject reply = new JsonObject();
                    reply.addProperty("image", images.store(file[1].getBytes(StandardCharsets.ISO_8859_1), file[0]));
                    send(ex, 200, "application/json; charset=utf-8", reply.toString());
                }
            } else if (path.startsWith("/images/") && images.get(path.substring(8)) != null) {
                String name = path.substring(8), ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
                send(ex, 200, ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg", images.get(name));
            } else if (path.equals("/web/adv.html")) {
                send(ex, 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>小猪约</title></head>"
                        + "<body style=\"margin:0;background:#7F53BC;color:#fff;text-align:center;font-family:sans-serif\">"
                        + "<h1 style=\"margin-top:40%\">小猪约</h1><p>发现身边的达人</p></body></html>");
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    /** {extension, content as ISO-8859-1 text} of the named multipart field, or null. */
    private static String[] part(byte[] body, String type, String field) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b < 0) return null;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String p : all.split(java.util.regex.Pattern.quote(boundary))) {
            int head = p.indexOf("\r\n\r\n");
            if (head < 0 || !p.substring(0, head).contains("name=\"" + field + "\"")) continue;
            String headers = p.substring(0, head), content = p.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            int f = headers.indexOf("filename=\"");
            String filename = f < 0 ? "" : headers.substring(f + 10, headers.indexOf('"', f + 10));
            String ext = filename.contains(".") ? filename.substring(filename.lastIndexOf('.') + 1).toLowerCase() : "";
            if (!ext.matches("png|jpe?g|gif|webp")) ext = content.startsWith("\u0089PNG") ? "png" : "jpg";
            return new String[]{ext, content};
        }
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
