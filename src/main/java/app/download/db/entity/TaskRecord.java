package app.download.db.entity;

/**
 * One task row. state 4 means finished; saveAddress is the directory that holds the file and
 * its chunk files.
 */
public class TaskRecord {

    public int id;

    public String name;

    public int state;

    public boolean resumable;

    public int chunks;

    public String url;

    public long size;

    public String extension;

    public int notify;

    public boolean priority;

    public String saveAddress;
}
