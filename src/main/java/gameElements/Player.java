/*
 * Base seat owning one hand, empty at start; subclasses choose each play.
 */
package gameElements;

public abstract class Player {
	
private Hand hand;
	
	public Player() {
		hand = new Hand();
	}
	
	protected Hand getHand() {
		return hand;
	}
	
	public abstract Card playCard() throws GameEndedException;
}
