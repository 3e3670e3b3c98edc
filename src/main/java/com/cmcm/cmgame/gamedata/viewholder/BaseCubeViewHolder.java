/*
 * Base RecyclerView holder that owns one presenter per item view. The subclass supplies the
 * presenter once through createPresenter. bind passes each layout entry to a subclass hook first
 * and then to the presenter, and release calls the presenter's onRecycle.
 */
package com.cmcm.cmgame.gamedata.viewholder;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;
import com.cmcm.cmgame.router.UriRouter;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import brimevex.BrimeVexPresenter;

public abstract class BaseCubeViewHolder<T extends BrimeVexPresenter> extends RecyclerView.ViewHolder {

    private T presenter;

    protected BaseCubeViewHolder(@NonNull View itemView) {
        super(itemView);

        // createPresenter runs from this super constructor, before a subclass's own field
        // initializers and constructor body have run, so the presenter must not depend on them.
        presenter = createPresenter();
    }

    protected void openUri(Uri uri) {
        if (uri == null) {
            return;
        }
        Context context = itemView.getContext();
        if (context == null) {
            return;
        }
        UriRouter.dispatch(context, uri);
    }

    public void bind(CubeLayoutInfo brimeVexInfo, CubeContext cubeContext, int layoutPageIndex) {
        onBind(brimeVexInfo, cubeContext, layoutPageIndex);
        presenter.setOwner(cubeContext);
        presenter.bindLayout(brimeVexInfo, layoutPageIndex);
    }

    protected void onBind(CubeLayoutInfo brimeVexInfo, CubeContext cubeContext, int layoutPageIndex) {

    }

    protected abstract T createPresenter();

    public T getPresenter() {
        return presenter;
    }

    public void release() {
        presenter.onRecycle();
    }
}
