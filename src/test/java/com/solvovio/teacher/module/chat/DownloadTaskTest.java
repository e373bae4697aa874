/*
 * Checks that binding a task record and its chunk records into a TaskInfo gives the download
 * percentage, the byte count and the save path. The helper writes one file per chunk into a temp
 * directory, named by the chunk id. The test then reads the results back from the TaskInfo fields.
 */
package com.solvovio.teacher.module.chat;

import static org.junit.Assert.assertEquals;

import app.download.db.entity.ChunkRecord;
import app.download.db.entity.TaskRecord;
import app.download.task.TaskInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A download task's progress comes from its record and the lengths of its chunk files. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    /**
     * Builds a chunk record for task 7 and, when bytes is positive, writes that many zero bytes to
     * a file named by its id in dir. With zero bytes no file is written, so that chunk adds
     * nothing.
     */
    static ChunkRecord chunk(File dir, int id, int bytes) throws Exception {
        ChunkRecord c = new ChunkRecord(7);
        c.id = id;
        if (bytes > 0) try (FileOutputStream out = new FileOutputStream(new File(dir, "" + id))) {
            out.write(new byte[bytes]);
        }
        return c;
    }

    @Test
    public void progressIsTheChunkBytesOverTheTaskSize() throws Exception {
        File dir = Files.createTempDirectory("task").toFile();
        TaskRecord r = new TaskRecord();
        r.id = 7;
        r.name = "a.mp4";
        r.size = 4000;
        r.state = 2;
        r.saveAddress = dir.getPath();
        // Worked number: 600 + 400 + 0 = 1000 bytes of a size of 4000, so 1000 / 4000 gives 25
        // percent. The save address is the directory path joined to the record name.
        TaskInfo t = new TaskInfo().bindTask(r, Arrays.asList(chunk(dir, 1, 600), chunk(dir, 2, 400), chunk(dir, 3, 0)));
        assertEquals(25.0, t.percent, 0.001);
        assertEquals(1000, t.downloadLength);
        assertEquals(dir.getPath() + "/a.mp4", t.saveAddress);

        // With state 4 the expected result is 100 percent and a downloadLength of the full 4000,
        // although only one 600-byte chunk is bound.
        r.state = 4;
        TaskInfo done = new TaskInfo().bindTask(r, Arrays.asList(chunk(dir, 1, 600)));
        assertEquals(100.0, done.percent, 0.001);
        assertEquals(4000, done.downloadLength);
    }
}
