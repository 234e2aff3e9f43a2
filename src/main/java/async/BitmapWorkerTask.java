/*
 * Builds a mini video thumbnail for a file path off the main thread, then caches it under that
 * path and shows it in the given image view.
 */
package async;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.ImageView;

import utilites.LruCacheImplementation;

public class BitmapWorkerTask extends AsyncTask<Void, Void, Bitmap> {
    
    private ImageView mImageView;

    private String mKey;
    public BitmapWorkerTask(String key, final ImageView imageView) {
        mKey=key;
        mImageView=imageView;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        if (mKey==null)return null;

        return ThumbnailUtils.createVideoThumbnail(mKey, MediaStore.Images.Thumbnails.MINI_KIND);
    }



    @Override
    protected void onPostExecute(Bitmap bitmap) {

        // If the path is null or no thumbnail could be made, nothing is cached and the image view
        // keeps whatever it already shows.
        if (mKey!=null && bitmap!=null){
            // cache the thumbnail
            LruCacheImplementation.getInstance().addBitmapToMemoryCache(mKey,bitmap);
        }else{
            return;
        }

        mImageView.setImageBitmap(bitmap);
    }
}
