/*
 * Gives the app one shared gateway to the local database through a lazily created singleton that
 * wraps DatabaseHelper. The generic methods take a table name with selection arguments and pass
 * them straight to SQLiteDatabase, returning row counts, ids or cursors. Two helpers look up
 * playlists and playlist entries by key.
 */
package cyneto.mixes.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cyneto.mixes.AppApplication;
import cyneto.mixes.model.Category;

public class DatabaseManager {
    private static final String TAG = DatabaseManager.class.getSimpleName();
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static DatabaseManager instance = null;
    private DatabaseHelper helper = null;
    private DatabaseManager() {
        // Built on the application instance, so the helper does not hold on to any activity.
        helper = new DatabaseHelper(AppApplication.instance);
    }

    public static DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }

        return instance;
    }

    public int update(String tableName, ContentValues values, String where, String[] whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Returns how many rows were changed; a where clause that matches nothing gives 0.
        return db.update(tableName, values, where, whereArgs);
    }

    public int count(String tableName, String whereClause, String[] whereArgs) {
        String columns[] = new String[1];
        columns[0] = "_id";

        SQLiteDatabase db = helper.getReadableDatabase();
        // Only _id is fetched, because the count comes from the cursor's row count, not from a
        // COUNT query. The cursor is closed before returning.
        Cursor c = db.query(tableName, columns, whereClause, whereArgs, null, null, null);
        int count = c.getCount();
        c.close();

        return count;
    }

    public long insert(String tableName, ContentValues values) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // With CONFLICT_REPLACE, a row whose values collide with an existing _id replaces it
        // instead of failing. The result is the new row id, or -1 on error.
        return db.insertWithOnConflict(tableName, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Cursor rawQuery(String sql, String[] whereArgs) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // The returned cursor stays open; the caller has to close it.
        return db.rawQuery(sql, whereArgs);
    }

    /**
     * Returns the first playlist row with this exact name as a Category, or null when there is
     * none.
     */
    public Category getPlaylistByName(String name){
        Category item = null;
        String columns[] = null;
        String where = "name = ?";
        String whereArgs[] = new String[1];
        whereArgs[0] = name;

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query("tbl_playlist", columns, where, whereArgs, null, null, null);

        if (c.getCount() > 0) {
            // Returns the first row only; when several playlists share a name, the others are
            // ignored.
            if (c.moveToFirst()) {
                item = new Category(c);
            }
        }

        c.close();
        return item;
    }

    /**
     * True when at least one entry links this track id to this playlist id. The id is turned into
     * a string to fill the placeholder.
     */
    public boolean isTrackInPlaylist(int playlistId, String trackId){
        String columns[] = null;
        String where = "playlistId=? AND objectId=?";
        String whereArgs[] = new String[2];
        whereArgs[0] = String.valueOf(playlistId);
        whereArgs[1] = trackId;

        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor c = db.query("tbl_playlist_detail", columns, where, whereArgs, null, null, null);

        boolean result = c.getCount() > 0;

        c.close();
        return result;
    }

    public int delete(String tableName, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // Returns the number of rows deleted, which is 0 when nothing matches.
        return db.delete(tableName, whereClause, whereArgs);
    }
}
