package marker;

/**
 * 扩展标记
 *
 */
public interface ExtendedMarker extends CoreMarker {
}
