package gameElements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The hand of cards, to be given to players
 *
 */
public class Hand {
    private ArrayList<Card> hand;

    /**
     * Constructs an empty hand
     */
    public Hand() {
        hand = new ArrayList<Card>();
    }

    /**
     * Removes a card from the hand and returns it. "Plays" it into the trick 
     * that is in progress.
     * 
     * @param c Card to remove from the hand.
     * @return Card that was removed.
     */
    public Card playCard(Card c) {
    	// The assert runs only with assertions enabled. Without it, a card that is not held is
    	// returned anyway and nothing is removed.
    	assert(inHand(c));
    	remove(c);
    	return c;
    }
    
    /**
	 * Check if a card is in the hand
	 * 
	 * @param c Card to be checked for
	 * @return True if the card is in the hand, false otherwise.
	 */
	public boolean inHand(Card c) {
    	for (Card inHand : hand) {
    		// Matches by suit and value rather than identity, so a new Card(2, 'c') finds the
    		// dealt one.
    		if (inHand.getSuit() == c.getSuit() && inHand.getValue() == c.getValue()) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Adds a card to the hand. Called when a card is drawn from the deck.
     * 
     * @param c Card to be added to the hand.
     */
    public void addCard(Card c) {
        hand.add(c);
    }

    /**
     * Organize cards by suit and number. 'h' or Hearts are the highest priority suit.
     */
    public void organizeBySuit() {
        // Sort order is clubs, diamonds, spades, hearts, with aces high within each suit.
        Collections.sort(hand);
    }

    /**
     * Check if the hand has a certain suit in it
     * 
     * @param s Suit to be checked for
     * @return True if the hand has this suit in it, false otherwise.
     */
    public boolean hasSuit(char s) {
    	for (Card c : hand) {
    		if (c.getSuit() == s) {
    			return true;
    		}
    	}
    	return false;
    }

    /**
     * Check if the hand contains only hearts.
     * 
     * @return True if the hand contains only hearts, false otherwise.
     */
    public boolean onlyHearts() {
        if(this.hasSuit('s')) return false; //check if the player has spades
        if(this.hasSuit('c')) return false; //check if the player has clubs
        if(this.hasSuit('d')) return false;//check if the player has diamonds
        // An empty hand also counts as only hearts.
        return true;
    }

    /**
     * Used in the view to get the hand array list and paint cards on GUI.
     * @return the hand
     */
	public ArrayList<Card> getCards() {
		// Returns the live list. ComputerPlayer removes passed cards through it.
		return hand;
	}

	/**
	 * Remove a card from the hand. Compare so it searches not based on the exact card object but the values and suit.
	 * @param c card to remove
	 * @return true if the card was removed
	 */
	public boolean remove(Card c) {
		// Removes only the first card with the same suit and value.
		for (int i = 0; i < hand.size(); i++) {
			if (hand.get(i).compareTo(c) == 0) {
				hand.remove(i);
				return true;
			}
		}
		return false;
	}

	/**Find which of this player's cards are permitted for them to play
	 * @return a list filled with valid cards in the hand
	 */
	public List<Card> getValidCards(Hearts myHearts) {
		List<Card> validCards = new ArrayList<Card>();
		for (Card c : hand) {
			// The result depends on the model's current player, lead player and led suit at the
			// time of the call.
			if (myHearts.validateCard(c)) {
				validCards.add(c);
			}
		}
		return validCards;
	}

	/**Find the highest card in this player's hand in sort order (suit first, then value)
	 * @return the highest card
	 */
	public Card findHighestCard() {
		// Throws on an empty hand. "Highest" follows sort order, so any heart beats any spade.
		Card highest = hand.get(0);
		for (Card c : hand) {
			if (c.compareTo(highest) > 0) {
				highest = c;
			}
		}
		return highest;
	}
	
	/**Find all cards in the hand of a certain suit
	 * @return list of cards in the hand of a particular suit
	 */
	public List<Card> getSuit(char suit) {
		List<Card> cardsOfSuit = new ArrayList<Card>();
		for (Card card : hand) {
			if (card.getSuit() == suit) {
				cardsOfSuit.add(card);
			}
		}
		
		return cardsOfSuit;
	}
}
