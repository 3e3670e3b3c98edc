package recommend;

/**
 * Recommended music of the domain layer. No caller asks it anything yet.
 */
public interface RecommendMusicApi {
}
