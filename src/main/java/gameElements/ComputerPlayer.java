package gameElements;

import java.util.ArrayList;

import strategies.PassBadCardsStrategy;
import strategies.PlayHighEarlyStrategy;

/**
 * a computer player that uses certain strategies to play
 *
 */
public class ComputerPlayer extends Player {
	Hearts myHearts;
	Strategy myPlayingStrategy;
	Strategy myPassingStrategy;

	/**
	 * Construct a computer player with certain playing and passing strategies
	 * 
	 * @param model the model representing Hearts
	 */
	public ComputerPlayer(Hearts model) {
		myHearts = model;
		myPlayingStrategy = new PlayHighEarlyStrategy();
		myPassingStrategy = new PassBadCardsStrategy();
	}
	/**
	 * Leaves the model and both strategies null.
	 */
	public ComputerPlayer(){}
	/**
	 * Let the playing strategy determine which card to play
	 * Only called when it is this player's turn
	 * 
	 * @return card the card this computer is playing
	 */
	@Override
	public Card playCard() {
		Card toPlay = myPlayingStrategy.chooseCard(myHearts, getHand());
		// Playing any heart or the queen of spades breaks hearts, which allows hearts to be led
		// later.
		if (toPlay.getSuit() == 'h' || toPlay.compareTo(Card.QUEEN_OF_SPADES) == 0) {
			myHearts.setHeartsBroken(true);
		}
		return getHand().playCard(toPlay);
	}

	/**
	 * Let the passing strategy determine which 3 cards to pass
	 * Remove these cards from the hand
	 * 
	 * @return A list of three cards to pass to the next player
	 */
	public ArrayList<Card> chooseCardsToPass() {
		ArrayList<Card> passCards = new ArrayList<Card>();
		for (int i = 0; i < 3; i++) {
			// Each pick is removed before the next one, so the strategy never sees it again. The
			// hand shrinks by three.
			Card cardToPass = myPassingStrategy.chooseCard(myHearts, getHand());
			passCards.add(cardToPass);
			// Removes this exact object, because Card defines no equals.
			getHand().getCards().remove(cardToPass);
		}
		return passCards;
	}
}
