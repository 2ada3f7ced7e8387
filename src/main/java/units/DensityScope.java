package units;

/**
 * A scope that knows the screen density, for sizes given in density-independent units.
 */
public interface DensityScope {
}
