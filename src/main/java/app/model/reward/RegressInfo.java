/*
 * Holds four ints (day, piece, exp and status) plus one video ad slot that reuses ConvertConfig's
 * VideoAdConfig shape, all read-only through getters.
 */
package app.model.reward;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class RegressInfo implements HttpMarker {

    private static final long 			serialVersionUID = 8025025495256718096L;

    private int 						day;
    private int 						piece;
    private int 						exp;
    private int 						status;

    /**
     * Null when the payload has no video object; getVideo() returns it as is.
     */
    private ConvertConfig.VideoConfig.VideoAdConfig video;

    public int getDay() {
        return day;
    }

    public int getExp() {
        return exp;
    }

    public int getPiece() {
        return piece;
    }

    public int getStatus() {
        return status;
    }

    public ConvertConfig.VideoConfig.VideoAdConfig getVideo() {
        return video;
    }
}
