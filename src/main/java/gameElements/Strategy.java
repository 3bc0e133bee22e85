/*
 * Picks one card from a hand, given the game model's state.
 */
package gameElements;

public interface Strategy {

	public Card chooseCard(Hearts model, Hand hand);
}
