/*
 * Chooses a card to play that sheds point cards: the queen of spades when the led card's suit
 * differs from the queen's, otherwise a legal heart. When no heart is legal, it falls back to
 * PlayFirstLegalCardStrategy, which returns the lowest-value legal card.
 */
package strategies;

import gameElements.Card;
import gameElements.Hand;
import gameElements.Hearts;
import gameElements.Strategy;

import java.util.ArrayList;
import java.util.List;

public class DropPointsStrategy implements Strategy {
    @Override
    public Card chooseCard(Hearts hearts, Hand hand) {
        // Hearts are only taken from this legal list. The fallback builds the same list again
        // through getValidCards.
        List<Card> validChoices = hand.getValidCards(hearts);
        // Dump the queen of spades when another suit was led
        if (hand.inHand(Card.QUEEN_OF_SPADES) && hearts.validateCard(Card.QUEEN_OF_SPADES) &&
                hearts.getTrickInCenter()[hearts.getLeadPlayer()] != null) {
            // A non-null slot for the lead player means a card has been led. compareSuit returns 0
            // only for a matching suit, so the queen is dumped only when another suit was led.
            if (hearts.getTrickInCenter()[hearts.getLeadPlayer()].compareSuit(Card.QUEEN_OF_SPADES) != 0) {
                return Card.QUEEN_OF_SPADES;
            } else {
                List<Card> validHearts = new ArrayList<Card>();
                for (Card c : validChoices) {
                    if (c.getSuit() == 'h') {
                        validHearts.add(c);
                    }
                }
                if (validHearts.size() > 0) {
                    // Takes the last heart in getValidCards order. Whether that is the highest
                    // heart depends on how that list is ordered.
                    return validHearts.get(validHearts.size() - 1);
                } else {
                    // With no legal heart in hand, defers to the lowest-value legal card.
                    Strategy alternateStrategy = new PlayFirstLegalCardStrategy();
                    return alternateStrategy.chooseCard(hearts, hand);
                }
            }
        } else {
            // Reached when the queen is not held, is not yet legal to play, or no card has been
            // led yet.
            List<Card> validHearts = new ArrayList<Card>();
            for (Card c : validChoices) {
                if (c.getSuit() == 'h') {
                    validHearts.add(c);
                }
            }
            if (validHearts.size() > 0) {
                return validHearts.get(validHearts.size() - 1);
            } else {
                Strategy alternateStrategy = new PlayFirstLegalCardStrategy();
                return alternateStrategy.chooseCard(hearts, hand);
            }
        }
    }
}
