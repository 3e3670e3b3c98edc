package com.lanrenex.base.compass;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class CompassRouter extends Object {

    /**
     * At startup the plain paths' query parameters become the page's extras, and
     * FallbackInterceptor runs the route table. Interceptors added later are inserted ahead of
     * them, so FallbackInterceptor always runs last.
     */
    private static final List<CompassInterceptor> interceptors = new ArrayList<CompassInterceptor>(){
        private static final long serialVersionUID = -7459158432446788995L;
        {
            this.add(new SchemeInterceptor(null));
            this.add(new FallbackInterceptor());
        }
    };

    /**
     * A null request throws NullPointerException. If no error handler is set, both failure paths
     * return silently.
     */
    public static void dispatch(CompassRequest request) {
        Objects.requireNonNull(request, "miss needle");
        if (!canNavigate(request)) {
            if (request.getErrorHandler() != null) {
                // Code 400 means the request failed canNavigate, and no interceptor was asked.
                request.getErrorHandler().handleError(request, 400);
            }
            return;
        }
        for (CompassInterceptor interceptor : interceptors) {
            if (interceptor.intercept(request)) {
                return;
            }
        }
        if (request.getErrorHandler() != null) {
            // Code 404 means every interceptor returned false.
            request.getErrorHandler().handleError(request, 404);
        }
    }

    /**
     * Checks that the request has a uri and a usable context.
     *
     * @param request request
     * @return whether the request may be dispatched
     */
    private static boolean canNavigate(CompassRequest request) {
        Uri uri = request.getUri();
        if (uri == Uri.EMPTY) {
            return false;
        }
        Context context = request.getContext();
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isDestroyed() || !activity.isFinishing();
        }
        return true;
    }

    public static void addInterceptors(CompassInterceptor... interceptor) {
        // Interceptors are inserted at index 0, so newer batches run first. Adding A and then B, C
        // gives the order [B, C, A, Fallback].
        interceptors.addAll(0, Arrays.asList(interceptor));
    }

    public static void launch(Context context, String path) {
        dispatch(new CompassRequest(context, path));
    }

    public static void launchFromFragment(Fragment fragment, String path) {
        dispatch(new CompassRequest(fragment, path));
    }
}
