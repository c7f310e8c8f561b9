/*
 * Holds one track and converts it between three forms: a JSON object from the web service, a
 * database cursor row, and ContentValues for writing. Fields map to snake_case column names such
 * as link_play, total_play and cate_id.
 */
package cyneto.mixes.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

public class Track {
    public Track(JsonObject parseObj) {
        // A missing objectId, title, link_play or thumb key makes get return null, and the
        // getAsString call then throws NullPointerException. The JSON never fills the counts or
        // cateId, so they stay 0.
        this.objectId = parseObj.get("objectId").getAsString();
        this.title = parseObj.get("title").getAsString();
        this.linkPlay = parseObj.get("link_play").getAsString();
        this.thumb = parseObj.get("thumb").getAsString();
        // The tags array is stored as a comma-separated string
        JsonArray tagsArr = parseObj.getAsJsonArray("tags");
        StringBuilder sb = new StringBuilder();
        // Joins the tags with a comma between them, so ["rock","live"] becomes rock,live and an
        // empty array gives an empty string.
        for (int i = 0, il = tagsArr.size(); i < il; i++) {
            sb.append(tagsArr.get(i).getAsString());
            if (i < il - 1) {
                sb.append(",");
            }
        }
        this.tags = sb.toString();
    }

    public Track(Track other) {
        this.linkPlay = other.linkPlay;
        this.tags = other.tags;
        this.thumb = other.thumb;
        this.title = other.title;
        this.totalDownload = other.totalDownload;
        this.totalPlay = other.totalPlay;
        this.objectId = other.objectId;
        this.cateId = other.cateId;
    }

    /**
     * Every column is optional: a column the cursor lacks has index -1 and is skipped, so its
     * field keeps null or 0 and partial projections still load.
     */
    public Track(Cursor cs) {
        int idx = cs.getColumnIndex("objectId");
        if (idx > -1) {
            this.objectId = cs.getString(idx);
        }
        idx = cs.getColumnIndex("title");
        if (idx > -1) {
            this.title = cs.getString(idx);
        }
        idx = cs.getColumnIndex("link_play");
        if (idx > -1) {
            this.linkPlay = cs.getString(idx);
        }
        idx = cs.getColumnIndex("total_play");
        if (idx > -1) {
            this.totalPlay = cs.getInt(idx);
        }
        idx = cs.getColumnIndex("total_download");
        if (idx > -1) {
            this.totalDownload = cs.getInt(idx);
        }
        idx = cs.getColumnIndex("tags");
        if (idx > -1) {
            this.tags = cs.getString(idx);
        }
        idx = cs.getColumnIndex("thumb");
        if (idx > -1) {
            this.thumb = cs.getString(idx);
        }
        idx = cs.getColumnIndex("cate_id");
        if (idx > -1) {
            this.cateId = cs.getInt(idx);
        }
    }

    public String objectId;
    public String title;
    public String linkPlay;
    public int totalPlay;
    public int totalDownload;
    public String tags;
    public String thumb;
    public int cateId;

    /**
     * Writes all eight fields, including counts and cateId that stay 0 when the track came from
     * JSON.
     */
    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("objectId", this.objectId);
        contentValues.put("tags", this.tags);
        contentValues.put("thumb", this.thumb);
        contentValues.put("link_play", this.linkPlay);
        contentValues.put("title", this.title);
        contentValues.put("total_download", this.totalDownload);
        contentValues.put("total_play", this.totalPlay);
        contentValues.put("cate_id", this.cateId);

        return contentValues;
    }
}
