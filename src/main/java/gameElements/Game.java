package gameElements;

import java.util.List;

/**
 * abstract game, allowing for multiple versions of the game to be implemented
 *
 */
public abstract class Game {
	/**
	 * Hearts declares its own players and deck fields, which hide these. Of these three fields,
	 * Hearts only uses playersHands.
	 */
	protected List<Player> players;
	protected List<Hand> playersHands;
	protected Deck deck;

	/**
	 * each game subclass must have a turn method
	 * @throws GameEndedException 
	 */
	public abstract void turn() throws GameEndedException; // Calls each players play card method and determines winner

	/**
	 * each game subclass must have a deal method
	 */
	public abstract void deal(); // deals the cards to each player

	/**
	 * each game subclass must have a way to get the score
	 * @return the score of each player
	 */
	public abstract int[] getScore();
}
