package tags;

/**
 * A recommendation tag of a channel: its id, display name and sign.
 */
public class RecommendTag {
    private final String id;
    private final String name;
    private final String sign;

    public RecommendTag(String id, String name, String sign) {
        this.id = id;
        this.name = name;
        this.sign = sign;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSign() {
        return sign;
    }
}
