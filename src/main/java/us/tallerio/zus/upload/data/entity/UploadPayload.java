/*
 * Request body for a file upload, with fields serialised by Gson under snake_case keys; parse
 * builds one from a File by Base64-encoding its bytes and then working out its MIME type.
 */
package us.tallerio.zus.upload.data.entity;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.Locale;

import us.tallerio.zus.app.ZusApplication;
import us.tallerio.zus.upload.FileBase64Source;

public class UploadPayload {

    @SerializedName("file_name")
    public String fileName;

    @SerializedName("data")
    public String data;

    @SerializedName("mime_type")
    public String mimeType;

    /**
     * Not set by the constructor, so it stays false unless a caller flips it before sending.
     */
    @SerializedName("private")
    public boolean isPrivate;

    private UploadPayload(String fileName, String data, String mimeType) {
        this.fileName = fileName;
        this.data = data;
        this.mimeType = mimeType;
    }

    public static Single<UploadPayload> parse(@NonNull final File file) {
        return Single.create(new FileBase64Source(file)).map(new Function<String, UploadPayload>() {
            @Override
            public UploadPayload apply(String s) throws Exception {
                ContentResolver cR = ZusApplication.getInstance().getContentResolver();
                // getType can return null, so the extension is tried next; mimeType may still be null.
                String mime = cR.getType(Uri.fromFile(file));
                if (mime == null) {
                    String name = file.getName();
                    // Only the text after the last dot is used, lower-cased, so "Photo.Backup.JPG"
                    // gives dot 12 and looks up "jpg"; a name with no dot leaves mime null.
                    int dot = name.lastIndexOf('.');
                    if (dot >= 0) {
                        // Locale.ROOT keeps the lower-casing independent of the device language.
                        mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                name.substring(dot + 1).toLowerCase(Locale.ROOT));
                    }
                }
                return new UploadPayload(file.getName(), s, mime);
            }
        });
    }
}
