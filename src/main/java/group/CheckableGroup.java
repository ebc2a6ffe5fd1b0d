package group;

/**
 * A view group whose children are checkable items, one of them checked at a time.
 */
public interface CheckableGroup {
}
