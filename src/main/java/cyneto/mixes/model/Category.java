/*
 * Holds one category row, read from a cursor with _id, name and createdAt columns or built from a
 * name and a timestamp. toContentValues writes only name and createdAt and leaves id out.
 */
package cyneto.mixes.model;

import android.content.ContentValues;
import android.database.Cursor;

public class Category {

    public int id;
    public String name;
    public String createdAt;

    public Category(Cursor cs) {
        this.id = cs.getInt(cs.getColumnIndex("_id"));
        this.name = cs.getString(cs.getColumnIndex("name"));
        this.createdAt = cs.getString(cs.getColumnIndex("createdAt"));
    }

    public Category(String name, String createdAt) {
        this.name = name;
        this.createdAt = createdAt;
    }

    public ContentValues toContentValues() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("name", this.name);
        contentValues.put("createdAt", this.createdAt);

        return contentValues;
    }
}
