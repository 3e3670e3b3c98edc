package com.albevo.player.v2.widget.webview;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Answers a page's file input with the system file picker when the input asks for something
 * other than images; image inputs are left to the page host's own picker. The picker result is
 * taken by a fragment without a view, added to the activity for the time of the pick.
 */
public class FileChooserHelper {

    private static final String TAG = "FileChooserHelper";

    private static final class InstanceHolder {
        private static final FileChooserHelper INSTANCE = new FileChooserHelper();
    }

    public static FileChooserHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns false when the input is left to the host: a non-FragmentActivity, no params, or an
     * image input.
     */
    public boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, Activity activity,
                                   WebChromeClient.FileChooserParams fileChooserParams) {
        if (!(activity instanceof FragmentActivity) || fileChooserParams == null || acceptsImages(fileChooserParams)) {
            return false;
        }
        PickFragment fragment = new PickFragment();
        fragment.callback = filePathCallback;
        fragment.intent = fileChooserParams.createIntent();
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(fragment, TAG)
                .commitAllowingStateLoss();
        return true;
    }

    private static boolean acceptsImages(WebChromeClient.FileChooserParams params) {
        String[] types = params.getAcceptTypes();
        if (types == null) {
            return false;
        }
        for (String type : types) {
            if (type != null && type.startsWith("image")) {
                return true;
            }
        }
        return false;
    }

    public static class PickFragment extends Fragment {
        private static final int REQUEST_PICK = 0x5F1;
        ValueCallback<Uri[]> callback;
        Intent intent;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Recreated without its callback (e.g. after process death): nothing to answer.
            if (callback == null || intent == null) {
                remove();
                return;
            }
            try {
                startActivityForResult(intent, REQUEST_PICK);
            } catch (ActivityNotFoundException e) {
                deliver(null);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_PICK) {
                deliver(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            }
        }

        /** The page must always get an answer, null for a cancelled pick, or it stops asking. */
        private void deliver(Uri[] result) {
            if (callback != null) {
                callback.onReceiveValue(result);
                callback = null;
            }
            remove();
        }

        private void remove() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
