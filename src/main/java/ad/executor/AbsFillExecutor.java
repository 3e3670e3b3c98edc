package ad.executor;

import android.os.Handler;

import com.albevo.combine.utils.AdLogger;
import com.albevo.player.services.base.AppContext2;

import ad.loader.ResIds;
import ad.model.AdConfig;
import ad.model.AdGroup;
import ad.model.AdItem;
import app.error3.ApiException;
import java.util.List;

import loader.Requester;

/**
 * Subclasses supply the per-item Requester; handler must be set before either notify method runs.
 */
public abstract class AbsFillExecutor
{
    public final FillListener listener;
    public final String scene;

    public final List<AdGroup> groups;
    public final AdConfig config;

    public long startTime;
    public long timeout;
    public boolean preload;
    public Handler handler;

    public boolean finished;

    public AbsFillExecutor(List<AdGroup> sources, AdConfig config, String sceneId, FillListener listener) {
        this.listener = listener;
        this.scene = sceneId;

        this.groups = sources;
        this.config = config;
    }

    public abstract Requester createLoader(Handler handler, AdItem next, String sceneId);

    public final void endRequest() {
        AdLogger.e("AbsFillExecutor", "fill end request");
        // Pending messages with what 5 are removed before reporting, so none can fire after the
        // outcome.
        handler.removeMessages(5);
        // Failure always reports source "fill", error code 2005 and no ad.
        listener.onFailure("fill",
                new AbsExecutor.Result(StrategyKeys.FILL, false,
                        new ApiException(2005, AppContext2.getContext().getString(ResIds.StringRes2.ad_fill_failed)), null));
    }

    public final void callbackResult(ad.AdItem<?> item) {
        handler.removeMessages(5);
        listener.onSuccess("fill", new AbsExecutor.Result(StrategyKeys.FILL, true, null, item));
    }
}
