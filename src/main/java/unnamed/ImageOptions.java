/*
 * Shared image-loading settings: cache images in memory and on disk, and show the default avatar
 * while loading, for an empty URI and when loading fails.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageOptions {
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .showImageForEmptyUri(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .showImageOnFail(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .build();
}
