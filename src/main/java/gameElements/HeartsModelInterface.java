package gameElements;

/**
 * All the pieces that the model needs to communicate to the view
 *
 */
public interface HeartsModelInterface {
    void registerObserver(HeartsObserver o); // register an observer with the model. Allows observer to be notified when the model changes

    void removeObserver(HeartsObserver o); // Remove an observer

    /**
     * Hearts calls this after each state change so the view can repaint.
     */
    void notifyObservers(); // Observers can update their display
}
