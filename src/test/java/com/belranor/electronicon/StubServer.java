package com.belranor.electronicon;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.json.JSONObject;
import org.junit.runner.Description;
import org.junit.runner.Result;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Brings the web service's stand-in (stubs/CrmServer.java) up in its own process for the test run, and
 * stops it after; surefire registers it as a listener. Tests read what it stored from its data folder.
 */
public class StubServer extends RunListener {

    static final Path DATA = Paths.get(System.getProperty("stub.data", "target/stub/data"));

    @Override
    public void testRunStarted(Description description) throws Exception {
        deleteData();
        start();
    }

    @Override
    public void testRunFinished(Result result) throws Exception {
        stop();
    }

    /** Starts the stand-in and waits until it takes connections. */
    static void start() throws Exception {
        File log = new File(DATA.getParent().toFile(), "server.log");
        Process server = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/CrmServer.java", System.getProperty("stub.keystore"), System.getProperty("stub.password"), DATA.toString())
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.appendTo(log)).start();
        long deadline = System.currentTimeMillis() + 60_000;
        while (true) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (IOException notYet) {
                if (!server.isAlive() || System.currentTimeMillis() > deadline) {
                    throw new IllegalStateException("the stand-in did not start; see " + log, notYet);
                }
                Thread.sleep(100);
            }
        }
    }

    /** Stops the stand-in, the one process that the tests' JVM starts (from any class loader). */
    static void stop() {
        ProcessHandle.current().children().forEach(process -> {
            process.destroy();
            process.onExit().join();
        });
    }

    /** The records that the stand-in stored in one of its files, oldest first. */
    static List<JSONObject> records(String file) throws Exception {
        List<JSONObject> records = new ArrayList<>();
        Path path = DATA.resolve(file);
        if (Files.exists(path)) {
            for (String line : Files.readAllLines(path)) {
                records.add(new JSONObject(line));
            }
        }
        return records;
    }

    static void deleteData() throws IOException {
        for (String file : new String[]{"uploads.jsonl", "reports.jsonl", "followups.jsonl"}) {
            Files.deleteIfExists(DATA.resolve(file));
        }
    }

    /** Runs the main looper until the condition holds, while requests and background tasks go on. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
