/*
 * Carries one immutable set of 26 report values: callers fill the public fields of the nested
 * Builder directly, then pass it to the ConfigData constructor, which reads every field back
 * through the Builder's static getters and stores it in a matching final field. The Builder has no
 * setters and no validation, so any field left unset arrives as the Java default: null for the
 * strings and the JSONObject, 0 for the numbers, false for the booleans. A Builder can be reused,
 * and each constructor call takes a snapshot of its values at that moment.
 */
package ad.report;

import org.json.JSONObject;

public class ConfigData {

    /**
     * All fields are final and assigned once in the constructor; there are no getters, so readers
     * use the fields directly.
     */
    public final String key;
    public final int type;
    public final String description;
    public final String action;
    public final String source;
    public final boolean visible;
    public final boolean enabled;
    public final String label;
    public final long timestamp;
    public final String channel;
    public final boolean cacheable;
    /**
     * This is the one value that can still change after construction: the constructor copies the
     * reference, so changes made to the same JSONObject through the Builder, or anywhere else,
     * show up here.
     */
    public final JSONObject extra;
    public final String token;
    public final String name;
    public final int priority;
    public final int count;
    public final String message;
    public final String url;
    public final boolean required;
    public final String path;
    public final int status;
    public final String platform;
    public final float ratio;
    public final String version;
    public final long duration;
    public final String region;


    /**
     * Reads each value through the matching static getter in Builder, so a null builder throws
     * NullPointerException on the first read; later changes to the builder's primitive and String
     * fields don't reach the built object.
     */
    public ConfigData(Builder builder) {
        this.key = Builder.getKey(builder);
        this.type = Builder.getType(builder);
        this.description = Builder.getDescription(builder);
        this.action=Builder.getAction(builder);
        this.source=Builder.getSource(builder);
        this.visible =Builder.getVisible(builder);
        this.enabled =Builder.getEnabled(builder);
        this.label=Builder.getLabel(builder);
        this.timestamp=Builder.getTimestamp(builder);
        this.channel=Builder.getChannel(builder);
        this.cacheable =Builder.getCacheable(builder);
        this.extra=Builder.getExtra(builder);
        this.token=Builder.getToken(builder);
        this.name=Builder.getName(builder);
        this.priority=Builder.getPriority(builder);
        this.count=Builder.getCount(builder);
        this.message=Builder.getMessage(builder);
        this.url=Builder.getUrl(builder);
        this.required =Builder.getRequired(builder);
        this.path=Builder.getPath(builder);
        this.status=Builder.getStatus(builder);
        this.platform=Builder.getPlatform(builder);
        this.ratio=Builder.getRatio(builder);
        this.version= Builder.getVersion(builder);
        this.duration=Builder.getDuration(builder);
        this.region = Builder.getRegion(builder);

    }

    /**
     * Mutable staging area whose 26 public fields mirror ConfigData's; set them in any order
     * before calling new ConfigData(builder).
     */
    public static class Builder {

        /**
         * Public and non-final, so any code holding the builder can change a value up to the
         * moment the constructor runs.
         */
        public String key;
        public int type;
        public String description;
        public String action;
        public String source;
        public boolean visible;
        public boolean enabled;
        public String label;
        public long timestamp;
        public String channel;
        public boolean cacheable;
        public JSONObject extra;
        public String token;
        public String name;
        public int priority;
        public int count;
        public String message;
        public String url;
        public boolean required;
        public String path;
        public int status;
        public String platform;
        public float ratio;
        public String version;
        public long duration;
        public String region;

        /**
         * Each static getter returns one field of the builder it is given rather than of this, and
         * the ConfigData constructor calls them once per field.
         */
        public  static String getPlatform(Builder builder){
            return builder.platform;
        }
        public  static int getStatus(Builder builder){
            return builder.status;
        }
        public  static int getCount(Builder builder){
            return builder.count;
        }
        public  static boolean getVisible(Builder builder){
            return builder.visible;
        }
        public  static boolean getCacheable(Builder builder){
            return builder.cacheable;
        }
        public  static int getType(Builder builder){
            return builder.type;
        }
        public  static String getRegion(Builder builder){
            return builder.region;
        }
        public  static boolean getEnabled(Builder builder){
            return builder.enabled;
        }
        public  static int getPriority(Builder builder){
            return builder.priority;
        }
        public  static String getMessage(Builder builder){
            return builder.message;
        }
        public  static String getUrl(Builder builder){
            return builder.url;
        }
        public  static String getLabel(Builder builder){
            return builder.label;
        }
        public  static String getChannel(Builder builder){
            return builder.channel;
        }
        public  static long getTimestamp(Builder builder){
            return builder.timestamp;
        }
        public  static String getKey(Builder builder){
            return builder.key;
        }
        public  static String getAction(Builder builder){
            return builder.action;
        }
        public  static String getPath(Builder builder){
            return builder.path;
        }
        public  static String getDescription(Builder builder){
            return builder.description;
        }
        public  static long getDuration(Builder builder){
            return builder.duration;
        }
        /**
         * Returns the same JSONObject reference, not a copy, which is why ConfigData.extra shares
         * it with the builder.
         */
        public  static  JSONObject getExtra(Builder builder){
            return builder.extra;
        }
        public  static String getVersion(Builder builder){
            return builder.version;
        }
        public  static String getName(Builder builder){
            return builder.name;
        }
        public  static boolean getRequired(Builder builder){
            return builder.required;
        }
        public  static float getRatio(Builder builder){
            return  builder.ratio;
        }
        public  static String getToken(Builder builder){
            return builder.token;
        }
        public  static String getSource(Builder builder){
            return builder.source;
        }
    }

}
