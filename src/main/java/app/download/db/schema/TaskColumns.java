/*
 * Column names of the task table, used by code that writes and reads task rows. The chunks column
 * holds the number of concurrent parts, and its string is the same as TableNames.CHUNKS. TaskInfo
 * treats a state value of 4 as finished. TaskInfo also joins save_address with name to build the
 * full file path.
 */
package app.download.db.schema;

public class TaskColumns {

    /**
     * 任务id
     */
    public static final String ID = "id";

    /**
     * 任务名称
     */
    public static final String NAME = "name";

    /**
     * 当前任务总共大小
     */
    public static final String SIZE = "size";

    /**
     * 任务状态
     */
    public static final String STATE = "state";

    /**
     * 下载地址
     */
    public static final String URL = "url";

    /**
     * 下载进度
     */
    public static final String PERCENT = "percent";

    /**
     * 并发数
     */
    public static final String CHUNKS = "chunks";

    /**
     * 事件监听，0表示不监听，1表示监听
     */
    public static final String NOTIFY = "notify";

    /**
     * 是否支持断点续传 0 表示不支持 1表示支持
     */
    public static final String RESUMABLE = "resumable";

    /**
     * 保存地址
     */
    public static final String SAVE_ADDRESS = "save_address";

    /**
     * 文件的扩展名
     */
    public static final String EXTENSION = "extension";

    /**
     * 0 普通优先级 1 较高优先级
     */
    public static final String PRIORITY = "priority";

    /**
     * 处理任务类型 结束且成功，开始且成功
     */
    public static final String TYPE = "type";

}
