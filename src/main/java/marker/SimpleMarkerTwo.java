package marker;

/**
 * 简单标记Two
 *
 */
public interface SimpleMarkerTwo extends SimpleMarker {
}
