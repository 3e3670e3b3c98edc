package com.albevo.player.v2.ui.followlisten.preview;

import android.os.Bundle;

import kotlin.Metadata;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

@Metadata(bv = {}, d1 = {"\0\u001e\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\u001a\u001a\u0010\u0004\u001a\u0004\u0018\u00010\u00022\u0006\u0010\u0001\u001a\u00020\u00002\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u001a\u001a\u0010\t\u001a\u00020\b2\b\u0010\u0006\u001a\u0004\u0018\u00010\u00052\b\u0010\u0007\u001a\u0004\u0018\u00010\u0002\u00a8\u0006\n"}, d2 = {"Landroid/os/Bundle;", "bundle", "", "key", "c", "Lcom/albevo/player/v2/ui/followlisten/preview/m;", "callback", "type", "Lcom/albevo/player/v2/ui/followlisten/preview/b;", "b", "app_kuaiyinfmProductCpu32Release"}, k = 2, mv = {1, 5, 1})
public final class PlaylistLoaderKt {
    @NonNull2
    public static final PlaylistLoader createLoader(@Nullable2 PlaylistCallback callback, @Nullable2 String type) {
        if (type != null) {
            int hashCode = type.hashCode();
            if (hashCode != -2031131850) {
                if (hashCode != -1413153508) {
                    if (hashCode == 1718785299 && type.equals("mine_love_playlist")) {
                        return new PlayListPreviewPresenter(callback);
                    }
                } else if (type.equals("song_sheet_playlist")) {
                    return new SheetPlayListLoader(callback);
                }
            } else if (type.equals("recent_playlist")) {
                return new RecentPlayListLoader(callback);
            }
        }
        return new DefaultPlaylistLoader();
    }

    public static final String readString(Bundle bundle, String key) {
        return getStringSafely(bundle, key);
    }

    private static final String getStringSafely(Bundle bundle, String key) {
        String value = "";
        try {
            value = bundle.getString(key);
        } catch (Exception e) {
        }
        return value;
    }
}
