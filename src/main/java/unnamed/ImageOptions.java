package unnamed;

public class ImageOptions {
    public DisplayOptions displayOptions = new DisplayOptions.DisplayOptionsBuilder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .showImageForEmptyUri(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .showImageOnFail(LostFoundResIds.DrawableRes.lostfound_ic_defaultavatar)
            .build();
}
