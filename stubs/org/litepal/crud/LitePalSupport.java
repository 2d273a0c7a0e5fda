// Replaces LitePal's model base class (org.litepal.guolindev:core, not served); the table work is in
// org.litepal.LitePal. save() inserts a new row and sets the new row id back into the model's own
// (long) "id" field when it has one; update(id) rewrites the row with that id.
package org.litepal.crud;

import org.litepal.LitePal;

import java.lang.reflect.Field;

public class LitePalSupport {

    public boolean save() {
        long id = LitePal.database(getClass()).insert("\"" + getClass().getSimpleName() + "\"", null,
                LitePal.values(this));
        if (id == -1) {
            return false;
        }
        try {
            for (Field f : LitePal.fields(getClass())) {
                if (f.getName().equalsIgnoreCase("id")) {
                    f.set(this, id);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return true;
    }

    public int update(long id) {
        return LitePal.database(getClass()).update("\"" + getClass().getSimpleName() + "\"",
                LitePal.values(this), "id = ?", new String[]{String.valueOf(id)});
    }
}
