/*
 * Static helpers over Glide for showing images. They include direct display overloads, a bitmap
 * display scaled to a given width with loading and fallback images, and Completable loads that
 * finish when Glide delivers or fails and that clear the request on disposal. There is also a
 * preload, and private images are served from BitmapCache or downloaded through UploadRepository
 * and then cached. The overloads without a Context use appContext, so init must run before any of
 * them.
 */
package us.tallerio.zus.app.tool.imageloader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Cancellable;

import java.io.File;

import timber.log.Timber;

import us.tallerio.zus.download.util.BitmapCache;
import us.tallerio.zus.elm327.R;
import us.tallerio.zus.upload.UploadRepository;
import us.tallerio.zus.util.ResourceUtils;

public class ZusImageLoader {

    /**
     * Set by init and shared by every call that takes no Context; it is null until then.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;

    public static void init(Context context) {
        appContext = context;
    }

    public static void display(String url, @DrawableRes int error, @NonNull ImageView imageView) {
        Glide.with(appContext).load(url).error(error).into(imageView);
    }

    public static void display(Context context, String url, @DrawableRes int error, @NonNull ImageView imageView) {
        Glide.with(context).load(url).error(error).into(imageView);
    }

    public static void display(Context context, String url, @NonNull ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void display(String url, @NonNull ImageView imageView) {
        Glide.with(appContext).load(url).into(imageView);
    }

    /**
     * Loads the drawable resource itself rather than a URL; the parameter named error is the image
     * shown.
     */
    public static void display(@NonNull Fragment fragment, @DrawableRes int error, @NonNull ImageView imageView) {
        Glide.with(fragment).load(error).into(imageView);
    }

    /**
     * Shows url scaled so that its width equals maxWidth. loadingView shows a loading image while
     * the request runs and is hidden when it ends, whether it succeeds or fails.
     */
    public static void displayAsBitmap(String url, @NonNull final ImageView imageView, final int maxWidth, @Nullable final ImageView loadingView) {

        // Clears any previous image so a reused view shows no stale content while loading.
        imageView.setImageResource(R.drawable.transparent);
        if (loadingView != null) {
            Glide.with(appContext).load(R.drawable.ic_tl_parking_loading).into(loadingView);
            loadingView.setVisibility(View.VISIBLE);
        }
        // Loading as a bitmap at original size keeps Glide from resizing it, so the scale below is
        // computed from the real pixel width.
        Glide.with(appContext).load(url).asBitmap()
                .placeholder(R.drawable.ic_tl_parking_default)
                .error(R.drawable.ic_tl_parking_default)
                .dontAnimate()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    // On failure the view is reset to full width and wrap-content height and shows
                    // the default parking image.
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.setImageResource(R.drawable.transparent);
                        }

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.setLayoutParams(layoutParams);
                        imageView.setImageResource(R.drawable.ic_tl_parking_default);
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {

                        if (loadingView != null) {
                            loadingView.setVisibility(View.GONE);
                            loadingView.setImageResource(R.drawable.transparent);
                        }

                        // A null or zero-sized bitmap would give a zero divisor in the scale
                        // below, so the default image is shown instead.
                        if (resource == null || resource.getWidth() == 0 || resource.getHeight() == 0) {
                            if (resource != null) {
                                Timber.tag("ZusImageLoader").e("resource width:" + resource.getWidth() + "  resource height:" + resource.getHeight());
                            }
                            imageView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_tl_parking_default));

                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();

                        // Uniform scale to reach maxWidth: a 400x300 bitmap with maxWidth 1080
                        // gets 2.7 and becomes about 1080x810; a smaller maxWidth shrinks it.
                        float scale = maxWidth / (float) width;

