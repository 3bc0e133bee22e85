package gameElements;

import java.util.ArrayList;
import java.util.List;

/**
 * The model containing all functionality and main data of the Hearts game
 *
 */
public class Hearts extends Game implements HeartsModelInterface{
	/**
	 * Indexed by seat (0 is the human), not by play order. The lead player's slot gives the led
	 * suit.
	 */
	private Card[] trickInCenter; // list of 4 cards in the center of the table
	private List<HeartsObserver> observers;
	private Deck deck;
	private ArrayList<Player> players; // list of players
	private int leadPlayer; // The index of the player who played the card to start the trick (initially will be
							// set to the player who has the 2 clubs)
	private int currentPlayer; // int number of the player currently playing a card
	private volatile boolean isPlayerTurn; // boolean to tell if the player has played their turn
	private int[] scores; // score of each player
	private boolean heartsBroken;
	private volatile boolean gameEnded;
	private int[] oldScores; // scores of previous round
	private ArrayList<Card> passedCards;
	private volatile boolean isPassRound;
	int numTricks = 0; // The number of tricks that have been played so far this round
	private int numberOfRounds = 0; // number of rounds played so far in the game

	/**
	 * Construct a Hearts Object with 4 players (1 human a and 3 computers. 1
	 * passive and 2 strategic computers)
	 */
	public Hearts() {
		scores = new int[4];
		trickInCenter = new Card[4];
		players = new ArrayList<Player>();
		observers = new ArrayList<HeartsObserver>();
		playersHands = new ArrayList<Hand>();

		// Add the player to the list of players
		HumanPlayer player = new HumanPlayer(this);
		players.add(player);

		// Add 2 computer SmartPlayers
		for (int i = 1; i <= 2; i++) {
			// Seats are 0 human, 1 and 2 SmartPlayer, 3 ComputerPlayer. collectPassedCards casts
			// seats 1 to 3 to ComputerPlayer.
			ComputerPlayer smartPlayer = new SmartPlayer(this);
			players.add(smartPlayer);
		}

		// Add the ComputerPlayer
		ComputerPlayer computer = new ComputerPlayer(this);
		players.add(computer);
		newHand();
	}

	/**
	 * Call methods necessary to start a new hand in Hearts
	 */
	public void newHand() {
		// Snapshot used by checkShotMoon to find a hand worth exactly 26 points.
		oldScores = scores.clone();
		// The constructor's call makes this 1. movePassedCards keys the pass direction on it
		// modulo 4.
		numberOfRounds++;
		numTricks = 0;
		heartsBroken = false;
		trickInCenter = new Card[4];
		deck = new Deck(); // Make a new deck of cards
		deck.shuffle(); // Shuffle the deck
		deal(); // Deal the cards to all players

		// Find which player has the 2 clubs and lead
		selectLeader();
		isPassRound = true;
		// Every fourth hand has no passing.
		if (numberOfRounds % 4 == 0) {
			isPassRound = false;
		}

		notifyObservers();
	}

	/**
	 * 
	 * Find which of the players is the lead player(starts with 2 of clubs)
	 */
	private void selectLeader() {
		for (int i = 0; i < 4; i++) {
			if (players.get(i).getHand().inHand(new Card(2, 'c'))) {
				leadPlayer = i;
				return;
			}
		}
		// leadPlayer keeps its previous value if no one holds the two of clubs and assertions are
		// off.
		assert (false);
	}

	/**
	 * Get the trick in the center of the table
	 * 
	 * @return the center trick
	 */
	public Card[] getTrickInCenter() {
		return trickInCenter;
	}

	/**
	 * Returns the arraylist of players
	 * 
	 * @return the players of the game
	 */
	public ArrayList<Player> getPlayers() {
		return players;
	}

	/**
	 * Wait until the human player has chosen the cards to pass, then get all the
	 * cards to pass from each ComputerPlayer
	 * 
	 * @throws GameEndedException
	 */
	public void passRound() throws GameEndedException {
		// Polls once a second. Waits until the controller's checkNumberOfPassedCards clears
		// isPassRound, or until setGameEnded aborts the loop.
		this.isPassRound = true;
		passedCards = new ArrayList<Card>();
		// Loop until the player has hit New Game
		while (true) {
			if (!isPassRound) {
				collectPassedCards();
				return;
			}
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (gameEnded) {
				throw new GameEndedException();
			}
		}
	}

