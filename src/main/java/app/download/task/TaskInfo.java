/*
 * Holds a download task in the form handed to callers. bindTask copies a TaskRecord's fields and
 * works out percent from the task state and the lengths of its chunk files. toJson hands the
 * result out as JSON, and addDownloaded grows the byte count during a download. computeProgress
 * adds to whatever downloadLength already holds, so bindTask expects a newly created object.
 */
package app.download.task;

import app.download.db.entity.ChunkRecord;
import app.download.db.entity.TaskRecord;
import app.download.util.file.ChunkFiles;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * @Description: 任务信息
 */
public class TaskInfo {


    /**
     * 任务id
     */
    public int token;

    /**
     * 任务名称
     */
    public String name;

    /**
     * 状态
     */
    public int state;

    /**
     * 是否支持断点续传
     */
    public boolean resumable;

    /**
     * 下载地址
     */
    public String url;

    /**
     * 文件的扩展名
     */
    public String extension;

    /**
     * 并发数
     */
    public int chunkCount;

    /**
     * 事件监听，0表示不监听，1表示监听
     */
    public int notify;

    /**
     * 保存地址
     */
    public String saveAddress;
    /**
     * 0 普通优先级 1 较高优先级
     */
    public boolean priority;
    /**
     * Progress from 0 to 100, set by bindTask.
     */
    public double percent;
    /**
     * 主要记录目前文件的总长度
     */
    public long downloadLength;

    /**
     * Total task size, copied from the task record.
     */
    public long fileSize;

    public long lastLength;


    /**
     * Adds len to the running byte count and returns the new total, for example 1000 plus 500
     * gives 1500.
     */
    public long addDownloaded(long len){
        downloadLength += len;
        return downloadLength;
    }

    public boolean isResumable() {
        return resumable;
    }

    /**
     * The token goes out as a string; the chunks key carries chunkCount.
     */
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            // The notify and lastLength fields are not part of the JSON.
            object.put("token", String.valueOf(token))
                    .put("name", name)
                    .put("state", state)
                    .put("resumable", resumable)
                    .put("fileSize", fileSize)
                    .put("url", url)
                    .put("extension", extension)
                    .put("chunks", chunkCount)
                    .put("percent", percent)
                    .put("downloadLength", downloadLength)
                    .put("saveAddress", saveAddress)
                    .put("priority", priority);
        } catch (JSONException e) {
            // On a JSONException the object is still returned, holding only the keys put before
            // the failure.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Equality depends on token alone. An Integer argument is unboxed and compared with token, and
     * any other type, or null, gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof TaskInfo) {
            return token == ((TaskInfo) obj).token;
        } else if (obj instanceof Integer) {
            return token == ((Integer) obj);
        }
        return false;
    }

    /**
     * For an unfinished task, sums the lengths of the chunk files named by chunk id under
     * task.saveAddress and divides in float by the task size. For example, chunks of 300 and 200
     * bytes on a 1000-byte task give 50. A size of 0 leaves the result at 0 instead of dividing.
     */
    private double computeProgress(TaskRecord task, List<ChunkRecord> chunks) {
        double p = 0;
        // 状态 4 表示任务已完成
        if (task.state != 4) {
            for (ChunkRecord chunk : chunks) {
                downloadLength += ChunkFiles.getChunkLength(task.saveAddress, String.valueOf(chunk.id));
            }
            if (task.size > 0) {
                p = (downloadLength / (float) task.size) * 100;
            }
        } else {
            // A finished task skips the file scan and counts its full size as downloaded.
            downloadLength = task.size;
            p = 100;
        }
        return p;
    }

    public long getFileSize() {
        return fileSize;
    }

    public TaskInfo bindTask(TaskRecord task, List<ChunkRecord> chunks) {
        this.token = task.id;
        this.name = task.name;
        this.state = task.state;
        this.resumable = task.resumable;
        this.chunkCount = task.chunks;
        this.url = task.url;
        this.fileSize = task.size;
        this.extension = task.extension;
        this.notify = task.notify;
        this.priority = task.priority;
        // This field becomes the full file path, while computeProgress still reads chunk files
        // from the task's own folder.
        this.saveAddress = task.saveAddress + "/" + task.name;
        this.percent = computeProgress(task, chunks);
        return this;
    }

}
