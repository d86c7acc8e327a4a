package unnamed;

/**
 * A view that drags start from; the DragController names it to the drop target.
 */
public interface DragSource {
}
