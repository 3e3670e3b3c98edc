// Stand-in for ByteDance TTVideoEngine's player core (com.ss.ttm): base of audio effect processors handed to the engine.
package com.ss.ttm.player;

public abstract class AudioProcessor {
}
