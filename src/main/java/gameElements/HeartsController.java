package gameElements;

/**
 * The controller for Hearts.
 * Interprets and validates input from the HeartsView and players,
 * calls necessary methods from the HeartsModel.
 * Communicates information to the Model as needed.
 *
 */
public class HeartsController implements HeartsControllerInterface {
	HeartsView view;
	Hearts model;
	/**
	 * Set by the view and polled by playHand. These flags are how the game loop waits for user
	 * input.
	 */
	volatile boolean readyForNextTrick; // Get this to true by human player pressing "Ready for next trick" button
	volatile boolean startNewRound = false; // Get this to true when the user hits "New Game" button

	/**
	 * 
	 * Construct a controller
	 * 
	 * @param model The model the controller is in communication with
	 */
	public HeartsController(Hearts model) {
		this.model = model;
		view = new HeartsView(this, model);
		view.createWindow(model.getPlayers().get(0).getHand());
		this.viewScore();
		this.model.registerObserver(view); // Register the view with the model as an observer
	}

	/**
	 * Once the game begins, a hand of Hearts is played.
	 * 
	 * @throws GameEndedException Thrown if the user presses the button for a new
	 *                            hand. Alerts that the new hand should begin.
	 */
	public void playHand() throws GameEndedException {
		if (model.getIsPassRound()) {
			view.displayForPassRound();
			model.passRound(); // Can throw GameEndedException
		}

		// Runs the first trick, then the loop below plays 12 more, for 13 tricks in all.
		model.firstTurn();

		for (int i = 0; i < 12; i++) {
			view.displayNextTrickInstructions();
			// Wait until the user presses "Next Trick" to begin the next round
			while (true) {
				if (readyForNextTrick) {
					readyForNextTrick = false;
					break;
				}
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Reset before throwing, so the next hand does not abort at once.
				if (startNewRound) {
					startNewRound = false;
					throw new GameEndedException();
				}
			}
			model.turn(); // Can throw GameEndedException
		}

		// Checked after all 13 tricks, when every point of the hand has been taken. The label
		// stays on the table until the next hand is dealt.
		int playerShot = model.checkShotMoon();
		if (playerShot != -1) {
			model.shotMoon(playerShot);
			view.displayShotMoonLabel(playerShot);
		} else {
			view.displayNextHandInstructions();
		}

		// Wait until the user presses "Ready for next Hand" to begin the new hand
		while (true) {
			// The same flag is reused for the button that starts the next hand.
			if (readyForNextTrick) {
				readyForNextTrick = false;
				break;
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (startNewRound) {
				startNewRound = false;
				throw new GameEndedException();
			}
		}
	}

	/**
	 * Once begun, will play through hand after hand until someone gets a score of
	 * at least 100 at the end of a particular hand
	 */
	public void playGame() {
		try {
			// Checked only between whole hands. The game ends once any score reaches 100.
			while (model.getHighestScore() < 100) {
				playHand();
				model.newHand();
			}

			int lowPlayer = model.getLowPlayer();
			view.displayGameOverLabel(lowPlayer);
			try {
				Thread.sleep(5000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// New Game during the wait above set this flag; the new game must not abort on it.
			startNewRound = false;
			playGame();
		} catch (GameEndedException e) {
			startNewRound = false;
			// newGame has already replaced the model, so this restart plays on the new Hearts.
			playGame();
		}
	}

	/*******************************************
	 * Methods for interpreting and validating requests from the view, and
	 * communicating with the model as a result.
	 *******************************************/

	/**
	 * Tell model to begin a new game. We do this by replacing the current model
	 * with a new model.
	 */
	@Override
	public void newGame() {
		// startNewRound aborts the trick wait loops. It is set as soon as the new model is in
		// place, so the game thread never starts the new model before the flag it must clear.
		// Setting gameEnded on the old model last ends its passRound and card waits.
		Hearts oldModel = model;
		model = new Hearts();
		startNewRound = true;
		model.registerObserver(view);
		model.notifyObservers();
		oldModel.setGameEnded(true);
	}

	/**
	 * Tell model to display scores: displays the scores if the scores display has
	 * not already been displayed. If the scores window is currently being
	 * displayed, then the method simply updates the display.
	 */
	@Override
	public void viewScore() {
		int[] scores = model.getScore();
		// scoreFrame is null until the score window is first shown.
		if (view.scoreFrame == null || !view.scoreFrame.isShowing()) {
			view.displayScore(scores);
		} else { // The score display is open. Just update the display
			view.refreshScore(scores);
		}
	}

	@Override
	public void viewRules() {
		view.displayInstructions();
	}

	@Override
	public void playCard(Card c) {

		if (model.isPlayerTurn() && model.validateCard(c)) {
			HumanPlayer humanPlayer = model.getHumanPlayer();
			humanPlayer.setCardToPlay(c);
			model.setPlayerTurn(false); // Set playerTurn to false, so HumanPlayer can continue

			// Same breaking rule as ComputerPlayer.playCard.
			if (c.getSuit() == 'h' || c.compareTo(Card.QUEEN_OF_SPADES) == 0) {
				model.setHeartsBroken(true);
			}
		}
	}

	@Override
	public void passCard(Card c) {
		// Add the card only if it was not already passed
		if (!model.getPassedCards().contains(c)) {
			model.getPassedCards().add(c);
			model.getPlayers().get(0).getHand().remove(c);
		}
		// Once three cards are collected, this clears isPassRound and lets passRound continue.
		model.checkNumberOfPassedCards();
	}

	@Override
	public void readyForNextTrick() {
		readyForNextTrick = true;
	}
}
