// Replacement for Aliyun OSS on this machine (PutObject only, the one call the app makes):
// the OSS servers can't be reached here. The app's OSS SDK reaches it as an HTTP proxy
// through the JVM settings http.proxyHost/http.proxyPort, since the code names a plain-HTTP
// endpoint. It stores each object under <dir>/<bucket>/<key> and answers as OSS does: 200 with
// the object's ETag (upper-case MD5 hex in quotes) and a request id; a wrong Content-MD5 gets
// 400 InvalidDigest, any other method 405.
// Run: java stubs/oss/OssServer.java <port, 0 for a free one> <dir>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

public class OssServer {
    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root);
            } catch (Exception e) {
                answer(exchange, 500, error("InternalError", String.valueOf(e)), null);
            }
        });
        server.start();
        System.out.println("OSS replacement on port " + server.getAddress().getPort() + ", objects in " + root.toAbsolutePath());
    }

    static void handle(HttpExchange exchange, Path root) throws Exception {
        // Virtual-hosted style: the bucket is the host's first label; path style: the path's first part.
        String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
        String path = exchange.getRequestURI().getPath().substring(1);
        String bucket;
        if (host.startsWith("oss-")) {
            bucket = path.substring(0, path.indexOf('/'));
            path = path.substring(bucket.length() + 1);
        } else {
            bucket = host.substring(0, host.indexOf('.'));
        }
        if (!"PUT".equals(exchange.getRequestMethod())) {
            answer(exchange, 405, error("MethodNotAllowed", "Only PutObject is served"), null);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(body);
        String contentMd5 = exchange.getRequestHeaders().getFirst("Content-MD5");
        if (contentMd5 != null && !contentMd5.equals(Base64.getEncoder().encodeToString(md5))) {
            answer(exchange, 400, error("InvalidDigest", "The Content-MD5 you specified was invalid"), null);
            return;
        }
        Path file = root.resolve(bucket).resolve(path).normalize();
        Files.createDirectories(file.getParent());
        Files.write(file, body);
        StringBuilder etag = new StringBuilder();
        for (byte b : md5) {
            etag.append(String.format("%02X", b));
        }
        System.out.println("PutObject " + bucket + "/" + path + " " + body.length + " bytes");
        answer(exchange, 200, new byte[0], "\"" + etag + "\"");
    }

    static byte[] error(String code, String message) {
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId><HostId>localhost</HostId></Error>")
                .getBytes(StandardCharsets.UTF_8);
    }

    static void answer(HttpExchange exchange, int status, byte[] body, String etag) throws IOException {
        exchange.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString().replace("-", "").toUpperCase());
        exchange.getResponseHeaders().set("Content-Type", body.length > 0 ? "application/xml" : "text/plain");
        if (etag != null) {
            exchange.getResponseHeaders().set("ETag", etag);
        }
        exchange.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
