package marker;

/**
 * 核心标记
 *
 */
public interface CoreMarker extends BaseMarker {
}
