/*
 * Column names of the chunk table: each chunk row links to a task id, holds the begin and end
 * positions of its data range, and has a completed flag.
 */
package app.download.db.schema;

public class ChunkColumns {

    /**
     * id
     */
    public static final String ID = "id";


    /**
     * 任务id
     */
    public static final String TASK_ID = "task_id";

    /**
     * HTTP请求中Content-Range属性，标识有效数据开始位置
     */
    public static final String BEGIN = "begin";


    /**
     * HTTP请求中Content-Range属性，标识有效数据结束位置
     */
    public static final String END = "end";

    /**
     * 是否下载完成
     */
    public static final String COMPLETED = "completed";
}
