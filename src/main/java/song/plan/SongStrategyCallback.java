package song.plan;

/**
 * Told by a {@link SongPlanCallback} how its scheduled song plan went; no caller invokes it yet.
 */
public interface SongStrategyCallback {
}
