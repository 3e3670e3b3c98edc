/*
 * Callbacks for a panel view being shown, hidden, resized with before and after sizes and
 * orientation, expanded or collapsed.
 */
package panel.callback;

import com.albevo.player.panel.view.PanelView;

public interface PanelListener {

    void onPanelShow(PanelView v);

    void onPanelHide(PanelView v);

    void onPanelSizeChanged(PanelView v, boolean portrait, int beforeW, int beforeH, int afterW, int afterH);

    void onPanelExpand();

    void onPanelCollapse();

}
