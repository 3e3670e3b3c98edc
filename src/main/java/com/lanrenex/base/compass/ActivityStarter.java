package com.lanrenex.base.compass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

/**
 * Starts the activity of a route, after the given delay, with the request's extras and flags.
 * Requests that want a result are started from a headless fragment, which hands the result to
 * the request's callbacks.
 */
abstract class ActivityStarter {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The fragment manager to start from, or null to start with the context. */
    @Nullable
    abstract FragmentManager fragmentManager(CompassRequest request);

    boolean start(CompassRequest request, Intent intent, long delay) {
        intent.putExtras(request.getExtras());
        intent.addFlags(request.getFlags());
        if (delay > 0) {
            MAIN.postDelayed(() -> startNow(request, intent), delay);
            return true;
        }
        return startNow(request, intent);
    }

    private boolean startNow(CompassRequest request, Intent intent) {
        Context context = request.getContext();
        boolean wantsResult = request.getRequestCode() >= 0 || request.getResultCallback() != null;
        FragmentManager manager = wantsResult ? fragmentManager(request) : null;
        try {
            if (manager != null) {
                ResultFragment fragment = new ResultFragment();
                fragment.request = request;
                manager.beginTransaction().add(fragment, "compass_result").commitNowAllowingStateLoss();
                fragment.startActivityForResult(intent, Math.max(request.getRequestCode(), 0));
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            if (request.enterAnim >= 0 && context instanceof Activity) {
                ((Activity) context).overridePendingTransition(request.enterAnim, request.exitAnim);
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Receives the activity result of one request and removes itself. */
    public static class ResultFragment extends Fragment {
        CompassRequest request;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (request != null) {
                if (request.getResultCallback() != null) {
                    request.getResultCallback().onActivityResult(requestCode, resultCode, data);
                }
                if (request.getRouteCallback() != null) {
                    request.getRouteCallback().onResult(request, resultCode);
                }
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
