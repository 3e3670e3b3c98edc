/*
 * Describes one ad slot read from JSON through Gson name annotations. With no setters or
 * constructor logic, its values come only from deserialization and are exposed read-only.
 */
package app.ad2;

import com.lanrenex.datasource.repository.http.configuration.HttpMarker;

public class AdSlot implements HttpMarker {

    private static final long serialVersionUID = 3711724020925219085L;

	@com.google.gson.annotations.SerializedName("ad_id")
	private String adId;
	/**
	 * The JSON key is type, while the field and getter speak of the ad source.
	 */
	@com.google.gson.annotations.SerializedName("type")
	private String adSource;
	@com.google.gson.annotations.SerializedName("is_template")
	private boolean isTemplate;

	public String getAdId() {
		return adId;
	}

	public String getAdSource() {
		return adSource;
	}

	public boolean isTemplate() {
		return isTemplate;
	}

}
