package com.albevo.player.main.svideo.presenter;

import java.util.ArrayList;

import kotlin.Metadata;

import model.StreamModel;

@Metadata(bv = {}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J \u0010\u0007\u001a\u00020\u00062\u0016\u0010\u0005\u001a\u0012\u0012\u0004\u0012\u00020\u00030\u0002j\b\u0012\u0004\u0012\u00020\u0003`\u0004H&J\b\u0010\b\u001a\u00020\u0006H&\u00a8\u0006\t", d2 = {"Lcom/albevo/player/main/svideo/presenter/l;", "", "Ljava/util/ArrayList;", "Lp6/a;", "Lkotlin/collections/ArrayList;", "nav", "Lkotlin/k2;", "K0", "onError", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public abstract interface SvideoNavView {
    public abstract void showNavs(@app.annotation.NonNull2 ArrayList<StreamModel> nav);

    public abstract void onError();
}
