package com.albevo.player.mine.profile.business.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The new-user preference options (/me/OptionsForNewUser) that the hobby guide shows: the guide
 * type, the version ("V2" picks the second style) and the music styles to choose from. It travels
 * to UserHobbyGuideActivity as an intent extra, so it is Serializable.
 */
public class OptionsForNewUserModel implements Serializable {

    private static final long serialVersionUID = 1L;
    private String type;
    private String version;
    private List<Option> options;

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public List<Option> getOptions() {
        return options;
    }

    /**
     * One music style the user can pick; id is what the commit sends.
     */
    public static class Option implements Serializable {
        private static final long serialVersionUID = 1L;
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The options the guide view lists: those with both an id and a name, in server order.
     */
    public static List<Option> toGuideModel(OptionsForNewUserModel model) {
        List<Option> list = new ArrayList<>();
        if (model == null || model.options == null) {
            return list;
        }
        for (Option option : model.options) {
            if (option != null && option.id != null && option.name != null) {
                list.add(option);
            }
        }
        return list;
    }
}
