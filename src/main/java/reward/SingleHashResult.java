package reward;

import com.google.gson.annotations.SerializedName;
import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

/**
 * Reply of a request by single hash on the welfare server.
 */
public class SingleHashResult implements HttpMarker {
    @SerializedName("value")
    private int value;

    public int getValue() {
        return value;
    }
}
