package config;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * The live server's answer to the recommended-room request (/Live/GetRecoRoom), read back as the
 * stored "ky_ignore" entry.
 */
public class ConfigEntry implements HttpMarker {

    private static final long serialVersionUID = 1L;
}
