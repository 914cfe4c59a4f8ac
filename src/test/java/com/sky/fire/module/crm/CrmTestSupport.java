package com.sky.fire.module.crm;

import static org.junit.Assert.fail;

import com.netease.nimlib.sdk.InMemoryIM;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sky.fire.constant.UrlInfo;
import com.sky.fire.global.Global;
import com.sky.fire.utils.ServerOperatorUtil;

import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * For the CRM screen tests: the backend stand-in on a free loopback port with a test's own data,
 * the NIM stand-in seeded and logged in, and a wait that runs the main looper until replies land.
 */
public final class CrmTestSupport {
    private static Process backend;

    private CrmTestSupport() {
    }

    /** Starts the backend with the given data file text and points the app at it. */
    public static void startBackend(String data) throws Exception {
        Path file = Files.createTempFile("crm-data", ".json");
        Files.writeString(file, data);
        backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/backend/BackendServer.java", file.toString(), "0")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        String root = new BufferedReader(new InputStreamReader(backend.getInputStream())).readLine().split(" ")[1];
        ServerOperatorUtil.swith(root);
    }

    public static void stopBackend() {
        backend.destroy();
    }

    /** Signs the app in as user 1001 (token tk-1001) and, with an IM seed, logs IM account a1001 in. */
    public static void signIn(String nimSeed) throws Exception {
        Global.USERID = "1001";
        Global.TOKEN = "tk-1001";
        if (nimSeed != null) {
            Path file = Files.createTempFile("nim-seed", ".json");
            Files.writeString(file, nimSeed);
            System.setProperty(InMemoryIM.SEED_PROPERTY, file.toString());
            InMemoryIM.reset();
            InMemoryIM.login(new LoginInfo("a1001", "tk1001"));
        }
    }

    /** The backend's answer to a GET of path (with its query) on the app's server. */
    public static String get(String path) throws Exception {
        try (InputStream in = new URL(UrlInfo.ROOT_URL + path).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Runs the main looper until done holds, failing after ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }
}
