// Replaces LitePal (org.litepal.guolindev:core, not served): a small ORM over android.database.sqlite.
// One database (its name from assets/litepal.xml <dbname value="..."/> when present), one table per
// model class named after the class, created on first use from the class's own fields (String and
// the int/long kinds, boxed or not, the kinds the models have; static, transient and other fields
// are skipped), with "id" as the row key. Values are always bound as parameters.
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.crud.LitePalSupport;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {

    private static final Map<Class<?>, String> SQL_TYPES = new HashMap<>();

    static {
        for (Class<?> c : new Class<?>[]{int.class, Integer.class, long.class, Long.class}) {
            SQL_TYPES.put(c, "INTEGER");
        }
        SQL_TYPES.put(String.class, "TEXT");
    }

    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();

    public static synchronized void initialize(Context context) {
        if (helper != null) {
            helper.close();
        }
        created.clear();
        String name = "litepal";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            Matcher m = Pattern.compile("<dbname\\s+value\\s*=\\s*\"([^\"]+)\"")
                    .matcher(new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next());
            if (m.find()) {
                name = m.group(1);
            }
        } catch (java.io.IOException noConfig) {
            // no litepal.xml: keep the default name
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), name + ".db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** conditions[0] is the WHERE clause with ? marks, the rest are its arguments. */
    public static Query where(String... conditions) {
        return new Query(conditions);
    }

    /** The largest value of the int column (the one caller asks for an int), or 0 when the table has no rows. */
    @SuppressWarnings("unchecked")
    public static <T> T max(Class<?> modelClass, String columnName, Class<T> columnType) {
        try (Cursor c = database(modelClass).rawQuery(
                "SELECT MAX(\"" + columnName + "\") FROM \"" + modelClass.getSimpleName() + "\"", null)) {
            c.moveToFirst();
            return (T) (Integer) (c.isNull(0) ? 0 : c.getInt(0));
        }
    }

    public static class Query {
        private final String where;
        private final String[] args;

        Query(String[] conditions) {
            where = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }

        /** The first matching row (lowest id) as a model object, or null. */
        public <T> T findFirst(Class<T> modelClass) {
            try (Cursor c = database(modelClass).query("\"" + modelClass.getSimpleName() + "\"",
                    null, where, args, null, null, "id", "1")) {
                if (!c.moveToFirst()) {
                    return null;
                }
                T model = modelClass.getDeclaredConstructor().newInstance();
                for (Field f : fields(modelClass)) {
                    int i = c.getColumnIndex(f.getName());
                    if (!c.isNull(i)) {
                        f.set(model, read(c, i, f.getType()));
                    }
                }
                return model;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static Object read(Cursor c, int i, Class<?> type) {
        if (type == String.class) return c.getString(i);
        if (type == int.class || type == Integer.class) return c.getInt(i);
        return c.getLong(i);
    }

    /**
     * For LitePalSupport: the stored fields of a model class (accessible), its own "id" field
     * included when it declares one.
     */
    public static List<Field> fields(Class<?> modelClass) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != LitePalSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
                        && SQL_TYPES.containsKey(f.getType())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    /** For LitePalSupport: the database, with the model's table created if it is not there yet. */
    public static synchronized SQLiteDatabase database(Class<?> modelClass) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(modelClass)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(modelClass.getSimpleName()).append("\" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(modelClass)) {
                if (!f.getName().equalsIgnoreCase("id")) {
                    sql.append(", \"").append(f.getName()).append("\" ").append(SQL_TYPES.get(f.getType()));
                }
            }
            db.execSQL(sql.append(")").toString());
        }
        return db;
    }

    /** For LitePalSupport: the model's field values (all but "id") to bind as parameters. */
    public static ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : fields(model.getClass())) {
                if (f.getName().equalsIgnoreCase("id")) continue;
                Object v = f.get(model);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof String) values.put(k, (String) v);
                else if (v instanceof Integer) values.put(k, (Integer) v);
                else values.put(k, (Long) v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }
}
