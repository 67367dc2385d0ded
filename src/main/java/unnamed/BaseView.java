package unnamed;

/**
 * MVP view of the business screens; their contract views extend it.
 */
public interface BaseView extends IView {
}