	/**
	 * Check if the passed cards reach 3 and set isPassRound to false if so
	 */
	public void checkNumberOfPassedCards() {
		if (passedCards.size() < 3) {
			isPassRound = true;
		} else {
			isPassRound = false;
		}
	}

	/**
	 * Get the cards to pass from all ComputerPlayers. Call method to pass the cards.
	 */
	public void collectPassedCards() {
		// After this loop, passedCards holds 12 cards in seat order: the human's at indices 0-2,
		// then seats 1, 2 and 3 in blocks of three. movePassedCards depends on this layout.
		for (int i = 1; i < 4; i++) {
			ComputerPlayer computerPlayer = (ComputerPlayer) players.get(i);
			passedCards.addAll(computerPlayer.chooseCardsToPass());
		}

		movePassedCards(passedCards);
		isPassRound = false;
		// Reset arraylist of passed cards
		passedCards = new ArrayList<Card>();
	}

	/**
	 * Each of the 4 players play a card. Called during each iteration of the round
	 * 
	 * @throws GameEndedException
	 */
	@Override
	public void turn() throws GameEndedException {
		// validateCard treats numTricks == 1 as the first trick.
		numTricks++;
		trickInCenter = new Card[4];
		notifyObservers();
		for (int i = 0; i < 4; i++) {
			// currentPlayer must be set before playCard, because validateCard reads it.
			currentPlayer = (i + leadPlayer) % 4;
			Card toPlay = players.get(currentPlayer).playCard();
			trickInCenter[currentPlayer] = toPlay;
			notifyObservers();
		}
		// The winner takes the trick's points and leads the next trick.
		leadPlayer = getTrickWinner();
		int scoreFromTrick = getScoreOfTrick(trickInCenter);
		scores[leadPlayer] += scoreFromTrick;
		notifyObservers();
	}

	/**
	 * Get the cards that have been passed from the human player
	 * @return arraylist representing the cards that have been passed
	 */
	public ArrayList<Card> getPassedCards() {
		return passedCards;
	}
	
	/**
	 * Each of the 4 players play a card. Called during the first turn only because
	 * the two of clubs must be led
	 * 
	 * @throws GameEndedException
	 */
	public void firstTurn() throws GameEndedException {
		numTricks++;
		// Remove the 2 clubs from the person with it and lead
		selectLeader();
		// The two of clubs is played automatically for whoever holds it.
		Card twoOfClubs = players.get(leadPlayer).getHand().playCard(new Card(2, 'c'));
		trickInCenter[leadPlayer] = twoOfClubs;
		notifyObservers();

		for (int i = 1; i < 4; i++) {
			currentPlayer = (i + leadPlayer) % 4;
			Card toPlay = players.get(currentPlayer).playCard();
			trickInCenter[currentPlayer] = toPlay;
			notifyObservers();
		}
		leadPlayer = getTrickWinner();
	}

	/**
	 * Place the collected cards in the correct ordering in each hand
	 * @param passes the collected cards to pass to all players
	 */
	public void movePassedCards(ArrayList<Card> passes) {
		//Each round the cards go in a different formula
		if (numberOfRounds % 4 == 1) { // pass left
			// Pass left: seat p receives the block of seat p-1. Example: seat 0 gets indices 9-11
			// (seat 3), seat 1 gets 0-2 (the human's).
			for (int currPlayer = 0; currPlayer <= 3; currPlayer++) {
				for (int currCard = 0; currCard <= 2; currCard++) {
					players.get(currPlayer).getHand().addCard(
							passes.get((currCard + (9 + 3 * (currPlayer))) % 12));
				}
				playersHands.set(currPlayer, players.get(currPlayer).getHand());
			}
		} else if (numberOfRounds % 4 == 2) { // pass right
			// Pass right: seat p receives the block of seat p+1. Example: seat 0 gets indices 3-5.
			for (int currPlayer = 0; currPlayer <= 3; currPlayer++) {
				for (int currCard = 0; currCard <= 2; currCard++) {
					players.get(currPlayer).getHand().addCard(
							passes.get((currCard + (3 + 3 * (currPlayer))) % 12));
				}
				playersHands.set(currPlayer, players.get(currPlayer).getHand());
			}
		} else if (numberOfRounds % 4 == 3) { // pass across
			// Pass across: seat p receives the block of seat p+2. Example: seat 0 gets indices
			// 6-8.
			for (int currPlayer = 0; currPlayer <= 3; currPlayer++) {
				for (int currCard = 0; currCard <= 2; currCard++) {
					players.get(currPlayer).getHand().addCard(
							passes.get((currCard + (6 + 3 * (currPlayer))) % 12));
				}
				playersHands.set(currPlayer, players.get(currPlayer).getHand());
			}
		} else { // pass keep
			// Keep: every seat receives back its own three cards.
			for (int currPlayer = 0; currPlayer <= 3; currPlayer++) {
				for (int currCard = 0; currCard <= 2; currCard++) {
					players.get(currPlayer).getHand().addCard(
							passes.get((currCard + (3 * (currPlayer))) % 12));
				}
				playersHands.set(currPlayer, players.get(currPlayer).getHand());
			}
		}
		for (Hand h : playersHands) {
			h.organizeBySuit();
		}
		notifyObservers();
	}

