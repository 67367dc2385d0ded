package unnamed;

/**
 * Marker for MVP presenters.
 */
public interface IPresenter {
}
