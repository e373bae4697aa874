package app.download.util.file;

import java.io.File;

/**
 * Chunk files of a task live in its save directory, one file per chunk named by the chunk id.
 */
public class ChunkFiles {

    /**
     * Bytes downloaded so far for the chunk; 0 when its file does not exist.
     */
    public static long getChunkLength(String dir, String chunkId) {
        return new File(dir, chunkId).length();
    }
}
