/*
 * Swing view of a four-seat Hearts table. createWindow builds one frame holding the human hand as
 * image toggle buttons along the south edge, three face-down computer hands on the other edges, a
 * Game menu, and a center panel for the current trick. As a HeartsObserver, update takes the new
 * model and rebuilds each hand area and the center. It refreshes the score window only if that
 * window was opened. Card presses reach the controller as a pass or a play, and a click on the
 * table with a full trick asks for the next trick. createWindow must run before update, since
 * update removes panels it created.
 */
package gameElements;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

public class HeartsView implements HeartsObserver, ActionListener, MouseListener {
	
	HeartsControllerInterface controller;
	
	/**
	 * Read for the player seats, the pass-round flag and the trick; replaced by the cast in
	 * update.
	 */
	Hearts model;
	
	JFrame frame;
	
	JPanel centerPanel;
	JPanel handPanel;
	JPanel northPanel;
	JPanel topHandPanel;
	
	/**
	 * Stays null until displayScore runs; update checks this before refreshing the score.
	 */
	JFrame scoreFrame;
	JPanel scorePanel;
	JLabel scoreLabel;
	
	Box eastBox;
	Box northBox;
	Box westBox;
	
	/**
	 * Divisors that crop every card but the last so the cards overlap: top and bottom rows show
	 * the left half of each image, side columns show the top third.
	 */
	final int TOP_BOTTOM_SCALING = 2;
	final int EAST_WEST_SCALING = 3;
	
	
	public HeartsView(HeartsControllerInterface controller, Hearts model) {
		this.controller = controller;
		this.model = model;
	}
	
	/**
	 * 
	 * View elements
	 */
	public void createWindow(Hand playerHand) {
		//frame
		frame = new JFrame("Hearts");
		// The frame is shown at 800 by 800 before its parts are added; the pack in setUpAIHands
		// later resizes it to fit them.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setLayout(new BorderLayout(40,12));
		frame.pack();
		frame.setVisible(true);
		frame.setSize(800,800);
		frame.setLocationRelativeTo(null); //center on screen
		
		//panels
		// -- CARD PANEL --
		centerPanel = new JPanel(new BorderLayout());
		frame.add(centerPanel, BorderLayout.CENTER);
		frame.addMouseListener(this);
		
		// -- PLAYER HANDS --
		eastBox = Box.createVerticalBox(); // EAST
		northBox = Box.createHorizontalBox(); // NORTH
		westBox = Box.createVerticalBox(); // WEST 
		
		// Holds the menu bar at its top and, wrapped in topHandPanel, the north hand at its
		// center.
		northPanel = new JPanel(new BorderLayout());
		topHandPanel = new JPanel();
		
		// Order matters: the bottom hand needs the frame, the menu needs northPanel, and
		// setUpAIHands then adds northPanel to the frame and packs everything.
		setUpBottomHand(playerHand);
		
		// -- MENU --
		setUpMenuBar();
		
		// -- OTHER AI HANDS --
		setUpAIHands();
	}
	
	public void setUpBottomHand(Hand playerHand) {
		//player hand
		handPanel = new JPanel();
		frame.add(handPanel, BorderLayout.SOUTH);
		
		// An empty hand adds no buttons.
		for (Card myCard : playerHand.getCards()) {
			// Every card but the last is cut to half width; with 13 cards, positions 0 to 11 show
			// a left half and position 12 the whole card. The position comes from indexOf, which
			// returns the first equal card in the list.
			int scaling = TOP_BOTTOM_SCALING;
			if (playerHand.getCards().indexOf(myCard) == playerHand.getCards().size() - 1) {
				scaling = 1;
			}
			BufferedImage halfImage = myCard.getImg().getSubimage(0, 0, myCard.getImg().getWidth() / scaling, myCard.getImg().getHeight());
			JToggleButton cardButton = new JToggleButton(new ImageIcon(halfImage));
			cardButton.setPreferredSize(new Dimension(halfImage.getWidth(), halfImage.getHeight()));
			handPanel.add(cardButton);
			// Each button carries its own Card, which cardListener hands to the controller.
			cardButton.addActionListener(new cardListener(myCard));
		}
	}