	/**
	 * deals each player (including the human) 13 cards and sets up the 4 hands
	 */
	@Override
	public void deal() {
		// Deal all of the cards to each player
		for (int i = 0; i <= 12; i++) {
			// Round-robin: 13 rounds of 4 cards uses the whole deck.
			for (int j = 0; j <= 3; j++) {
				Card c = deck.drawCard();
				players.get(j).getHand().addCard(c);
			}
		}
		players.get(0).getHand().organizeBySuit(); // Only organize the human's hand for now
		// Earlier deals' entries are cleared, so the list holds one hand per seat.
		playersHands.clear();
		for (Player p : players) {
			playersHands.add(p.getHand());
		}
	}
	/**
	 * returns the score array
	 */
	@Override
	public int[] getScore() {
		// Returns the live array. Callers see later changes.
		return scores;
	}
	/**
	 * checks if it is the player's (users) turn
	 * @return true if the player's turn
	 */
	public boolean isPlayerTurn() {
		return isPlayerTurn;
	}
	/**
	 * sets (by the controller) if the player  (user) can play
	 * @param isPlayerTurn true if is player's turn
	 */
	public void setPlayerTurn(boolean isPlayerTurn) {
		this.isPlayerTurn = isPlayerTurn;
	}
	
	/**
	 * register an observer with the model. Allows the observer to be notified
	 * when the model changes.
	 * 
	 * @param o
	 */
	@Override
	public void registerObserver(HeartsObserver o) {
		observers.add(o);
	}
	/**
	 * removes an observer
	 */
	@Override
	public void removeObserver(HeartsObserver o) {
		observers.remove(o);
	}
	/**
	 * observers can update their display
	 */
	@Override
	public void notifyObservers() {
		for (HeartsObserver o : observers) {
			o.update(this, playersHands, trickInCenter, scores);
		}
	}
	/**
	 * plays the card on behalf of a player, removes the card from
	 * the player's hand.
	 */
	public void playCard(Card c, Player player) {
		playersHands.get(players.indexOf(player)).remove(c);
		player.getHand().playCard(c);
		// Stores the card by seat, matching the layout of trickInCenter.
		trickInCenter[players.indexOf(player)] = c;
		notifyObservers();
	}

	/**
	 * Check if a played card is a valid move according to Hearts rules
	 * 
	 * @param c
	 * @return true if the move is valid
	 */
	public boolean validateCard(Card c) {
		// if leadplayer(first of the trick cannot play hearts if heartsNotBroken and
		// the hand isnt all hearts
		if (leadPlayer == currentPlayer) {
			// The leader may not lead hearts before they are broken, unless their hand is all
			// hearts.
			if (!heartsBroken && !players.get(currentPlayer).getHand().onlyHearts() && (c.getSuit() == 'h')) {
				return false;
			}
			return true;
		} else if (c.getSuit() == getLedSuit()) { // a card with the suit that has leadSuit is valid to be played
			return true;
		} // cannot play  hearts or QoS on the first trick
		else if (!players.get(currentPlayer).getHand().hasSuit(this.getLedSuit())) {
			if (c.compareTo(Card.QUEEN_OF_SPADES) == 0 && numTricks == 1){ // QofS first trick then it is invalid
				return false;
			} else if (c.getSuit() == 'h' && numTricks == 1){
				return false;
			}
			return true;
		}
		// Holding the led suit but playing another suit is invalid.
		return false;
	}

	/**
	 * Called by the controller. Get the HumanPlayer object.
	 */
	public HumanPlayer getHumanPlayer() {
		return (HumanPlayer) players.get(0);
	}

	/**
	 * get the leadPlayers number
	 * @return int representing which player is currently leading the trick (0-3)
	 */
	public int getLeadPlayer() {
		return leadPlayer;
	}

