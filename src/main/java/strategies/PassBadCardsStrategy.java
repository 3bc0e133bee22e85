/*
 * Picks a card to pass: the queen of spades when it is held, otherwise the hand's highest card.
 */
package strategies;

import gameElements.Card;
import gameElements.Hand;
import gameElements.Hearts;
import gameElements.Strategy;

public class PassBadCardsStrategy implements Strategy {
    @Override
    public Card chooseCard(Hearts hearts, Hand hand) {
        Card cardToPass = hand.findHighestCard();
        if (hand.inHand(Card.QUEEN_OF_SPADES)) {
            for (Card c : hand.getCards()) {
                // Returns the hand's own Card object that compares equal to the queen constant,
                // not the constant itself.
                if (c.compareTo(Card.QUEEN_OF_SPADES) == 0) {
                    cardToPass = c;
                }
            }
            return cardToPass;
        } else {
            return cardToPass;
        }
    }
}
