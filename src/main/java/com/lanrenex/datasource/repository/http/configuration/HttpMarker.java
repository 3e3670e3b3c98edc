/*
 * Marker interface with no members whose only effect is to make implementing types Serializable.
 */
package com.lanrenex.datasource.repository.http.configuration;

import java.io.Serializable;

public interface HttpMarker extends Serializable {
}
