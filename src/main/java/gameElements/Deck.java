package gameElements;

import java.util.Collections;
import java.util.Stack;

/**
 * a deck of cards
 *
 */
public class Deck {
	private Stack<Card> deck;												// The deck
	/**
	 * Thirteen values for each of these four suits gives 52 cards.
	 */
	public final char[] SUITS = new char[]{'c', 'd', 's', 'h'};			// Card suits in sort order

	/**
	 * Constructs a full deck of 52 cards (ace, 2-10 and faces for each suit).
	 */
	public Deck() {
		deck = new Stack<Card>();
		// Add all the cards to the deck
		for (char suit : SUITS) {
			for (int value = 1; value < 14; value++) {
				deck.add(new Card(value, suit));
			}
		}
	}

	/**
	 * Return the top card from the deck.
	 * 
	 * @return Top card in the deck, which is removed from the deck.
	 */
	public Card drawCard() {
		// Popping an empty Stack throws EmptyStackException. One deal uses all 52 cards.
		return deck.pop();
	}

	/**
	 * Randomly shuffle the deck.
	 */
	public void shuffle() {
		Collections.shuffle(deck);
	}
}
