package marker;

/**
 * 扩展标记Two
 *
 */
public interface ExtendedMarkerTwo extends ExtendedMarker {
}
