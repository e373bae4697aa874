/*
 * Names of the two tables, one holding download tasks and one holding their chunks.
 */
package app.download.db.schema;

public final class TableNames {

    public static final String TASKS = "tasks";

    public static final String CHUNKS = "chunks";
}
