package unnamed;

/**
 * Maps one integer index to another.
 */
public interface IndexMapper {
    int mapIndex(int index);
}
