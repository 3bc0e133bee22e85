/*
 * Plays the highest-value legal card early in the hand and the lowest-value legal card later,
 * choosing between them by the trick count.
 */
package strategies;

import gameElements.Card;
import gameElements.Hand;
import gameElements.Hearts;
import gameElements.Strategy;

import java.util.List;

public class PlayHighEarlyStrategy implements Strategy {
    @Override
    public Card chooseCard(Hearts hearts, Hand hand) {
        List<Card> possibilities = hand.getValidCards(hearts);
        // Seeds both scans with the first legal card; an empty legal list makes get(0) throw here.
        Card cardToPlay = possibilities.get(0);
        // Highest card in the first tricks, lowest afterwards
        if (hearts.getNumTricks() <= 3) {
            for (Card c : possibilities) {
                if (c.compareValue(cardToPlay) > 0) {
                    cardToPlay = c;
                }
            }
            return cardToPlay;
        } else {
            for (Card c : possibilities) {
                if (c.compareValue(cardToPlay) < 0) {
                    cardToPlay = c;
                }
            }
            return cardToPlay;
        }
    }
}
