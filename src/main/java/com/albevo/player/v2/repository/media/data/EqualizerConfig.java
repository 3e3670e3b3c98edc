package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.List;

/**
 * The equalizer presets the server offers (/music/GetEqualizerConfig).
 */
public class EqualizerConfig implements HttpMarker {

    /** One preset: its name and its band gains as a JSON array. */
    public static class Equalizer implements HttpMarker {
        private String name;
        private String config;

        public String getName() {
            return name;
        }

        public String getConfig() {
            return config;
        }

        private static final long serialVersionUID = 1L;
    }

    private List<Equalizer> list;

    public List<Equalizer> getList() {
        return list;
    }

    private static final long serialVersionUID = 1L;
}
