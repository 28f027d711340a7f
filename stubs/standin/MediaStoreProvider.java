/*
 * query and delete each build a throwaway table through scan, narrow it to one row when the uri
 * ends in an id by putting "_id = ?" before the caller's selection and arguments, and close it
 * before returning, so query first copies every row into a MatrixCursor. insert adds no row: the
 * kept columns and id for its path show only once a later scan finds a file there whose extension
 * matches the uri's kind.
 */
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;

/**
 * Stand-in for the phone's media provider (authority "media", behind MediaStore.Images, .Video
 * and .Audio), which Robolectric lacks. Each query scans the media files under external storage
 * into a fresh in-memory SQLite table and runs the caller's own projection, selection, arguments
 * and sort order on it. Durations, titles, artists and albums come from the files, read by
 * Debian's ffprobe. Values given to insert (title, artist, duration...) stay with that file's row;
 * delete removes the files of the rows it matches, as the media provider does. Folders whose name
 * starts with a dot are not scanned, except for the files given to insert. Registered by the test
 * harness (AppRule).
 */
public class MediaStoreProvider extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size",
            "date_added", "date_modified", "datetaken", "bucket_id", "bucket_display_name", "duration", "artist",
            "album", "is_music"};
    private static final String TABLE = "CREATE TABLE media (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
            + " title TEXT, mime_type TEXT, _size INTEGER, date_added INTEGER, date_modified INTEGER, datetaken INTEGER,"
            + " bucket_id INTEGER, bucket_display_name TEXT, duration INTEGER, artist TEXT, album TEXT, is_music INTEGER)";
    private static final Map<String, String> MIME_TYPES = new HashMap<>();
    static {
        String[] types = {"jpg", "image/jpeg", "jpeg", "image/jpeg", "png", "image/png", "gif", "image/gif",
                "webp", "image/webp", "bmp", "image/bmp", "mp4", "video/mp4", "3gp", "video/3gpp", "mkv",
                "video/x-matroska", "webm", "video/webm", "mov", "video/quicktime", "mp3", "audio/mpeg", "m4a",
                "audio/mp4", "aac", "audio/aac", "wav", "audio/x-wav", "ogg", "audio/ogg", "amr", "audio/amr",
                "flac", "audio/flac"};
        for (int i = 0; i < types.length; i += 2) {
            MIME_TYPES.put(types[i], types[i + 1]);
        }
    }
    /** What ffprobe read from a file, keyed by path, size and time. */
    private static final Map<String, Map<String, String>> PROBED = new ConcurrentHashMap<>();

    /** Row ids stay the same for a path while this provider lives. */
    private final Map<String, Long> ids = new HashMap<>();
    /** Values given to insert, by path. */
    private final Map<String, ContentValues> inserted = new HashMap<>();

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = scan(uri);
        try (Cursor rows = db.query("media", projection, itemSelection(uri, selection), itemArgs(uri, selectionArgs),
                null, null, sortOrder)) {
            MatrixCursor result = new MatrixCursor(rows.getColumnNames());
            while (rows.moveToNext()) {
                Object[] row = new Object[rows.getColumnCount()];
                for (int i = 0; i < row.length; i++) {
                    switch (rows.getType(i)) {
                        case Cursor.FIELD_TYPE_INTEGER: row[i] = rows.getLong(i); break;
                        case Cursor.FIELD_TYPE_FLOAT: row[i] = rows.getDouble(i); break;
                        case Cursor.FIELD_TYPE_STRING: row[i] = rows.getString(i); break;
                        case Cursor.FIELD_TYPE_BLOB: row[i] = rows.getBlob(i); break;
                        default: row[i] = null;
                    }
                }
                result.addRow(row);
            }
            result.setNotificationUri(getContext().getContentResolver(), uri);
            return result;
        } finally {
            db.close();
        }
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String path = values.getAsString("_data");
        ContentValues kept = inserted.computeIfAbsent(path, p -> new ContentValues());
        for (String key : values.keySet()) {
            if (List.of(COLUMNS).contains(key) && !key.equals("_id")) {
                kept.putObject(key, values.get(key));
            }
        }
        Uri row = ContentUris.withAppendedId(uri, id(path));
        getContext().getContentResolver().notifyChange(uri, null);
        return row;
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = scan(uri);
        int count = 0;
        try (Cursor rows = db.query("media", new String[] {"_data"}, itemSelection(uri, selection),
                itemArgs(uri, selectionArgs), null, null, null)) {
            while (rows.moveToNext()) {
                inserted.remove(rows.getString(0));
                if (new File(rows.getString(0)).delete()) {
                    count++;
                }
            }
        } finally {
            db.close();
        }
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The platform's media provider accepts updates to media rows; here every update throws.
        throw new UnsupportedOperationException("the app updates no media rows");
    }

    @Override
    public String getType(Uri uri) {
        // Gives no type for any uri, where the platform's media provider gives a MIME type such as
        // vnd.android.cursor.dir/image for a media list.
        return null;
    }

    /** content://media/external/images/media[/id]: "images", "video" or "audio". */
    private static String kind(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String kind = segments.size() > 1 ? segments.get(1) : "";
        if (!kind.equals("images") && !kind.equals("video") && !kind.equals("audio")) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return kind.equals("images") ? "image" : kind;
    }

    private static boolean isItem(Uri uri) {
        return uri.getPathSegments().size() > 3;
    }

    private static String itemSelection(Uri uri, String selection) {
        if (!isItem(uri)) {
            return selection;
        }
        return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
    }

    private static String[] itemArgs(Uri uri, String[] selectionArgs) {
        if (!isItem(uri)) {
            return selectionArgs;
        }
        List<String> args = new ArrayList<>();
        args.add(uri.getLastPathSegment());
        if (selectionArgs != null) {
            args.addAll(List.of(selectionArgs));
        }
        return args.toArray(new String[0]);
    }

    private long id(String path) {
        return ids.computeIfAbsent(path, p -> (long) ids.size() + 1);
    }

    /** A fresh in-memory table of the external storage's files of the uri's kind. */
    private SQLiteDatabase scan(Uri uri) {
        // Each query sees the files on disk at that moment, scanned or not, while the platform's
        // provider lists only files its media scanner or an insert has recorded.
        String kind = kind(uri);
        SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL(TABLE);
        File root = Environment.getExternalStorageDirectory();
        List<Path> files = new ArrayList<>();
        if (root != null && root.isDirectory()) {
            try (Stream<Path> walk = Files.walk(root.toPath())) {
                walk.filter(p -> Files.isRegularFile(p) && (!inHiddenFolder(root.toPath().relativize(p))
                        || inserted.containsKey(p.toString())))
                        .forEach(files::add);
            } catch (IOException e) {
                throw new IllegalStateException("cannot scan " + root, e);
            }
        }
        for (Path path : files) {
            File file = path.toFile();
            String name = file.getName();
            int dot = name.lastIndexOf('.');
            String mime = dot < 0 ? null : MIME_TYPES.get(name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (mime == null || !mime.startsWith(kind + "/")) {
                continue;
            }
            ContentValues row = new ContentValues();
            row.put("_id", id(file.getPath()));
            row.put("_data", file.getPath());
            row.put("_display_name", name);
            row.put("title", name.substring(0, dot));
            row.put("mime_type", mime);
            row.put("_size", file.length());
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            row.put("datetaken", file.lastModified());
            row.put("bucket_id", file.getParent().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", file.getParentFile().getName());
            if (!kind.equals("image")) {
                Map<String, String> probe = probe(file);
                row.put("duration", probe.containsKey("duration")
                        ? Math.round(Double.parseDouble(probe.get("duration")) * 1000) : null);
                row.put("title", probe.getOrDefault("TAG:title", name.substring(0, dot)));
                row.put("artist", probe.getOrDefault("TAG:artist", "<unknown>"));
                row.put("album", probe.getOrDefault("TAG:album", file.getParentFile().getName()));
                row.put("is_music", kind.equals("audio") ? 1 : 0);
            }
            ContentValues given = inserted.get(file.getPath());
            if (given != null) {
                row.putAll(given);
            }
            db.insert("media", null, row);
        }
        return db;
    }

    private static boolean inHiddenFolder(Path relative) {
        for (Path part = relative.getParent(); part != null; part = part.getParent()) {
            if (part.getFileName().toString().startsWith(".")) {
                return true;
            }
        }
        return false;
    }

    /** Duration (seconds) and title, artist and album tags of a media file, as ffprobe reads them. */
    private static Map<String, String> probe(File file) {
        String key = file.getPath() + ":" + file.length() + ":" + file.lastModified();
        return PROBED.computeIfAbsent(key, k -> {
            Map<String, String> found = new HashMap<>();
            try {
                Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries",
                        "format=duration:format_tags=title,artist,album", "-of", "default=nw=1", file.getPath())
                        .redirectError(ProcessBuilder.Redirect.DISCARD).start();
                try (BufferedReader out = new BufferedReader(
                        new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = out.readLine()) != null) {
                        int eq = line.indexOf('=');
                        if (eq > 0 && !line.endsWith("=N/A")) {
                            found.put(line.substring(0, eq), line.substring(eq + 1));
                        }
                    }
                }
                process.waitFor();
            } catch (IOException e) {
                // no ffprobe: the row keeps what the file name gives
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return found;
        });
    }
}
