package gameElements;

import java.util.List;

/**
 * 
 * Called from the model on the view.
 * This interface will be implemented by the user's view
 *
 */
public interface HeartsObserver {
	
	/**
	 * trickInCenter is indexed by seat, and slots are null until that seat plays.
	 */
	void update(HeartsModelInterface h, List<Hand> playersHands, Card trickInCenter[], int scores[]);
}
