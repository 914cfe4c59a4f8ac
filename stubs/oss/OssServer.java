// Replacement for Aliyun OSS on this machine (PutObject only, the one call the app makes):
// the OSS servers can't be reached here. The app names the HTTPS endpoint, and its OSS SDK reaches
// this replacement as the JVM's HTTPS proxy (https.proxyHost/https.proxyPort): the port answers
// CONNECT and tunnels to an HTTPS server that holds a certificate for the OSS hosts, made with
// keytool on the first run as <dir>/oss-tls.p12 (password changeit); the app's JVM trusts it
// through javax.net.ssl.trustStore=<dir>/oss-tls.p12 and javax.net.ssl.trustStorePassword=changeit.
// It stores each object under <dir>/<bucket>/<key> and answers as OSS does: 200 with
// the object's ETag (upper-case MD5 hex in quotes) and a request id; a wrong Content-MD5 gets
// 400 InvalidDigest, any other method 405.
// Run: java stubs/oss/OssServer.java <port, 0 for a free one> <dir>
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class OssServer {
    public static void main(String[] args) throws Exception {
        Path root = Paths.get(args[1]);
        Files.createDirectories(root);
        Path keys = root.resolve("oss-tls.p12");
        if (!Files.exists(keys) && new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "oss", "-keyalg", "RSA", "-validity", "3650", "-dname", "CN=oss-cn-hangzhou.aliyuncs.com",
                "-ext", "SAN=dns:oss-cn-hangzhou.aliyuncs.com,dns:*.oss-cn-hangzhou.aliyuncs.com",
                "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", "changeit")
                .redirectOutput(ProcessBuilder.Redirect.DISCARD).start().waitFor() != 0) {
            throw new IllegalStateException("keytool could not make " + keys);
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            try {
                handle(exchange, root);
            } catch (Exception e) {
                answer(exchange, 500, error("InternalError", String.valueOf(e)), null);
            }
        });
        server.start();
        ServerSocket proxy = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("OSS replacement on port " + proxy.getLocalPort() + ", objects in " + root.toAbsolutePath());
        while (true) {
            Socket client = proxy.accept();
            new Thread(() -> tunnel(client, server.getAddress().getPort())).start();
        }
    }

    /** Answers the proxy's CONNECT and carries the bytes both ways to the HTTPS server. */
    static void tunnel(Socket client, int port) {
        try (Socket upstream = new Socket(InetAddress.getLoopbackAddress(), port); client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            if (!head.toString().startsWith("CONNECT ")) {
                client.getOutputStream().write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            Thread up = new Thread(() -> {
                try {
                    in.transferTo(upstream.getOutputStream());
                    upstream.shutdownOutput();
                } catch (IOException ignored) {
                }
            });
            up.start();
            upstream.getInputStream().transferTo(client.getOutputStream());
            client.shutdownOutput();
            up.join();
        } catch (Exception e) {
            System.err.println("tunnel: " + e);
        }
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
