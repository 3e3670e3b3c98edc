/*
 * Marker interface with no members whose only effect is to make implementing types Serializable.
 */
package com.lanrenex.datasource.repository.db.configuration;

import java.io.Serializable;

public interface DbConfigMarker extends Serializable {
}
