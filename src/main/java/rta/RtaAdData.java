package rta;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of the RTA router request, read through TaobaoDataHolder. No field is read yet.
 */
public class RtaAdData implements HttpMarker {
}
