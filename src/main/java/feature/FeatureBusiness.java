package feature;

/**
 * Feature switches of the domain layer. No caller asks it anything yet.
 */
public interface FeatureBusiness {
}
