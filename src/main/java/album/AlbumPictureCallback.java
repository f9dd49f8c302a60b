package album;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

/**
 * Hears the images the user picked in the gallery.
 */
public interface AlbumPictureCallback {

    void onResult(ArrayList<LocalMedia> result);
}
