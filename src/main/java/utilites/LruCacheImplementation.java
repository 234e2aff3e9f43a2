package utilites;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import async.BitmapWorkerTask;

/**
 * This is a process-wide thumbnail cache keyed by file path.
 */
public class LruCacheImplementation {

    private static LruCacheImplementation mLruCacheImplementation;
    // create lrucache object
    private LruCache<String, Bitmap> mMemoryCache;

    private LruCacheImplementation() {
        // init will call during new object instance creation
        initLruCache();
    }

    public static LruCacheImplementation getInstance() {
        if (mLruCacheImplementation == null) {
            synchronized (LruCacheImplementation.class) {
                if (mLruCacheImplementation == null) {
                    mLruCacheImplementation = new LruCacheImplementation();
                }
            }
        }
        return mLruCacheImplementation;
    }

    /**
     * This method will initialise lruCache
     */
    private void initLruCache() {
        // Get max available VM memory, exceeding this amount will throw an
        // OutOfMemory exception. Stored in kilobytes as LruCache takes an
        // int in its constructor.
        final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // Use 1/8th of the available memory for this memory cache.
        final int cacheSize = maxMemory / 8;
        // Example: a 256 MB heap gives a budget of 32768 KB. A 1920x1080 ARGB_8888 bitmap is
        // 8294400 bytes, which is 8100 KB, so about four fit.
        mMemoryCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // The cache size will be measured in kilobytes rather than
                // number of items.
                return bitmap.getByteCount() / 1024;
            }
        };
    }


    /**
     * This method will add bitmap to the cache
     *
     * @param key    key
     * @param bitmap bitmap
     */
    public void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is kept, not replaced. The lookup also marks that entry as recently
        // used. Android's LruCache throws NullPointerException for a null key or bitmap.
        if (getBitmapFromMemCache(key) == null) {
            mMemoryCache.put(key, bitmap);
        }
    }

    /**
     * This method will return bitmap form LruCache
     *
     * @param key key
     * @return bitmap
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemoryCache.get(key);
    }

    /**
     * This method will get default thumb nail from file path and set to the image view .
     *
     * @param filePath  filePath
     * @param imageView imageView
     */
    public void loadBitmap(String filePath, ImageView imageView) {
        final Bitmap bitmap = getBitmapFromMemCache(filePath);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            // On a miss, the view is left as it is here, and the load is handed to
            // BitmapWorkerTask.
            new BitmapWorkerTask(filePath,imageView).execute();
        }
    }
}
