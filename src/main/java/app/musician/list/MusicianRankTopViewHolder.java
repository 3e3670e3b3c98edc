package app.musician.list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.albevo.fm.R;

import app.model2.RankPage;

/**
 * The top entry of the rank list (item_musician_top_v2): the header a refresh puts before the
 * musicians, carrying only the update time, so it shows that time and binds no rank row.
 */
public class MusicianRankTopViewHolder extends MusicianRankViewHolder {

    public MusicianRankTopViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void bindData(@NonNull RankPage.RankMusician item) {
        ((TextView) itemView.findViewById(R.id.tvNickname)).setText(item.getUpdateTime());
    }
}
