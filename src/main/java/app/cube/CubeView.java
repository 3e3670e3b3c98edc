package app.cube;

/**
 * A view that a cube presenter drives; each card type adds its own operations.
 */
public interface CubeView {
}
