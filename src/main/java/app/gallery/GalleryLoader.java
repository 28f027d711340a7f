/*
 * Queries every image in the external media store, newest first by datetaken, as soon as it is
 * constructed. Each row's bucket_display_name and _data columns become one ImageItem in images,
 * and the path also goes to paths, so both lists keep the same order. Errors are printed and
 * swallowed, so a failure keeps the rows read before it.
 */
package app.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import app.model.ImageItem;

import java.util.ArrayList;

/**
 * Loads the device images from the media store
 */
public class GalleryLoader {
  public Context context;
  public ArrayList<ImageItem> images = new ArrayList<>();
  public ArrayList<String> paths = new ArrayList<>();

  /**
   * Constructor for creating instance
   */
  public GalleryLoader(Context context) {
    this.context = context;
    paths.clear();

    ContentResolver contentResolver = this.context.getContentResolver();
    Cursor queryImages = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null,
        null,
        null,
        "datetaken DESC");
    try {
      // A null cursor throws here; the outer catch takes it and both lists stay empty.
      if (queryImages.moveToFirst()) {
        try {
          int columnIndexBucket = queryImages.getColumnIndex("bucket_display_name");
          int columnIndexData = queryImages.getColumnIndex("_data");
          do {
            try {

              // bucket name and file path of the current row
              String bucketName = queryImages.getString(columnIndexBucket);
              String absPath = queryImages.getString(columnIndexData);
              paths.add(absPath);
              images.add(new ImageItem(bucketName, absPath));
            } catch (Exception pathException) {
              pathException.printStackTrace();
            }

          } while (queryImages.moveToNext());
        } catch (Exception folderException) {
          folderException.printStackTrace();
        }
      }
    } catch (Exception outerException) {
      outerException.printStackTrace();
    } finally {
      // The cursor is closed even when reading fails partway.
      if (queryImages != null) {
        queryImages.close();
      }
    }
  }
}
