/*
 * Builds one PictureSelector gallery request for images only, with Glide loading and no camera
 * tile, then sets single or multiple selection and starts it. Both entry points share the same
 * kind of result listener. That listener passes only non-empty picks to the callback and ignores
 * cancelling.
 */
package album;

import android.content.Context;

import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

/**
 * Opens PictureSelector's gallery for images and hands the picks to an AlbumPictureCallback.
 */
public class AlbumHelper {
    /** The most images one album upload takes. */
    private static final int MAX_ALBUM = 9;

    /**
     * Picks up to nine images for the album.
     */
    public static void onAlbum(Context context, AlbumPictureCallback callback) {
        gallery(context)
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(MAX_ALBUM)
                .forResult(listener(callback));
    }

    /**
     * Picks one image.
     */
    public static void onAlbumPicture(Context context, AlbumPictureCallback callback) {
        gallery(context)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .forResult(listener(callback));
    }

    /**
     * Shared base of both requests; callers add the selection mode and limit before calling
     * forResult.
     */
    private static PictureSelectionModel gallery(Context context) {
        return PictureSelector.create(context)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.getInstance())
                .isDisplayCamera(false);
    }

    private static OnResultCallbackListener<LocalMedia> listener(AlbumPictureCallback callback) {
        return new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                // An empty or null result never reaches the callback, so callers can count on at
                // least one LocalMedia.
                if (result != null && !result.isEmpty()) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
