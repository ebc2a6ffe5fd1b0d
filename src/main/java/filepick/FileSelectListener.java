package filepick;

/**
 * Marks the owner of a file grid's add tile: the tile hands its click to this listener.
 */
public interface FileSelectListener {
}
