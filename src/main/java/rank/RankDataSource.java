package rank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.albevo.fm.R;
import com.albevo.player.v2.ui.rank.adapter.holder.ContributionRankHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.MultiTypeViewHolder;
import com.lanrenex.ui.widgets.recycler.multi.adapter.ViewHolderFactory;

/**
 * Holder factory of the musical-note contribution list: every row is a contribution item.
 */
public class RankDataSource implements ViewHolderFactory {

    @Override
    public MultiTypeViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_contribution_rank, parent, false);
        return new ContributionRankHolder(view);
    }
}
