/*
 * Gives every test method a newly started TestServer in a new temporary folder, built before the
 * method runs.
 */
package ac.grim.grimac;

import java.io.File;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * A test that starts the plug-in on the stand-in server first.
 */
abstract class ServerTest {
    @TempDir
    File folder;
    TestServer server;

    @BeforeEach
    void startServer() {
        server = new TestServer(folder);
    }
}
