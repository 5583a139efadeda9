package unnamed;

/** A geometry with a type and coordinates. */
public interface Geometry<T> {

  /**
   * Returns the coordinate type of the geometry.
   *
   * @return the geometry type.
   */
  String getGeometryType();

  /**
   * Returns the coordinates.
   *
   * @return the coordinates object.
   */
  T getCoordinates();
}
