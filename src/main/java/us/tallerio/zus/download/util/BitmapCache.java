/*
 * Saves and loads bitmaps as JPEG files on external storage, and renders a stored image as a
 * scaled, rounded Drawable off the main thread. The by-name methods map a name to an MD5-hex file
 * in the cache directory and delegate to the by-path methods, which do the file work.
 * renderRoundedDrawable reuses getBitmapByPath and reports its result through a Single.
 */
package us.tallerio.zus.download.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okio.ByteString;

import us.tallerio.zus.util.DisplayUtils;

public class BitmapCache {

    public static void putBitmapByName(Bitmap bitmap, String filename) {
        String filePath = StorageUtil.getCacheFile(hashName(filename));
        putBitmapByPath(bitmap, filePath);
    }

    public static Bitmap getBitmapByName(String filename) {
        String filePath = StorageUtil.getCacheFile(hashName(filename));
        return getBitmapByPath(filePath);
    }

    public static void putBitmapByPath(Bitmap bitmap, String filePath) {
        // An empty path is ignored; write errors are printed and not rethrown, so callers see no
        // failure.
        if (!TextUtils.isEmpty(filePath)) {
            File bitmapFile = new File(filePath);
            if (bitmapFile.exists()) bitmapFile.delete();
            try (FileOutputStream out = new FileOutputStream(bitmapFile)) {
                // JPEG drops any alpha channel, even at quality 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static Bitmap getBitmapByPath(String filePath) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(filePath)) {
            File bitmapFile = new File(filePath);
            // Returns null for an empty path, a missing file, or a file that BitmapFactory cannot
            // decode.
            if (bitmapFile.exists()) bitmap = BitmapFactory.decodeFile(filePath);
        }
        return bitmap;
    }

    private static String hashName(String filename) {
        return ByteString.of(filename.getBytes()).md5().hex();
    }

    public static Single<Drawable> getRoundedDrawableAsync(Context context, String path, int targetWidth) {
        return Single
                .<Drawable>create(e -> renderRoundedDrawable(path, targetWidth, context, e))
                .subscribeOn(Schedulers.io());
    }

    private static void renderRoundedDrawable(String path, int targetWidth, Context context,
                                              SingleEmitter emitter) throws Exception {
        Bitmap bitmap = getBitmapByPath(path);
        if (bitmap != null) {
            // -- resize
            float ratio = ((float) targetWidth) / bitmap.getWidth();
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            // Filtering smooths the scaled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), matrix, true);
            // -- radius
            RoundedBitmapDrawable roundDrawable = RoundedBitmapDrawableFactory
                    .create(context.getResources(), bitmap);
            roundDrawable.setCornerRadius(DisplayUtils.dp2px(8.0F));
            roundDrawable.setAntiAlias(true);
            if (!emitter.isDisposed()) {
                emitter.onSuccess(roundDrawable);
            }
        } else {
            if (!emitter.isDisposed()) {
                // A missing or undecodable file fails the Single.
                emitter.onError(new NullPointerException(path + " has no file"));
            }
        }
    }
}
