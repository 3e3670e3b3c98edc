package com.albevo.player.panel;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.albevo.player.panel.view.PanelView;

import java.util.ArrayList;
import java.util.List;

import panel.callback.PanelListener;
import panel.callback.ViewListener;

/**
 * Switches the bottom of an input screen between the soft keyboard and the panels of its panel
 * container. {@link #getCurrentPanelId()} is -1 with nothing shown, 0 for the keyboard, otherwise
 * the trigger view id of the shown panel.
 */
public class PanelSwitchHelper {
    public static final int PANEL_NONE = -1;
    public static final int PANEL_KEYBOARD = 0;

    public interface OnKeyboardStateListener {
        void onKeyboardChange(boolean visible);
    }

    private final View root;
    private final ViewGroup panelContainer;
    private final EditText input;
    private final Builder builder;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private int currentPanelId = PANEL_NONE;
    private boolean keyboardVisible;

    private PanelSwitchHelper(Builder builder) {
        this.builder = builder;
        root = builder.fragment.requireView();
        panelContainer = root.findViewById(builder.panelContainerId);
        input = findInput(root.findViewById(builder.contentContainerId));
        bindClicks(root.findViewById(builder.panelSwitchLayoutId));
        layoutListener = this::checkKeyboard;
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                ViewTreeObserver observer = v.getViewTreeObserver();
                observer.removeOnGlobalLayoutListener(layoutListener);
                observer.addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    public int getCurrentPanelId() {
        return currentPanelId;
    }

    public void showKeyboard() {
        hidePanels();
        currentPanelId = PANEL_KEYBOARD;
        if (input != null) {
            input.requestFocus();
            imm().showSoftInput(input, 0);
        }
    }

    /** Back closes a shown keyboard or panel first; returns whether it did. */
    public boolean hookSystemBackForHindPanel() {
        if (currentPanelId == PANEL_NONE) {
            return false;
        }
        reset();
        return true;
    }

    public void reset() {
        hidePanels();
        imm().hideSoftInputFromWindow(root.getWindowToken(), 0);
        currentPanelId = PANEL_NONE;
    }

    private InputMethodManager imm() {
        return (InputMethodManager) root.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private static EditText findInput(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findInput(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Views with an id report their clicks; a panel's trigger view also opens that panel. */
    private void bindClicks(View view) {
        if (view == null || view instanceof EditText || view instanceof PanelView) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                bindClicks(group.getChildAt(i));
            }
        } else if (view.getId() != View.NO_ID) {
            view.setOnClickListener(v -> {
                for (ViewListener listener : builder.viewListeners) {
                    listener.onViewAction(v);
                }
                PanelView panel = findPanel(v.getId());
                if (panel != null) {
                    showPanel(panel);
                }
            });
        }
    }

    private PanelView findPanel(int triggerId) {
        if (panelContainer == null) {
            return null;
        }
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            View child = panelContainer.getChildAt(i);
            if (child instanceof PanelView && ((PanelView) child).getTriggerViewId() == triggerId) {
                return (PanelView) child;
            }
        }
        return null;
    }

    private void showPanel(PanelView panel) {
        hidePanels();
        imm().hideSoftInputFromWindow(root.getWindowToken(), 0);
        panel.setVisibility(View.VISIBLE);
        currentPanelId = panel.getTriggerViewId();
        for (PanelListener listener : builder.panelListeners) {
            listener.onPanelShow(panel);
        }
    }

    private void hidePanels() {
        if (panelContainer == null) {
            return;
        }
        for (int i = 0; i < panelContainer.getChildCount(); i++) {
            View child = panelContainer.getChildAt(i);
            if (child instanceof PanelView && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.GONE);
                for (PanelListener listener : builder.panelListeners) {
                    listener.onPanelHide((PanelView) child);
                }
            }
        }
    }

    /** The keyboard counts as shown when it covers more than a quarter of the root's height. */
    private void checkKeyboard() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int height = root.getRootView().getHeight();
        boolean shown = height - visible.bottom > height / 4;
        if (shown == keyboardVisible) {
            return;
        }
        keyboardVisible = shown;
        if (shown) {
            hidePanels();
            currentPanelId = PANEL_KEYBOARD;
        } else if (currentPanelId == PANEL_KEYBOARD) {
            currentPanelId = PANEL_NONE;
        }
        for (OnKeyboardStateListener listener : builder.keyboardListeners) {
            listener.onKeyboardChange(shown);
        }
    }

    public static class Builder {
        private final Fragment fragment;
        private int panelSwitchLayoutId = View.NO_ID;
        private int panelContainerId = View.NO_ID;
        private int contentContainerId = View.NO_ID;
        private final List<ViewListener> viewListeners = new ArrayList<>();
        private final List<PanelListener> panelListeners = new ArrayList<>();
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();

        public Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder bindPanelSwitchLayout(int id) {
            panelSwitchLayoutId = id;
            return this;
        }

        public Builder bindPanelContainerId(int id) {
            panelContainerId = id;
            return this;
        }

        public Builder bindContentContainerId(int id) {
            contentContainerId = id;
            return this;
        }

        public Builder addViewClickListener(ViewListener listener) {
            viewListeners.add(listener);
            return this;
        }

        public Builder addPanelChangeListener(PanelListener listener) {
            panelListeners.add(listener);
            return this;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        /** Logging of the switches; this helper writes no log. */
        public Builder logTrack(boolean enabled) {
            return this;
        }

        /** Call once the fragment's view exists (onViewCreated). */
        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
