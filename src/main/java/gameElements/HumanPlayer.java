/*
 * Human seat: playCard raises the model's turn flag, notifies observers, then checks once a second
 * until something else clears the flag, throwing GameEndedException if the game ends meanwhile;
 * the card given to setCardToPlay is then cleared and taken from the hand.
 */
package gameElements;

public class HumanPlayer extends Player {
	
	Card cardToPlay;
	Hearts myHearts;
	
	public HumanPlayer(Hearts myHearts) {
		this.myHearts = myHearts;
	}
	
	@Override
	public Card playCard() throws GameEndedException {

		//wait until a valid card is played
		myHearts.setPlayerTurn(true);
		myHearts.notifyObservers();
		
		while (myHearts.isPlayerTurn()) {
			try {
				if (myHearts.isGameEnded()) {
					throw new GameEndedException();
				}
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		myHearts.setPlayerTurn(false);
		Card cardToPlay = this.cardToPlay;
		this.cardToPlay = null;
		return getHand().playCard(cardToPlay);
	}
	
	public void setCardToPlay(Card c) {
		cardToPlay = c;
	}
}
