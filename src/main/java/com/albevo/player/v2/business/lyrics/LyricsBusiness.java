/*
 * Declares the lyrics operations: loading and parsing lyric files by URL, starting server-side
 * recognition, uploading edited or raw lyric data, polling a recognition task, and reading a music
 * item's stored lyric.
 */
package com.albevo.player.v2.business.lyrics;

import com.albevo.player.v2.business.lyrics.model.LyricsEditRowModel;
import com.albevo.player.v2.business.lyrics.model.LyricsResult;
import com.albevo.player.v2.business.lyrics.model.LyricsTaskResult;
import com.albevo.player.v2.business.lyrics.model.LyricsUploadResult;

import java.io.IOException;
import java.util.List;

public interface LyricsBusiness {
    LyricsResult getLyrics(String url);

    /**
     * In LyricsBusinessImpl, format 0 selects plain LRC parsing and any other value selects
     * karaoke parsing.
     */
    LyricsResult loadLyrics(String url, int format);

    LyricsTaskResult requestRecognition(String kyMediaId, int albevoFormat);

    LyricsUploadResult uploadEditedLyrics(List<LyricsEditRowModel> editRows, String videoPath, String defaultLrcUrl) throws IOException;

    LyricsUploadResult uploadLyricsData(String lrcData, int albevoFormat);

    LyricsUploadResult queryLyricsTask(String originTaskId);

    /** The lyrics text of a music item (musicCode); videoCode is not used for music items. */
    app.model.feed.SongLyrics.Lyric getLrc(String videoCode, String musicCode);

}