	/**
	 * get the suit that is lead (suit of the lead player's card)
	 * @return char of the suit, ie: returns 'h' if lead's card is Q of hearts
	 */
	public char getLedSuit() {
		// The lead player's slot must already be filled, or this throws a NullPointerException.
		return this.getTrickInCenter()[leadPlayer].getSuit();
	}

	/**
	 * Get the winner of a trick based on the led suit (the highest numbered card of the lead suit)
	 * 
	 * @return int representing the player with the winning card of the trick (0-3)
	 */
	public int getTrickWinner() {
		// Expects all four slots filled. Only a card of the current winner's suit can take over,
		// so off-suit cards never win. Aces count high.
		int winner = leadPlayer;
		for (int i = 0; i < 4; i++) {
			Card contestant = trickInCenter[i];
			if (contestant.compareSuit(trickInCenter[winner]) == 0
					&& contestant.compareValue(trickInCenter[winner]) > 0) {
				winner = i;
			}
		}
		return winner;
	}

	/**
	 * Returns total score for the trick that was given
	 * @param trick the array of cards representing a trick
	 * @return total int score for the given trick
	 */
	public int getScoreOfTrick(Card[] trick) {
		int score = 0;
		for (Card c : trick) {
			// Each heart scores 1 and the queen of spades 13, for 26 points per hand.
			if (c.getSuit() == 'h') {
				score++;
			} else if (c.compareTo(Card.QUEEN_OF_SPADES) == 0) {
				score += 13;
			}
		}
		return score;
	}

	/**
	 * Checks if anyone has shot the moon that round, done by comparing scores to the last round
	 * @return -1 if no one shot the moon, else whatever index is shot the moon
	 */
	public int checkShotMoon() {
		for (int i = 0; i < 4; i++) {
			// Example: old score 10 and new score 36 means this player took every point.
			if (scores[i] == oldScores[i] + 26) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Fix the scores for who shot the moon by taking 26 from
	 * his score and adding 26 to everyone elses
	 * @param playerNumber the player who shot the moon, balance scores based on this
	 */
	public void shotMoon(int playerNumber) {
		// Net effect: the shooter returns to the old score and the other three each gain 26.
		scores[playerNumber] = scores[playerNumber] - 26;
		scores[(playerNumber + 1) % 4] = scores[(playerNumber + 1) % 4] + 26;
		scores[(playerNumber + 2) % 4] = scores[(playerNumber + 2) % 4] + 26;
		scores[(playerNumber + 3) % 4] = scores[(playerNumber + 3) % 4] + 26;
		notifyObservers();
	}

	/**
	 * @return whether the game has ended
	 */
	public boolean isGameEnded() {
		return gameEnded;
	}

	/**
	 * Changes gameEnded to whatever is given
	 * @param gameEnded a boolean representing the next value gameEnded should be
	 */
	public void setGameEnded(boolean gameEnded) {
		this.gameEnded = gameEnded;
	}

	/**
	 * Finds the player with the lowest score currently
	 * @return the integer (0-3) value of the player with the lowest score
	 */
	public int getLowPlayer() {
		int lowPlayer = 0;
		// The strict < gives ties to the lower seat. If every score is 1000 or more, seat 0 is
		// returned.
		int lowScore = 1000;
		for (int i = 0; i < 4; i++) {
			if (scores[i] < lowScore) {
				lowScore = scores[i];
				lowPlayer = i;
			}
		}
		return lowPlayer;
	}

	/**
	 * gets the highest score of all the players
	 * @return the highest score is returned
	 */
	public int getHighestScore() {
		int maxFirst = Math.max(scores[0], scores[1]);
		int maxSecond = Math.max(scores[2], scores[3]);
		return Math.max(maxFirst, maxSecond);
	}

	/**
	 * @return numberOfRounds the number of times a new hand was dealt
	 */
	public int getNumberOfRounds() {
		return numberOfRounds;
	}

	/**
	 * @return isPassRound whether the current round is to pass cards
	 */
	public boolean getIsPassRound() {
		return isPassRound;
	}

	/**
	 * @param isPassRound set whether the current round is to pass cards
	 */
	public void setIsPassRound(boolean isPassRound) {
		this.isPassRound = isPassRound;
	}

	/**
	 * set whether hearts have been broken or not
	 * @param b whether or not hearts are broken, when true a player can lead a heart
	 */
	public void setHeartsBroken(boolean b) {
		heartsBroken = b;
	}

	/**
	 * Return the number of tricks played this round
	 * @return a int representing how many tricks have been played this round
	 */
	public int getNumTricks() {
		return numTricks;
	}
}
