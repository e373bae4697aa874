/*
 * Callbacks for download lifecycle events, each keyed by task token. Only onProgress takes an int
 * token, along with the percent and the file size.
 */
package app.download.task.listener;

/**
 * 下载事件接口
 */
public interface TaskEventListener {

    void onPause(long token);

    void onRestart(long token);

    void onDelete(long token);

    void onCancel(long token);

    void onResume(long token);

    void onStart(long token);

    void onProgress(int token, double progress, long fileSize);

    void onStop(long token);
}
