/*
 * Stand-in for the SDK's remote config server and for a tracking endpoint, which can't be had
 * here. Start it as: java stubs/ConfigServer.java PORT DIR   (it listens on 127.0.0.1)
 *
 * GET with config_type=T and config_md5=M: reads DIR/T.json. If M is that file's MD5 the answer is
 * {"config_md5": M}; otherwise {"config": <the file's JSON>, "config_md5": <its MD5>}. Each answer is
 * gzipped, AES/CBC/PKCS5Padding-encrypted with the SDK's default key and iv, and Base64-encoded,
 * as VolleyStringRequest reads it. An unknown T is a 404.
 * GET without config_type is a tracking hit: 200 and a line naming the path, query and User-Agent.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class ConfigServer {
    private static final String KEY = "AES_KEY_16_CHARS";
    private static final String IV = "AES_IV__16_CHARS";

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ConfigServer on http://127.0.0.1:" + server.getAddress().getPort() + " serving " + args[1]);
    }

    /** Starts the server on 127.0.0.1 (port 0 takes a free one) and returns it. */
    public static HttpServer start(int port, File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, dir);
            } catch (Exception e) {
                e.printStackTrace();
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange, File dir) throws Exception {
        String path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String type = query.get("config_type");
        if (type == null) {
            String ua = exchange.getRequestHeaders().getFirst("User-Agent");
            send(exchange, 200, ("track path=" + path + " query=" + rawQuery + " ua=" + ua).getBytes(StandardCharsets.UTF_8));
            return;
        }
        File file = new File(dir, type + ".json");
        if (!type.matches("[\\w-]+") || !file.isFile()) {
            send(exchange, 404, ("no config " + type).getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] content = Files.readAllBytes(file.toPath());
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) {
            md5.append(String.format("%02x", b));
        }
        String answer = md5.toString().equals(query.get("config_md5"))
                ? "{\"config_md5\":\"" + md5 + "\"}"
                : "{\"config\":" + new String(content, StandardCharsets.UTF_8).trim() + ",\"config_md5\":\"" + md5 + "\"}";

        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write(answer.getBytes(StandardCharsets.UTF_8));
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        send(exchange, 200, Base64.getEncoder().encode(cipher.doFinal(zipped.toByteArray())));
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
