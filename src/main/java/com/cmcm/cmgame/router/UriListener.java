/*
 * Lets outside code claim a URI: true from accepts skips built-in routing.
 */
package com.cmcm.cmgame.router;

import android.net.Uri;

public interface UriListener {
	boolean accepts(Uri uri);
}
