package com.albevo.player.v2.ui.musiclibrary.v2.model;

import app.annotation.Nullable2;
import feed.FeedPage;
import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\u0000>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\u0010\u000b\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0004\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\f\b\u0016\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u001f\u0010 J\u0012\u0010\u0005\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0006\u001a\u00020\u0004H\u0016J\u0012\u0010\b\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0007H\u0016J#\u0010\f\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\t2\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016\u00a2\u0006\u0004\b\f\u0010\rJ-\u0010\u0010\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\t2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016\u00a2\u0006\u0004\b\u0010\u0010\u0011J\b\u0010\u0012\u001a\u00020\u0004H\u0016J\u0012\u0010\u0014\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0013H\u0016J\u0012\u0010\u0016\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\u0015H\u0016J7\u0010\u0019\u001a\u00020\u00042\b\u0010\u0003\u001a\u0004\u0018\u00010\t2\b\u0010\u0017\u001a\u0004\u0018\u00010\u000e2\b\u0010\u0018\u001a\u0004\u0018\u00010\u000e2\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016\u00a2\u0006\u0004\b\u0019\u0010\u001aJ\u0019\u0010\u001b\u001a\u00020\u00042\b\u0010\u000b\u001a\u0004\u0018\u00010\nH\u0016\u00a2\u0006\u0004\b\u001b\u0010\u001cJ\u0012\u0010\u001e\u001a\u00020\u00042\b\u0010\u001d\u001a\u0004\u0018\u00010\u000eH\u0016\u00a8\u0006!", d2 = {"Lcom/albevo/player/v2/ui/musiclibrary/v2/model/b0;", "Lcom/albevo/player/v2/ui/musiclibrary/v2/model/d0;", "Lcom/albevo/player/v2/ui/musiclibrary/v2/model/b;", "model", "Lkotlin/k2;", "f", "b", "Lcom/albevo/player/v2/ui/musiclibrary/v2/model/c0;", "g", "Lcb/b;", "", "isRefresh", "j", "(Lcb/b;Ljava/lang/Boolean;)V", "", "title", "d", "(Lcb/b;Ljava/lang/String;Ljava/lang/Boolean;)V", "h", "Lcom/albevo/player/v2/ui/musiclibrary/v2/model/f0;", "k", "Lcom/albevo/player/v2/ui/musiclibrary/v2/model/z;", "e", "channel", "subChannel", "i", "(Lcb/b;Ljava/lang/String;Ljava/lang/String;Ljava/lang/Boolean;)V", "c", "(Ljava/lang/Boolean;)V", "msg", "a", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public class MusicLibraryViewAdapter implements MusicLibraryView {
    @Override
    public void showCategoryMusicInit(@Nullable2 CategoryMusicInitModel model) {
    }

    @Override
    public void showCategoryMusicInitError() {
    }

    @Override
    public void showDjBigCoffee(@Nullable2 DjBigCoffeeModel model) {
    }

    @Override
    public void showFeed(@Nullable2 FeedPage model, @Nullable2 Boolean isRefresh) {
    }

    @Override
    public void showTitledFeed(@Nullable2 FeedPage model, @Nullable2 String title, @Nullable2 Boolean isRefresh) {
    }

    @Override
    public void showTitledFeedError() {
    }

    @Override
    public void showSpecialAreaSongSheet(@Nullable2 SpecialAreaSongSheetModel model) {
    }

    @Override
    public void showCategoryTab(@Nullable2 CategoryTabModel model) {
    }

    @Override
    public void showChannelFeed(@Nullable2 FeedPage model, @Nullable2 String channel, @Nullable2 String subChannel, @Nullable2 Boolean isRefresh) {
    }

    @Override
    public void showChannelFeedError(@Nullable2 Boolean isRefresh) {
    }

    @Override
    public void showError(@Nullable2 String msg) {
    }
}
