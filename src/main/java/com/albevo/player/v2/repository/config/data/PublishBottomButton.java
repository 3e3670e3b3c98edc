package com.albevo.player.v2.repository.config.data;

import com.albevo.player.v2.ui.publishv2.model.PublishConfigModel;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The bottom buttons of the publish page (/publishPage/GetBottomButton): the publish entrance's tabs.
 */
public class PublishBottomButton implements HttpMarker {

    private static final long serialVersionUID = 1L;

    private List<PublishConfigModel.PublishTab> tabs;

    public List<PublishConfigModel.PublishTab> getTabs() {
        return tabs;
    }
}
