/*
 * Implements PanelListener with every callback left empty, so a subclass overrides only the panel
 * events it needs.
 */
package panel.callback;

import com.albevo.player.panel.view.PanelView;

public class EmptyPanelListener implements PanelListener {

    @Override
    public void onPanelShow(PanelView v) {

    }

    @Override
    public void onPanelHide(PanelView v) {

    }

    @Override
    public void onPanelSizeChanged(PanelView v, boolean portrait, int beforeW, int beforeH, int afterW, int afterH) {

    }

    @Override
    public void onPanelExpand() {

    }

    @Override
    public void onPanelCollapse() {

    }

}
