package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.cube.CubeContext;

import com.cmcm.cmgame.card.flowad.FlowAdAdapter;
import com.cmcm.cmgame.card.gamelist.CardGameAdapter;
import com.cmcm.cmgame.card.recent.RecentPlayDelegate;
import com.cmcm.cmgame.card.reward.RewardDelegate;
import com.cmcm.cmgame.card.search.SearchDelegate;
import com.cmcm.cmgame.card.tabs.TabsItemBinder;
import com.cmcm.cmgame.card.threeone.ThreeOneCardViewHolderFactory;
import com.cmcm.cmgame.card.videogroup.VideoGroupItemBinder;
import com.cmcm.cmgame.cmnew.banner.BannerItemBinder;
import com.cmcm.cmgame.cmnew.videocard.CardVideoFactory;
import com.cmcm.cmgame.common.view.cubeview.CubeStateObserver;
import com.cmcm.cmgame.cube.BrimeVexModel;
import com.cmcm.cmgame.cubes.ranking.RankCardViewHolderFactory;
import com.cmcm.cmgame.gamedata.bean.CubeLayoutInfo;
import com.cmcm.cmgame.gamedata.cache.CubeDataCache;
import com.cmcm.cmgame.recycler.adapter.delegate.ItemDelegateManager;
import com.cmcm.cmgame.recycler.adapter.delegate.ItemViewDelegate;
import com.cmcm.cmgame.utils.AdLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The game center: a list of cards for one cube (scene), laid out as the game server says.
 */
public class GameView extends RecyclerView {
    private static WeakReference<Activity> hostActivity = new WeakReference<>(null);

    private final CubeAdapter adapter = new CubeAdapter();

    public GameView(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public GameView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        CubeStateObserver.getInstance().notifyStateChanged(state);
    }

    /** The activity that shows the game center, or null when none does. */
    public static Activity getHostActivity() {
        return hostActivity.get();
    }

    /** Shows the main game center inside the activity. */
    public void s(Activity activity) {
        show(activity, "main", "");
    }

    /** Shows the cards of a scene; cached or bundled cards come first, then the server's. */
    public void show(Activity activity, final String scene, String title) {
        hostActivity = new WeakReference<>(activity);
        adapter.setAdLoader(new AdLoader(activity));
        CubeContext cubeContext = new CubeContext(scene);
        cubeContext.setTitle(title);
        adapter.setCubeContext(cubeContext);
        setAdapter(adapter);
        BrimeVexModel.fetchLayout(scene, new BrimeVexModel.LayoutLoadCallback() {
            @Override
            public void onLayoutLoaded(final List<CubeLayoutInfo> layoutInfoList, boolean isLocal) {
                CubeDataCache.getInstance().putLayout(scene, layoutInfoList);
                post(() -> adapter.setItems(layoutInfoList));
            }

            @Override
            public void onFailed(Throwable th) {
            }
        }, true);
    }

    static class CubeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<CubeLayoutInfo> items = new ArrayList<>();
        private ItemDelegateManager<CubeLayoutInfo> delegates = new ItemDelegateManager<>();
        private AdLoader adLoader;

        void setAdLoader(AdLoader loader) {
            adLoader = loader;
        }

        void setCubeContext(CubeContext context) {
            delegates = new ItemDelegateManager<CubeLayoutInfo>()
                    .addDelegate(new SearchDelegate(context))
                    .addDelegate(new RewardDelegate(context))
                    .addDelegate(new RecentPlayDelegate(context))
                    .addDelegate(new ThreeOneCardViewHolderFactory(context))
                    .addDelegate(new CardGameAdapter(context))
                    .addDelegate(new VideoGroupItemBinder(context))
                    .addDelegate(new CardVideoFactory(context))
                    .addDelegate(new BannerItemBinder(context))
                    .addDelegate(new RankCardViewHolderFactory(context))
                    .addDelegate(new TabsItemBinder(context))
                    .addDelegate(new FlowAdAdapter(context, adLoader));
        }

        void setItems(List<CubeLayoutInfo> list) {
            items.clear();
            for (int i = 0; i < list.size(); i++) {
                // Cards this app has no delegate for are left out.
                if (delegates.getItemViewType(list.get(i), i) != -1) {
                    items.add(list.get(i));
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return delegates.getItemViewType(items.get(position), position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemViewDelegate delegate = delegates.getDelegate(viewType);
            View view = LayoutInflater.from(parent.getContext()).inflate(delegate.getItemViewType(), parent, false);
            return delegate.createViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            delegates.convert(holder, items.get(position), position);
        }

        @Override
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            int position = holder.getAdapterPosition();
            if (position != NO_POSITION) {
                delegates.convert(holder, items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
