package gameElements;

/**
 * The parts that a Hearts view should be able to call to the controller
 *
 */
public interface HeartsControllerInterface {
	/**
	 * Tell the controller to begin a new game
	 */
	public void newGame();

	/**
	 * Tell the controller to print the current score
	 */
	public void viewScore();

	/**
	 * Tell the controller that a player is going to lay down a certain card
	 * 
	 * @param c card the player intends to play
	 */
	public void playCard(Card c);

	/**
	 * Tell the controller that a player is going to pass a certain card
	 * 
	 * @param c card the player intends to pass
	 */
	public void passCard(Card c);

	/**
	 * Tell the controller the human is ready for the next trick
	 */
	public void readyForNextTrick();

	/**
	 * Tell the controller to display the rules
	 */
	public void viewRules();
}
