// The photo picker: takes a photo with the camera app (ACTION_IMAGE_CAPTURE) or
// picks one from the gallery (ACTION_GET_CONTENT), optionally crops it to a size or limits its
// longest side, and hands back the JPEG file with its size, on the main thread. A pick the user
// backs out of ends with ActionCancelledException.
package us.tallerio.paparazzo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import us.tallerio.paparazzo.entity.FileInfo;
import us.tallerio.paparazzo.entity.ResultWrapper;

public final class Paparazzo {

    private static final String FRAGMENT_TAG = "us.tallerio.paparazzo";
    private static final int NO_SIZE = 0;

    private Paparazzo() {
    }

    /** The user backed out of the camera or the gallery. */
    public static class ActionCancelledException extends Exception {
        public ActionCancelledException() {
            super("Photo action cancelled");
        }
    }

    public static <T extends Activity> Single<ResultWrapper<T, FileInfo>> takePhoto(T activity) {
        return pick(activity, activity, true, NO_SIZE, NO_SIZE, NO_SIZE);
    }

    public static <T extends Activity> Single<ResultWrapper<T, FileInfo>> selectPhoto(T activity) {
        return pick(activity, activity, false, NO_SIZE, NO_SIZE, NO_SIZE);
    }

    /** The photo is centre-cropped to the width:height ratio and scaled to exactly that size. */
    public static <T extends Activity> Single<ResultWrapper<T, FileInfo>> takePhotoAndCrop(T activity, int width, int height) {
        return pick(activity, activity, true, width, height, NO_SIZE);
    }

    public static <T extends Activity> Single<ResultWrapper<T, FileInfo>> selectPhotoAndCrop(T activity, int width, int height) {
        return pick(activity, activity, false, width, height, NO_SIZE);
    }

    /** The photo is scaled down, if needed, so that its longer side is at most maxSize. */
    public static <T extends android.support.v4.app.Fragment> Single<ResultWrapper<T, FileInfo>> takePhotoAndLimitSize(T fragment, int maxSize) {
        return pick(fragment, fragment.getActivity(), true, NO_SIZE, NO_SIZE, maxSize);
    }

    private static <T> Single<ResultWrapper<T, FileInfo>> pick(final T target, final Activity host,
            final boolean camera, final int cropWidth, final int cropHeight, final int maxSize) {
        final Context context = host.getApplicationContext();
        return Single.<File>create(emitter -> PickerFragment.start(host, camera, emitter))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(file -> process(context, file, cropWidth, cropHeight, maxSize))
                .map(info -> new ResultWrapper<>(target, info))
                .observeOn(AndroidSchedulers.mainThread());
    }

    private static File newPhotoFile(Context context) {
        File dir = new File(context.getCacheDir(), "paparazzo");
        dir.mkdirs();
        return new File(dir, "photo_" + System.nanoTime() + ".jpg");
    }

    private static FileInfo process(Context context, File source, int cropWidth, int cropHeight, int maxSize)
            throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getPath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            throw new IOException("Not an image: " + source);
        }
        boolean crop = cropWidth > 0 && cropHeight > 0;
        boolean limit = maxSize > 0 && Math.max(width, height) > maxSize;
        if (!crop && !limit) {
            return new FileInfo(source, width, height);
        }
        int targetWidth;
        int targetHeight;
        if (crop) {
            targetWidth = cropWidth;
            targetHeight = cropHeight;
        } else {
            float scale = (float) maxSize / Math.max(width, height);
            targetWidth = Math.max(1, Math.round(width * scale));
            targetHeight = Math.max(1, Math.round(height * scale));
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetWidth && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(source.getPath(), options);
        if (decoded == null) {
            throw new IOException("Cannot decode " + source);
        }
        Rect region = new Rect(0, 0, decoded.getWidth(), decoded.getHeight());
        if (crop) {
            // The largest centred part with the target's aspect ratio.
            float ratio = (float) cropWidth / cropHeight;
            if ((float) decoded.getWidth() / decoded.getHeight() > ratio) {
                int w = Math.round(decoded.getHeight() * ratio);
                region.left = (decoded.getWidth() - w) / 2;
                region.right = region.left + w;
            } else {
                int h = Math.round(decoded.getWidth() / ratio);
                region.top = (decoded.getHeight() - h) / 2;
                region.bottom = region.top + h;
            }
        }
        Bitmap cut = Bitmap.createBitmap(decoded, region.left, region.top, region.width(), region.height());
        Bitmap result = Bitmap.createScaledBitmap(cut, targetWidth, targetHeight, true);
        File out = newPhotoFile(context);
        try (OutputStream stream = new FileOutputStream(out)) {
            result.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        }
        return new FileInfo(out, result.getWidth(), result.getHeight());
    }

    /**
     * A headless fragment that starts the camera or gallery and receives its result. Public with a
     * no-argument constructor so the framework can re-create it.
     */
    public static class PickerFragment extends Fragment {
        private static final int REQUEST_CAMERA = 0x5051;
        private static final int REQUEST_GALLERY = 0x5052;

        private SingleEmitter<File> emitter;
        private File cameraFile;

        public PickerFragment() {
        }

        static void start(Activity host, boolean camera, SingleEmitter<File> emitter) {
            FragmentManager manager = host.getFragmentManager();
            PickerFragment fragment = new PickerFragment();
            fragment.emitter = emitter;
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            try {
                if (camera) {
                    fragment.startCamera();
                } else {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                    fragment.startActivityForResult(intent, REQUEST_GALLERY);
                }
            } catch (RuntimeException e) {
                fragment.finish();
                emitter.tryOnError(e);
            }
        }

        private void startCamera() {
            Context context = getActivity();
            cameraFile = newPhotoFile(context);
            Uri output;
            try {
                output = FileProvider.getUriForFile(context, context.getPackageName() + ".paparazzo", cameraFile);
            } catch (IllegalArgumentException noProvider) {
                // Without the app's file provider entry the camera app gets the plain file.
                output = Uri.fromFile(cameraFile);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    .putExtra(MediaStore.EXTRA_OUTPUT, output)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, REQUEST_CAMERA);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            SingleEmitter<File> result = emitter;
            Activity activity = getActivity();
            finish();
            if (result == null) {
                return;
            }
            if (resultCode != Activity.RESULT_OK) {
                result.tryOnError(new ActionCancelledException());
                return;
            }
            try {
                if (requestCode == REQUEST_CAMERA) {
                    result.onSuccess(cameraFile);
                } else if (data != null && data.getData() != null) {
                    result.onSuccess(copy(activity, data.getData()));
                } else {
                    result.tryOnError(new ActionCancelledException());
                }
            } catch (IOException e) {
                result.tryOnError(e);
            }
        }

        private static File copy(Context context, Uri uri) throws IOException {
            File out = newPhotoFile(context);
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                if (in == null) {
                    throw new IOException("Cannot open " + uri);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return out;
        }

        private void finish() {
            emitter = null;
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