	public void setUpMenuBar() {
		// -- MENU --
		//menu
		JMenuBar menu = new JMenuBar();
		// The bar is placed inside northPanel rather than set as the frame's menu bar, so it sits
		// above the north hand.
		northPanel.add(menu, BorderLayout.NORTH); //menu is in top of frame
		//options
		JMenu gameOptions = new JMenu("Game");
		menu.add(gameOptions);
		
		JMenuItem newGame = new JMenuItem("New Game");
		gameOptions.add(newGame);
		newGame.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.newGame();
		}});
		
		JMenuItem score = new JMenuItem("View Score");
		gameOptions.add(score);
		score.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.viewScore();
		}});
		
		JMenuItem rules = new JMenuItem("View Rules");
		gameOptions.add(rules);
		rules.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				controller.viewRules();
		}});
		
		JMenuItem exit = new JMenuItem("Exit");
		gameOptions.add(exit);
		exit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				System.exit(0);
		}});
	}

	public void setUpAIHands() {

		// Seats 1, 2 and 3 of the model's player list fill the east, north and west edges here.
		eastBox = makeBoxOfFaceDownCards("vertical", model.getPlayers().get(1).getHand());
		northBox = makeBoxOfFaceDownCards("horizontal", model.getPlayers().get(2).getHand());
		westBox = makeBoxOfFaceDownCards("vertical", model.getPlayers().get(3).getHand());
		

		topHandPanel.add(northBox);
		northPanel.add(topHandPanel, BorderLayout.CENTER);
		
		//put box on east side
		frame.add(eastBox, BorderLayout.EAST);
		frame.add(northPanel, BorderLayout.NORTH);
		frame.add(westBox, BorderLayout.WEST);
		
		
		// Sizes the frame to the preferred sizes of all its parts, replacing the earlier 800 by
		// 800.
		frame.pack();
	}

	public Box makeBoxOfFaceDownCards(String layout, Hand computerHand) {
		Box myBox;
		if ("horizontal".equals(layout)) {
			myBox = Box.createHorizontalBox();
		} else {
			myBox = Box.createVerticalBox();
		}
		
		
		ArrayList<Card> cards = computerHand.getCards();
		for(int i =0; i< cards.size(); i++) {
			int adjustedHeight = Card.faceDownImg.getHeight() ;
			int adjustedWidth = Card.faceDownImg.getWidth();
			// The last card shows the whole back. For a back image 80 wide and 120 high, a
			// horizontal row shows 40 by 120 slices and a vertical column 80 by 40 slices, integer
			// division rounding down.
			if(i != cards.size() -1) {
				if (layout.equalsIgnoreCase("horizontal")) {
					adjustedHeight = Card.faceDownImg.getHeight() ;
					adjustedWidth = Card.faceDownImg.getWidth() / TOP_BOTTOM_SCALING;
				} else {
					adjustedHeight = Card.faceDownImg.getHeight()/ EAST_WEST_SCALING;
					adjustedWidth = Card.faceDownImg.getWidth();
				}
			}	
			BufferedImage halfImage = Card.faceDownImg.getSubimage(0, 0, adjustedWidth, adjustedHeight);
			ImageIcon icon = new ImageIcon(halfImage);
			JLabel faceDownCard = new JLabel(icon);
			myBox.add(faceDownCard);
		}
		return myBox;
	}	
	
	/**
	 * location is a BorderLayout constraint on centerPanel; a later add with the same constraint
	 * takes over that slot.
	 */
	public void displayCardInCenter(Card cardToPlay, String location) {
		ImageIcon icon = new ImageIcon(cardToPlay.getImg());
		JLabel playedCard = new JLabel(icon);

		centerPanel.add(playedCard, location);
		// invalidate, validate and repaint recompute the layout and redraw after the change; the
		// same sequence follows each edit below.
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	/**
	 * Prompts take the center slot of centerPanel; refreshCenter replaces centerPanel on every
	 * update, which drops any prompt shown earlier.
	 */
	public void displayForPassRound() {
		JLabel textPanel = new JLabel("Choose 3 cards to pass.", JLabel.CENTER);
		
		centerPanel.add(textPanel, BorderLayout.CENTER);
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void displayNextTrickInstructions() {
		JLabel textPanel = new JLabel("Double-click.", JLabel.CENTER);
		
		centerPanel.add(textPanel, BorderLayout.CENTER);
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void displayNextHandInstructions() {
		JLabel textPanel = new JLabel("Double-click for next hand.", JLabel.CENTER);
		
		centerPanel.add(textPanel, BorderLayout.CENTER);
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void displayPlayCardInstructions() {
		JLabel textPanel = new JLabel("Click on a card.", JLabel.CENTER);
		
		centerPanel.add(textPanel, BorderLayout.CENTER);
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	/**
	 * Opens a new score window on each call and keeps it in scoreFrame so update can refresh it;
	 * scores needs at least four entries, shown in index order.
	 */
	public void displayScore(int[] scores) {
		scoreFrame= new JFrame("Score");
		scoreFrame.setLayout(new BorderLayout());
		scoreFrame.setLocationRelativeTo(null); //center on screen
		scoreFrame.pack();
		scoreFrame.setVisible(true);
		scoreFrame.setSize(200, 100);
		
		scorePanel = new JPanel(new BorderLayout());
		JLabel nameLabel = new JLabel("South    West   North   East");
		scoreLabel = new JLabel( scores[0] + "           " + scores[1] + "         " + scores[2] + "          " + scores[3]  );
		scorePanel.add(nameLabel, BorderLayout.NORTH);
		scorePanel.add(scoreLabel, BorderLayout.CENTER);
		scoreFrame.add(scorePanel, BorderLayout.CENTER);
		scoreFrame.pack();
		scoreFrame.invalidate();
		scoreFrame.validate();
		scoreFrame.repaint();
	}
	
	public void refreshScore(int[] scores) {
		// Requires displayScore to have run first, since it swaps the label inside scorePanel.
		scorePanel.remove(scoreLabel);
		scoreLabel = new JLabel( scores[0] + "           " + scores[1] + "         " + scores[2] + "          " + scores[3]  );

		scorePanel.add(scoreLabel, BorderLayout.CENTER);		
		scoreFrame.invalidate();
		scoreFrame.validate();
		scoreFrame.repaint();
	}
	
	/**
	 * Seats 0 to 3 map to You, West, North and East; any other number leaves the name empty.
	 */
	public void displayShotMoonLabel(int playerShot) {
		String player = "";
		
		if (playerShot == 0) {
			player = "You";
		} else if (playerShot == 1) {
			player = "West";
		} else if (playerShot == 2) {
			player = "North";
		} else if (playerShot == 3) {
			player = "East";
		}
		
		JLabel shotMoonLabel = new JLabel(player + " shot the moon!");
		centerPanel.add(shotMoonLabel, BorderLayout.CENTER);
		frame.pack();
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void displayGameOverLabel(int playerNumber) {
		String winner = "";
		
		if (playerNumber == 0) {
			winner = "You win!";
		} else if (playerNumber == 1) {
			winner = "West wins!";
		} else if (playerNumber == 2) {
			winner = "North wins!";
		} else if (playerNumber == 3) {
			winner = "East wins!";
		}
		
		JLabel wonGameLabel = new JLabel(winner + " Choose New Game from the menu to start over.");
		centerPanel.add(wonGameLabel, BorderLayout.CENTER);
		frame.pack();
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void displayInstructions() {
		JFrame rulesFrame= new JFrame("Rules");
		rulesFrame.setLayout(new BorderLayout());
		rulesFrame.setLocationRelativeTo(null); //center on screen
		rulesFrame.pack();
		rulesFrame.setVisible(true);
		rulesFrame.setSize(200, 100);
		
		JPanel rulesPanel = new JPanel(new BorderLayout());
		JLabel rulesLabel = new JLabel("<html>You must always follow suit, and if you are void you may play any card."
				+ "<br><br>Each heart is worth one point, the queen of spades is worth 13 points, and the lowest score wins."
				+ "<br><br>If you collect all 26 points (called shooting the moon) all opponents receive 26 points and you receive none."
				+ "<br><br>You may not play a point card on the first trick, and not lead a point card until they have been played."
				+ "<br><br>Before most rounds you must pass three cards to another player."
				+ "<br><br>The game ends when a player reaches 100 points. Good luck!</html>");
		rulesPanel.add(rulesLabel, BorderLayout.NORTH);

		rulesFrame.add(rulesPanel, BorderLayout.CENTER);
		rulesFrame.pack();
		rulesFrame.invalidate();
		rulesFrame.validate();
		rulesFrame.repaint();
	}

	/**
	 * 
	 * HeartsObserver interface
	 */
	
	public void update(HeartsModelInterface model, List<Hand> playersHands,
			Card[] trick, int[] scores) {
		// The cast requires the observed model to be a Hearts instance, otherwise a
		// ClassCastException is thrown.
		this.model = (Hearts) model;
		// The center is rebuilt after the hands, and the play prompt is added last so it lands in
		// the fresh centerPanel.
		refreshHands(playersHands);
		refreshCenter(trick);
		
		if (scoreFrame != null) {
			refreshScore(scores);
		}
		
		if (this.model.isPlayerTurn()) {
			displayPlayCardInstructions();
		}
	}

	private void refreshCenter(Card[] trick) {
		// A new centerPanel is built instead of clearing the old one; displayCardInCenter adds to
		// the field, so it is reassigned first. Trick slots 0 to 3 are south, west, north and
		// east, and null means no card there yet.
		frame.remove(centerPanel);
		centerPanel = new JPanel(new BorderLayout());
		if (trick[0] != null) {
			displayCardInCenter(trick[0], BorderLayout.SOUTH);
		}
		if (trick[1] != null) {
			displayCardInCenter(trick[1], BorderLayout.WEST);
		}
		if (trick[2] != null) {
			displayCardInCenter(trick[2], BorderLayout.NORTH);
		}
		if (trick[3] != null) {
			displayCardInCenter(trick[3], BorderLayout.EAST);
		}
		
		frame.add(centerPanel);

		frame.invalidate();
		frame.validate();
		frame.repaint();
	}

	private void refreshHands(List<Hand> playersHands) {
		// List indices 0 to 3 are human, west, north and east; the three computer refreshers draw
		// from the model's player list rather than the hand passed in.
		refreshHumanHand(playersHands.get(0));
		refreshWestHand(playersHands.get(1));
		refreshNorthHand(playersHands.get(2));
		refreshEastHand(playersHands.get(3));
	}

	public void refreshHumanHand(Hand humanHand) {
		// setUpBottomHand adds a new handPanel, so the old one is removed first to keep a single
		// panel in the south slot.
		frame.remove(handPanel);
		setUpBottomHand(humanHand);
		frame.invalidate();
		frame.validate();
		frame.repaint();
	}
	
	public void refreshWestHand(Hand westHand) {

		frame.remove(westBox);
		westBox = makeBoxOfFaceDownCards("vertical", model.getPlayers().get(1).getHand());
		frame.add(westBox, BorderLayout.WEST);
		frame.invalidate();
		frame.validate();
		frame.repaint();

	}

	public void refreshNorthHand(Hand northHand) {
		
		// The north hand sits three levels deep, northBox inside topHandPanel inside northPanel,
		// so each layer is detached and re-added; the menu bar stays in northPanel throughout.
		frame.remove(northPanel);
		northPanel.remove(topHandPanel);
		topHandPanel.remove(northBox);
		northBox = makeBoxOfFaceDownCards("horizontal", model.getPlayers().get(2).getHand());
		topHandPanel.add(northBox);
		northPanel.add(topHandPanel, BorderLayout.CENTER);
		frame.add(northPanel, BorderLayout.NORTH);
		
		
		frame.invalidate();
		frame.validate();
		frame.repaint();

	}

	public void refreshEastHand(Hand eastHand) {
		
		frame.remove(eastBox);
		eastBox = makeBoxOfFaceDownCards("vertical", model.getPlayers().get(3).getHand());
		frame.add(eastBox, BorderLayout.EAST);
		frame.invalidate();
		frame.validate();
		frame.repaint();
}

	/**
	 * 
	 * Button Actions
	 */

	public void actionPerformed(ActionEvent e) {
		
	}
	
	/**
	 * Sends a card press to passCard during a pass round and to playCard otherwise.
	 */
	class cardListener implements ActionListener {
		Card c;
		
		public cardListener(Card c) {
			this.c = c;
		}
		
		public void actionPerformed(ActionEvent e) {
			if(model.getIsPassRound()) {
				controller.passCard(c);
			} else {
				controller.playCard(c);
			}
		}	
	}

	/**
	 * 
	 * Mouse Actions
	 */
	
	public void mouseClicked(MouseEvent e) {
		// The next trick is requested only when all four trick slots hold a card; clicks at other
		// times do nothing.
		boolean trickIsFull = true;
		for (int i = 0; i < 4; i++) {
			if (model.getTrickInCenter()[i] == null) {
				trickIsFull = false;
			}
		}
		if (trickIsFull) {
			controller.readyForNextTrick();
		}
	}

	public void mousePressed(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
		
	}


	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseExited(MouseEvent e) {
		
	}

	
}
