package song.plan;

import java.util.List;

import kotlin.Metadata;

import app.annotation.NonNull2;
import app.annotation.Nullable2;

import app.model.SourceSlot;

import com.lanrenex.base.worker.WorkPoolAgent;

@Metadata(bv = {}, d1 = {"\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\b\u0003\bf\u0018\u00002\u00020\u0001J\"\u0010\t\u001a\u00020\b2\u0006\u0010\u0003\u001a\u00020\u00022\u0006\u0010\u0005\u001a\u00020\u00042\b\u0010\u0007\u001a\u0004\u0018\u00010\u0006H&J\u0016\u0010\f\u001a\u00020\b2\f\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\u00040\nH&\u00a8\u0006\r"}, d2 = {"Lh6/h;", "", "Lcom/lanrenex/base/worker/g;", "workPool", "Lbe/a;", "model", "Lh6/i;", "strategyCallback", "Lkotlin/k2;", "a", "", "songLists", "b", "app_sampleplayerProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public interface SongPlanCallback {
    void schedule(
            @NonNull2 WorkPoolAgent workPool,
            @NonNull2 SourceSlot model,
            @Nullable2 SongStrategyCallback strategyCallback);

    void onSongListsLoaded(@NonNull2 List<? extends SourceSlot> songLists);
}
