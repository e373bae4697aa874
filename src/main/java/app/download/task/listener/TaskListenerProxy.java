/*
 * Forwards task events to a single replaceable TaskEventListener and drops each event while no
 * listener is set, so callers can dispatch without checking for null.
 */
package app.download.task.listener;

public class TaskListenerProxy {

    /**
     * May be null, and every dispatch method checks it before calling.
     */
    private TaskEventListener listener;

    public TaskListenerProxy(TaskEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the target for later events. Passing null silences all dispatch until a new
     * listener is set.
     */
    public void setListener(TaskEventListener listener) {
        this.listener = listener;
    }

    public void dispatchPause(long taskId) {
        if (listener != null) {
            listener.onPause(taskId);
        }
    }

    public void dispatchRestart(long token) {
        if (listener != null) {
            listener.onRestart(token);
        }
    }

    public void dispatchDelete(long taskToken) {
        if (listener != null) {
            listener.onDelete(taskToken);
        }
    }

    public void dispatchCancel(long taskToken) {
        if (listener != null) {
            listener.onCancel(taskToken);
        }
    }

    public void dispatchResume(long token) {
        if (listener != null) {
            listener.onResume(token);
        }
    }

    public void dispatchStart(long token) {
        if (listener != null) {
            listener.onStart(token);
        }
    }

    /**
     * Passes the int task id, percent and total size straight through to onProgress.
     */
    public void dispatchProgress(int taskId, double percent, long fileSize) {
        if (listener != null) {
            listener.onProgress(taskId, percent, fileSize);
        }
    }

    public void dispatchStop(long taskId) {
        if (listener != null) {
            listener.onStop(taskId);
        }
    }

}
