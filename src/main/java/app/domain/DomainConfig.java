/*
 * Holds domain entries in a LinkedHashMap, which keeps their insertion order, plus a switch for
 * whether domain replacement is on; both fields expose getters only.
 */
package app.domain;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

import java.util.LinkedHashMap;

/**
 * 域名配置数据模型
 */
public class DomainConfig implements HttpMarker {

	private static final long serialVersionUID = 2636769228746736953L;
	private LinkedHashMap<String, String> domains;
	private boolean replaceDomainEnabled;

	public LinkedHashMap<String, String> getDomains() {
		return domains;
	}

	public boolean isReplaceDomainEnabled() {
		return replaceDomainEnabled;
	}
}
