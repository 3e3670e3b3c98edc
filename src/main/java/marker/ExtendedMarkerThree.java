package marker;

/**
 * 扩展标记Three
 *
 */
public interface ExtendedMarkerThree extends ExtendedMarker {
}
