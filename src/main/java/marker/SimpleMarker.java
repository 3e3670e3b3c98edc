package marker;

/**
 * 简单标记
 *
 */
public interface SimpleMarker extends BaseMarker {
}
