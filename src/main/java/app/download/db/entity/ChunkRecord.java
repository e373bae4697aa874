/*
 * Maps one download chunk between a database row and plain fields. toContentValues builds the row
 * to write, and fromCursor reads a row back, finding each column by its ChunkColumns name.
 */
package app.download.db.entity;

import android.content.ContentValues;
import android.database.Cursor;

import app.download.db.schema.ChunkColumns;

public class ChunkRecord {

    public int id = 0;

    public int taskId;

    public long begin;

    public long end;

    public boolean completed;

    public ChunkRecord(int taskId){
        this.taskId = taskId;
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        // An id of 0 marks a record that has not been stored yet, so the id column is left out of
        // the values.
        if (id != 0) {
            values.put(ChunkColumns.ID, id);
        }
        values.put(ChunkColumns.TASK_ID, taskId);
        values.put(ChunkColumns.BEGIN, begin);
        values.put(ChunkColumns.END, end);
        values.put(ChunkColumns.COMPLETED, completed);
        return values;
    }

    public void fromCursor(Cursor cursor) {
        this.id = cursor.getInt(cursor.getColumnIndex(ChunkColumns.ID));
        this.taskId = cursor.getInt(cursor.getColumnIndex(ChunkColumns.TASK_ID));
        this.begin = cursor.getLong(cursor.getColumnIndex(ChunkColumns.BEGIN));
        this.end = cursor.getLong(cursor.getColumnIndex(ChunkColumns.END));
        // The completed flag is read back as an integer, and any positive value counts as true.
        this.completed = cursor.getInt(cursor.getColumnIndex(ChunkColumns.COMPLETED))> 0;
    }
}
