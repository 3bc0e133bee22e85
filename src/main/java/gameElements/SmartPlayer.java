/*
 * Computer seat that plays with DropPointsStrategy and picks a passing strategy anew for each
 * pass: PassBadCardsStrategy with five or more clubs, GetVoidStrategy otherwise.
 */
package gameElements;

import java.util.ArrayList;

import strategies.DropPointsStrategy;
import strategies.GetVoidStrategy;
import strategies.PassBadCardsStrategy;

public class SmartPlayer extends ComputerPlayer {

	Hearts model;
	
	Strategy myPlayingStrategy;
	Strategy myPassingStrategy;
	
	public SmartPlayer(Hearts myHearts) {
	
		model = myHearts;
		myPlayingStrategy = new DropPointsStrategy();
	}
	
	
	@Override
	public Card playCard() {
		
		Card toPlay = myPlayingStrategy.chooseCard(model, this.getHand());
		if (toPlay.getSuit() == 'h') {
			// Playing any heart marks hearts broken in the shared model.
			model.setHeartsBroken(true);
		}
		return getHand().playCard(toPlay);
	}

	@Override
	public ArrayList<Card> chooseCardsToPass() {
		ArrayList<Card> passCards = new ArrayList<Card>();
		choosePassingStrategy();
		for (int i = 0; i < 3; i++) {
			Card cardToPass = myPassingStrategy.chooseCard(model, this.getHand());
			
			passCards.add(cardToPass);
			// Removing each pick before the next call keeps the strategy from choosing the same
			// card twice.
			getHand().getCards().remove(cardToPass);
		}
		return passCards;
	}

	private void choosePassingStrategy() {
		if (getHand().getSuit('c').size() > 3 && getHand().getSuit('c').size() > 4) {
			myPassingStrategy = new PassBadCardsStrategy();
		} else {
			myPassingStrategy = new GetVoidStrategy();
		}
		
	}

}
