/*
 * Picks the highest-value card from whichever of clubs and diamonds has more cards, working toward
 * emptying that suit.
 */
package strategies;

import gameElements.Card;
import gameElements.Hand;
import gameElements.Hearts;
import gameElements.Strategy;

import java.util.List;

public class GetVoidStrategy implements Strategy {
    @Override
    public Card chooseCard(Hearts hearts, Hand hand) {
        List<Card> clubs = hand.getSuit('c');
        List<Card> diamonds = hand.getSuit('d');
        List<Card> larger;
        // The strict comparison sends ties to diamonds, so three clubs and three diamonds selects
        // diamonds.
        if (clubs.size() > diamonds.size()) {
            larger = clubs;
        } else {
            larger = diamonds;
        }
        // With no clubs and no diamonds left, the hand's highest card is passed instead.
        if (larger.isEmpty()) {
            return hand.findHighestCard();
        }
        Card highestCard = larger.get(0);
        // Only a strictly higher value replaces the current pick, so among equal values the
        // earliest card stays.
        for (Card c : larger) {
            if (c.compareValue(highestCard) > 0) {
                highestCard = c;
            }
        }
        return highestCard;
    }
}