                        Matrix matrix = new Matrix();
                        matrix.postScale(scale, scale);
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        imageView.setLayoutParams(layoutParams);
                        // Filtering is enabled, so the scaled pixels are smoothed rather than
                        // nearest-neighbour.
                        Bitmap bitmap = Bitmap.createBitmap(resource, 0, 0, width, height, matrix, true);
                        imageView.setImageBitmap(bitmap);

                    }
                });
    }

    public static void display(@NonNull File file, @NonNull ImageView imageView) {
        Glide.with(appContext).load(file).into(imageView);
    }

    /**
     * Same as displayAsync, but the path is loaded through OfflineModelLoader instead of Glide's
     * default loaders.
     */
    public static Completable displayAsyncOffline(final String path, @NonNull final ImageView imageView) {
        return loadAsync(path, imageView, true);
    }

    public static Completable displayAsync(final String url, @NonNull final ImageView imageView) {
        return loadAsync(url, imageView, false);
    }

    /**
     * Loads path through OfflineModelLoader into a target with no view, so the Completable only
     * reports whether the load succeeded.
     */
    public static Completable displayOnlyCache(final String path) {
        return Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final CompletableEmitter e) throws Exception {
                        final Target<GlideDrawable> target = Glide
                                .with(appContext)
                                .using(new OfflineModelLoader())
                                .load(path)
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        if (!e.isDisposed()) {
                                            e.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e1, Drawable errorDrawable) {
                                        if (!e.isDisposed()) {
                                            e.onError(new LoadImageException(e1));
                                        }
                                    }
                                });

                        // Disposing clears the Glide request, so the target stops receiving
                        // callbacks.
                        e.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                Glide.clear(target);
                            }
                        });
                    }
                });
    }

    /**
     * Shared body of displayAsync and displayAsyncOffline; the offline flag only selects the
     * loader.
     */
    private static Completable loadAsync(final String path, @NonNull final ImageView imageView, final boolean offline) {
        return Completable
                .create(new CompletableOnSubscribe() {
                    @Override
                    public void subscribe(@io.reactivex.annotations.NonNull final CompletableEmitter e) throws Exception {
                        final Target<GlideDrawable> target = (offline ?
                                Glide.with(appContext).using(new OfflineModelLoader()).load(path) :
                                Glide.with(appContext).load(path))
                                .into(new SimpleTarget<GlideDrawable>() {
                                    @Override
                                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                                        // The view is updated before completion, so the
                                        // subscriber's onComplete runs with the image already set.
                                        imageView.setImageDrawable(resource);
                                        if (!e.isDisposed()) {
                                            e.onComplete();
                                        }
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e1, Drawable errorDrawable) {
                                        if (!e.isDisposed()) {
                                            e.onError(new LoadImageException(e1));
                                        }
                                    }
                                });

                        e.setCancellable(new Cancellable() {
                            @Override
                            public void cancel() throws Exception {
                                Glide.clear(target);
                            }
                        });
                    }
                });
    }

    /**
     * On a cache hit, the cached bitmap is emitted without a download. On a miss, the image is
     * downloaded by name and each emitted bitmap is stored in BitmapCache under that name.
     */
    public static Observable<Bitmap> getPrivateImage(final String name) {

        // The cache lookup runs when getPrivateImage is called, not when the result is subscribed.
        final Bitmap bitmap = BitmapCache.getBitmapByName(name);

        if (bitmap != null) {

            return Observable.create(e -> emitBitmap(bitmap, e));

        } else {
            return UploadRepository.get().downloadBitmap(name)
                    .doOnNext(b -> cacheBitmap(name, b));
        }
    }

    private static void emitBitmap(Bitmap bitmap, ObservableEmitter e) throws Exception {
        e.onNext(bitmap);
    }

    private static void cacheBitmap(String name, Bitmap bitmap) throws Exception {
        BitmapCache.putBitmapByName(bitmap, name);
    }

    /**
     * Wraps the exception Glide reports, so that subscribers of the Completable loads see a single
     * error type.
     */
    public static class LoadImageException extends Exception {
        public LoadImageException(Throwable cause) {
            super(cause);
        }
    }

    /**
     * Fetches url into Glide's caches without a target view, so a later display of the same url
     * can be served from them.
     */
    public static void preload(String url) {
        Glide
                .with(appContext)
                .load(url)
                .preload();
    }
}
