/*
 * Despite its name, returns the lowest-value legal card, keeping the earliest one when values tie.
 */
package strategies;

import gameElements.Card;
import gameElements.Hand;
import gameElements.Hearts;
import gameElements.Strategy;

import java.util.List;

public class PlayFirstLegalCardStrategy implements Strategy {
    @Override
    public Card chooseCard(Hearts hearts, Hand hand) {
        List<Card> possibilities = hand.getValidCards(hearts);
        // Requires at least one legal card, because an empty list makes get(0) throw.
        Card cardToPlay = possibilities.get(0);
        for (Card c : possibilities) {
            if (c.compareValue(cardToPlay) < 0) {
                cardToPlay = c;
            }
        }
        return cardToPlay;
    }
}
