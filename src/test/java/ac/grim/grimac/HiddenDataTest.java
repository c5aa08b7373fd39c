/*
 * Checks how far parts of the plug-in run when their constant data is empty. Plain class loading
 * succeeds for most of them, while building sized tables and lists fails with the exact exception
 * each test asserts. Two classes, the list store and FlaggedExtremum, are also run for their
 * ordinary results. Each test makes its own TestServer or none at all, and the temporary folder
 * holds the files the list store writes.
 */
package ac.grim.grimac;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Classes whose strings and constants are hidden in data that is empty: they load, and stop where a hidden value is used.
 */
class HiddenDataTest {
    @TempDir
    File folder;

    @Test
    void classesLoadWithEmptyData() {
        // Class.forName initialises each class, so its static initialisers run here and any
        // exception from them would fail the assertion for that name.
        for (String name : List.of("TaskScheduler", "IntegerSetting", "LongSetting", "EntityActionHandler", "CombatActionHandler",
                "IronSwordCommand", "CheckDispatcher", "CheckRegistry", "HeldSlotSwapper", "FileBackedListStore", "SlimeSpawner",
                "FlaggedExtremum", "ChunkDataHandler")) {
            assertDoesNotThrow(() -> Class.forName("ac.grim.grimac." + name), name);
        }
        // the sine table's size is hidden: building it runs out of the test's heap, after the empty data was read
        assertThrows(OutOfMemoryError.class, () -> Class.forName("ac.grim.grimac.SineTable"));
    }

    @Test
    void checkListsStopAtTheirHiddenSizes() {
        // A player is joined only to have a GrimPlayer for CheckDispatcher's constructor; both
        // constructors are expected to fail with NegativeArraySizeException.
        GrimPlayer alice = new TestServer(folder).join("alice", "1.21");
        assertThrows(NegativeArraySizeException.class, CheckRegistry::new);
        assertThrows(NegativeArraySizeException.class, () -> new CheckDispatcher(alice));
    }

    @Test
    void oldServersReadChunkDataUpToTheHiddenSectionCount() {
        // The property is set before the TestServer is built so that server starts as 1.8.8; the
        // finally block clears it so later tests start on the default version.
        System.setProperty("standin.server.version", "1.8.8");
        try {
            TestServer server = new TestServer(folder);
            server.join("alice", "1.8");
            // Writes, in order, two ints, a boolean, a short of 1 (a single section bit) and a
            // VarInt length of 0, in the field order of the 1.8 chunk packet.
            String header = TestServer.hex(w -> {
                w.writeInt(0);
                w.writeInt(0);
                w.writeBoolean(true);
                w.writeShort(1);
                w.writeVarInt(0);
            });
            // The host reports a failure while handling the line as a printed error rather than
            // throwing it, so the test searches the printed output.
            server.host.handle("send alice CHUNK_DATA " + header);
            assertTrue(server.printed("[error] send alice CHUNK_DATA: java.lang.NegativeArraySizeException"));
        } finally {
            System.clearProperty("standin.server.version");
        }
    }

    @Test
    void listStoreKeepsEntriesInItsFile() {
        String path = new File(folder, "lists/names.txt").getPath();
        FileBackedListStore<List<String>> store = new FileBackedListStore<>(path, new ArrayList<>());
        // No file exists yet, so readAll returns the contents of the list it is given.
        assertEquals(List.of("given"), store.readAll(new ArrayList<>(List.of("given"))));
        store.writeAll(List.of("a", "b"));
        // A second store on the same path reads back what the first one wrote, which shows the
        // entries live in the file and not in the instance.
        assertEquals(List.of("a", "b"), new FileBackedListStore<>(path, new ArrayList<String>()).readAll(new ArrayList<>()));
        // the URL source's timeouts are hidden
        FileBackedListStore<List<String>> remote = new FileBackedListStore<>(path, new File(path).toURI().toString(), new ArrayList<>());
        assertThrows(IllegalArgumentException.class, () -> remote.readAll(new ArrayList<>()));
    }

    @Test
    void mergedExtremumKeepsTheFlagAndTheSmallerMagnitude() {
        // The merge keeps the true flag from either side and the value with the smaller magnitude:
        // 2 against -1 gives -1, and 0.5 against 3 gives 0.5.
        FlaggedExtremum merged = new FlaggedExtremum(false, 2).merge(new FlaggedExtremum(true, -1));
        assertEquals(new FlaggedExtremum(true, -1), merged);
        assertEquals(new FlaggedExtremum(true, 0.5), new FlaggedExtremum(true, 0.5).merge(new FlaggedExtremum(false, 3)));
    }
}
