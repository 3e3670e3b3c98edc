/*
 * Empty marker interface that also nests a second empty marker interface.
 */
package marker;

/**
 * 嵌套标记
 *
 */
public interface NestingMarker extends BaseMarker {
    interface NestedMarker extends BaseMarker {
    }
}
