package app.config4;

import com.lanrenex.base.compass.CompassRouter;
import com.lanrenex.base.compass.SchemeInterceptor;

import kotlin.Metadata;

@Metadata(bv = {}, d1 = "\0\u0010\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\u0018\u0002\n\u0002\b\u0004\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0004\u0010\u0005J\u0006\u0010\u0003\u001a\u00020\u0002\u00a8\u0006\u0006", d2 = {"Lz4/a;", "", "Lkotlin/k2;", "a", "<init>", "()V", "app_kuaiyinfmProductCpu32Release"}, k = 1, mv = {1, 5, 1})
public final class SchemeRegistrar {
    public final void registerSchemes() {
        CompassRouter.addInterceptors(new SchemeInterceptor("kuaiyinfm"), new SchemeInterceptor("albevo"));
    }
}
