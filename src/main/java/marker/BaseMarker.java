package marker;

/**
 * 基本标记
 *
 */
public interface BaseMarker {
}
