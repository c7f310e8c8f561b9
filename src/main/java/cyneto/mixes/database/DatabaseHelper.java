/*
 * Creates the SQLite schema for the local "DjMixes.db" database. Its four tables are favorites,
 * downloads, playlists and playlist entries. The favorite, download and playlist-entry tables
 * share the same track columns, and each playlist entry also holds the playlistId of its playlist.
 */
package cyneto.mixes.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "DjMixes.db";
    /**
     * Passed to SQLiteOpenHelper, which calls onUpgrade when the stored version is lower than this
     * value.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Each table has an autoincrement _id. The track columns (objectId, thumb, cate_id,
        // link_play and the rest) are repeated in the download and playlist-entry tables.
        String sql = "CREATE TABLE IF NOT EXISTS tbl_favorite ( " +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "objectId TEXT, " +
                "thumb TEXT, " +
                "cate_id INTEGER, " +
                "createdAt TEXT, " +
                "tags TEXT, " +
                "link_play TEXT, " +
                "title TEXT, " +
                "total_download INTEGER, " +
                "total_play INTEGER, " +
                "updatedAt TEXT )";

        db.execSQL(sql);
        // Downloads use exactly the same columns as favorites.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_download ( _id INTEGER PRIMARY KEY AUTOINCREMENT, objectId TEXT, thumb TEXT, cate_id INTEGER, createdAt TEXT, tags TEXT, link_play TEXT, title TEXT, total_download INTEGER, total_play INTEGER, updatedAt TEXT )");

        // A playlist row holds only a name and a creation time. Its _id is what playlist entries
        // store as playlistId.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_playlist ( _id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT,createdAt TEXT )");
        // Each row is one track in one playlist. DatabaseManager.isTrackInPlaylist looks up rows
        // by playlistId and objectId.
        db.execSQL("CREATE TABLE IF NOT EXISTS tbl_playlist_detail ( _id INTEGER PRIMARY KEY AUTOINCREMENT, playlistId INTEGER,objectId TEXT, thumb TEXT, cate_id INTEGER, createdAt TEXT, tags TEXT, link_play TEXT, title TEXT, total_download INTEGER, total_play INTEGER, updatedAt TEXT )");
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
