/*
 * HTTP response wrapping one boolean; a payload without result leaves it false, the same as an
 * explicit false.
 */
package com.albevo.player.v2.repository.media.data;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class ResultResponse implements HttpMarker {

	private static final long serialVersionUID = 4284779343039291884L;

	private boolean result;

	public boolean getResult() {
		return result;
	}
}
