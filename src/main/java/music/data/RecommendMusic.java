/*
 * Extends SongInfo with two extra string fields, companionUrl and outLrcWord, each exposed by a
 * read-only getter.
 */
package music.data;

import com.albevo.player.v2.repository.media.data.SongInfo;

public class RecommendMusic extends SongInfo {

    private static final long serialVersionUID = -2352963962682183731L;

    private String outLrcWord;
    private String companionUrl;

    public String getCompanionUrl() {
        return companionUrl;
    }

    public String getOutLrcWord() {
        return outLrcWord;
    }
}
