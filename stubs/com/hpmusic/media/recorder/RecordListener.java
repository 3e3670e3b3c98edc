// Stand-in for the hpmusic audio engine (com.hpmusic.media): told how a recording ended.
package com.hpmusic.media.recorder;

import java.io.File;

public interface RecordListener {
    void onComplete(File result);

    void onError(String error);
}
