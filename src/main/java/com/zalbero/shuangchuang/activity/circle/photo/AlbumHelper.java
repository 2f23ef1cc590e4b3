/*
 * One shared instance serves every caller. init stores a ContentResolver, and getImagesBucketList
 * builds the album map on first use or on refresh, then returns a sorted copy. The build runs one
 * MediaStore query for path, bucket id and bucket name, newest modified first, and appends each
 * row to its bucket by id. init must come before the first list request, because the query goes
 * through the stored resolver.
 */
package com.zalbero.shuangchuang.activity.circle.photo;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageBucket;
import com.zalbero.shuangchuang.activity.circle.bean.photo.ImageItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from MediaStore and groups them into albums (buckets), newest
 * picture first in each album, albums with the most pictures first.
 */
public class AlbumHelper {

    /**
     * Created lazily under the class lock in getHelper; its cached albums are shared by every
     * screen that uses it.
     */
    private static AlbumHelper instance;

    private ContentResolver resolver;
    /**
     * Keyed by bucket id. Insertion order is the order in which each album's newest picture
     * appears, before sorting.
     */
    private final Map<String, ImageBucket> bucketList = new LinkedHashMap<>();
    /**
     * Set only after a query finishes without a SecurityException, so a denied read is tried again
     * on the next call.
     */
    private boolean hasBuilt;

    private AlbumHelper() {
    }

    public static synchronized AlbumHelper getHelper() {
        if (instance == null) {
            instance = new AlbumHelper();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the first resolver is kept; later init calls change nothing.
        if (resolver == null) {
            resolver = context.getContentResolver();
        }
    }

    /**
     * The albums; refresh reads MediaStore again, otherwise an earlier reading is reused.
     * Needs init first and the permission to read pictures (without it the list is empty).
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        if (refresh || !hasBuilt) {
            buildImagesBucketList();
        }
        // A new list is sorted each time, so the cached map keeps its order. The ImageBucket
        // objects inside are the cached ones, not copies.
        List<ImageBucket> list = new ArrayList<>(bucketList.values());
        Collections.sort(list);
        return list;
    }

    private void buildImagesBucketList() {
        // Cleared first so a refresh does not add every picture a second time.
        bucketList.clear();
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = null;
        try {
            cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            if (cursor != null) {
                int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int bucketIdColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);
                int bucketNameColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                while (cursor.moveToNext()) {
                    String path = cursor.getString(dataColumn);
                    // Rows without a file path are skipped and not counted.
                    if (path == null) {
                        continue;
                    }
                    String bucketId = cursor.getString(bucketIdColumn);
                    // Example: rows in buckets A, B, A give A two items with count 2, B one item
                    // with count 1, and map order A then B.
                    ImageBucket bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new ImageBucket();
                        bucket.bucketName = cursor.getString(bucketNameColumn);
                        bucket.imageList = new ArrayList<>();
                        bucketList.put(bucketId, bucket);
                    }
                    ImageItem item = new ImageItem();
                    item.imagePath = path;
                    bucket.imageList.add(item);
                    bucket.count++;
                }
            }
            // Also reached when the cursor is null, which caches an empty album list as built.
            hasBuilt = true;
        } catch (SecurityException e) {
            // No permission to read pictures: no albums.
        } finally {
            // The cursor is closed on every path, including the SecurityException case.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
