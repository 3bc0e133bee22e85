/*
 * Plays whole games of Hearts through the real window, acting as South. Each test calls start,
 * which runs HeartsController.playGame on a daemon thread. The test then clicks hand buttons, the
 * table and menu items on the Swing event thread, and polls the model and view until the game
 * thread reaches the expected state. The helpers share the controller field. They must follow the
 * game's order (pass, then one card per trick, then a table click per trick), because each one
 * waits for the prompt or table state that the previous step leads to. closeWindows disposes every
 * frame after each test.
 */
package gameElements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

/**
 * The game as HeartsTestDrive joins it, played through the window's own buttons, menu and table.
 * Needs a display (xvfb-run where there is none).
 */
public class HeartsGameTest {
	/**
	 * Set afresh by start in each test, and read by every helper. After New Game, the tests read
	 * controller.model again rather than keeping the old model.
	 */
	private HeartsController controller;

	/**
	 * Starts a game as HeartsTestDrive does, from the given scores.
	 */
	private void start(Hearts hearts, int... scores) {
		// Writes straight into the array that getScore returns, before the controller exists. For
		// example, 120, 30, 40, 50 puts South at 120 and West at 30. With no scores, nothing is
		// copied.
		System.arraycopy(scores, 0, hearts.getScore(), 0, scores.length);
		controller = new HeartsController(hearts);
		Thread game = new Thread(controller::playGame);
		// A daemon thread, so a game thread still blocked on a click does not keep the JVM running
		// after the tests.
		game.setDaemon(true);
		game.start();
	}

	@After
	public void closeWindows() {
		// Includes the score and rules windows, so no test sees frames left over from the one
		// before.
		for (Frame f : Frame.getFrames()) {
			f.dispose();
		}
	}

	private void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls every 50 ms and fails with the given description once 20 seconds pass without the
		// condition holding.
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}

	private ArrayList<Card> cards(int seat) {
		// Seat 0 is South; a moon shot reported for seat 2 shows as North, and the lowest score at
		// seat 1 wins as West.
		return controller.model.getPlayers().get(seat).getHand().getCards();
	}

	private String tableText() {
		StringBuilder text = new StringBuilder();
		// Joins the text of every label in the centre, so a prompt can be compared whole.
		for (Component c : controller.view.centerPanel.getComponents()) {
			if (c instanceof JLabel && ((JLabel) c).getText() != null) {
				text.append(((JLabel) c).getText());
			}
		}
		return text.toString();
	}

	private boolean trickIsFull() {
		for (Card c : controller.model.getTrickInCenter()) {
			// A null slot is a seat that has not yet played to this trick.
			if (c == null) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Clicks South's button for this card.
	 */
	private void click(Card card) throws Exception {
		for (Component b : controller.view.handPanel.getComponents()) {
			JToggleButton button = (JToggleButton) b;
			// Matches the button by the identity of its listener's card. The cast assumes every
			// hand component is a toggle button whose first listener is a cardListener.
			if (((HeartsView.cardListener) button.getActionListeners()[0]).c == card) {
				// invokeAndWait runs the click on the event thread and returns only after its
				// handlers finish.
				SwingUtilities.invokeAndWait(button::doClick);
				return;
			}
		}
		fail("no button for a card South holds");
	}

	private void clickTable() throws Exception {
		Frame f = controller.view.frame;
		// A single synthetic click at the frame's centre, which is how the table is clicked to
		// move the game on.
		SwingUtilities.invokeAndWait(() -> f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, f.getWidth() / 2, f.getHeight() / 2, 1, false)));
	}

	private void menu(String item) throws Exception {
		// The game menu is the first menu of the menu bar, which is the first component of the
		// north panel. Every item whose text matches is clicked.
		JMenu game = ((JMenuBar) controller.view.northPanel.getComponent(0)).getMenu(0);
		for (Component c : game.getMenuComponents()) {
			if (item.equals(((JMenuItem) c).getText())) {
				SwingUtilities.invokeAndWait(((JMenuItem) c)::doClick);
			}
		}
	}

	private List<Card> passThreeCards() throws Exception {
		waitFor("the pass prompt", () -> tableText().equals("Choose 3 cards to pass."));
		// Copied so that the cards to pass stay fixed while the clicks change South's live hand.
		List<Card> passed = new ArrayList<Card>(cards(0).subList(0, 3));
		for (Card c : passed) {
			click(c);
		}
		return passed;
	}

	/**
	 * Waits until South is asked for a card or, on a first trick that South led with the two of
	 * clubs, until that trick is full. Tells whether South is asked.
	 */
	private boolean southIsAsked() throws InterruptedException {
		// A full trick also ends the wait, because when South holds the two of clubs that card is
		// led without South being asked.
		waitFor("South's turn", () -> controller.model.isPlayerTurn() && tableText().equals("Click on a card.")
				|| trickIsFull());
		// Read again after the wait: false means the wait ended on a full trick.
		return controller.model.isPlayerTurn();
	}

	private void nextTrick() throws Exception {
		waitFor("the full trick", this::trickIsFull);
		clickTable();
		// The emptied centre shows that the click was taken and the next trick has begun.
		waitFor("the next trick", () -> !trickIsFull());
	}

	private int[] shownScores() {
		// The label holds one integer per seat, separated by whitespace. Trimming keeps a leading
		// space from producing an empty first token.
		String[] shown = controller.view.scoreLabel.getText().trim().split("\\s+");
		int[] scores = new int[shown.length];
		for (int i = 0; i < shown.length; i++) {
			scores[i] = Integer.parseInt(shown[i]);
		}
		return scores;
	}

	/**
	 * Clicks the first card the rules allow, once South is asked.
	 */
	private Card playValidCard() throws Exception {
		// Loops over a copy, so a card leaving the hand does not disturb the loop.
		for (Card c : new ArrayList<Card>(cards(0))) {
			if (controller.model.validateCard(c)) {
				click(c);
				return c;
			}
		}
		// fail throws, so the null is never returned.
		fail("South holds no valid card");
		return null;
	}

	private int total(int[] scores) {
		return scores[0] + scores[1] + scores[2] + scores[3];
	}

	private boolean handIsOver() {
		// A moon shot's message takes the place of the double-click prompt.
		return tableText().equals("Double-click for next hand.") || tableText().endsWith(" shot the moon!");
	}

	@Test
	public void startShowsTheDealAndTheScore() throws Exception {
		start(new Hearts());
		waitFor("the pass prompt", () -> tableText().equals("Choose 3 cards to pass."));
		HeartsView view = controller.view;
		assertEquals("Hearts", view.frame.getTitle());
		assertTrue(view.frame.isShowing());
		// One button for each of South's cards and one component for each card in the three
		// computer boxes.
		assertEquals(13, view.handPanel.getComponentCount());
		assertEquals(13, view.westBox.getComponentCount());
		assertEquals(13, view.northBox.getComponentCount());
		assertEquals(13, view.eastBox.getComponentCount());
		assertTrue(view.scoreFrame.isShowing());
		assertArrayEquals(new int[4], shownScores());
	}

	@Test
	public void threeClickedCardsArePassedLeft() throws Exception {
		start(new Hearts());
		List<Card> passed = passThreeCards();
		southIsAsked();
		ArrayList<Card> south = cards(0);
		// After the pass, South's hand is kept strictly ascending.
		for (int i = 1; i < south.size(); i++) {
			assertTrue(south.get(i - 1).compareTo(south.get(i)) < 0);
		}
		Card westPlayed = controller.model.getTrickInCenter()[1];
		for (Card c : passed) {
			// West may have led a passed two of clubs
			assertTrue(cards(1).contains(c) || westPlayed != null && westPlayed.compareTo(c) == 0);
		}
		for (int seat = 0; seat < 4; seat++) {
			// A seat that has already played to the first trick holds one card fewer.
			int played = controller.model.getTrickInCenter()[seat] == null ? 0 : 1;
			assertEquals(13 - played, cards(seat).size());
		}
	}

	@Test
	public void invalidCardIsIgnoredAndValidCardIsPlayed() throws Exception {
		start(new Hearts());
		passThreeCards();
		Hearts model = controller.model;
		for (int trick = 0; trick < 13; trick++) {
			if (southIsAsked()) {
				for (Card c : new ArrayList<Card>(cards(0))) {
					if (!model.validateCard(c)) {
						click(c);
						// Gives the game thread time to wrongly accept the click before checking
						// that nothing changed.
						Thread.sleep(1500);
						assertTrue(model.isPlayerTurn());
						assertTrue(cards(0).contains(c));
						assertNull(model.getTrickInCenter()[0]);
						Card played = playValidCard();
						// Compared by identity: the very card object clicked must land in South's
						// slot.
						waitFor("South's card on the table", () -> model.getTrickInCenter()[0] == played);
						assertFalse(cards(0).contains(played));
						return;
					}
				}
				playValidCard();
			}
			nextTrick();
		}
		fail("South never held a card the rules forbid");
	}

	@Test
	public void aWholeHandIsPlayedScoredAndFollowedByTheNext() throws Exception {
		start(new Hearts());
		passThreeCards();
		Hearts model = controller.model;
		List<Card[]> tricks = new ArrayList<Card[]>();
		List<Character> ledSuits = new ArrayList<Character>();
		int[] before = model.getScore().clone();
		for (int t = 0; t < 13; t++) {
			int leader = 0; // South, when it led the two of clubs without being asked
			if (southIsAsked()) {
				// Read before the click, while the game thread waits for South's card
				leader = model.getLeadPlayer();
				playValidCard();
			}
			// Checks the previous trick once the current one has started. Whoever leads now must
			// have won it.
			if (t > 0) {
				// The last trick's highest card of the led suit took it, with its points
				Card[] last = tricks.get(t - 1);
				for (Card c : last) {
					assertFalse(c.getSuit() == last[leader].getSuit() && c.compareValue(last[leader]) > 0);
				}
				assertEquals(ledSuits.get(t - 1).charValue(), last[leader].getSuit());
				// The expected scores add the trick's points to the winner, and must match the
				// model exactly.
				before[leader] += model.getScoreOfTrick(last);
				assertArrayEquals(before, model.getScore());
			}
			waitFor("the full trick", this::trickIsFull);
			// Cloned because the model reuses the centre array for the next trick.
			tricks.add(model.getTrickInCenter().clone());
			ledSuits.add(tricks.get(t)[leader].getSuit());
			if (t < 12) {
				nextTrick();
			}
		}
		// No points may be played on the first trick.
		assertEquals(0, model.getScoreOfTrick(tricks.get(0)));
		// A computer that did not follow suit held none of it later on
		for (int t = 0; t < 13; t++) {
			for (int seat = 1; seat < 4; seat++) {
				if (tricks.get(t)[seat].getSuit() != ledSuits.get(t)) {
					for (int later = t + 1; later < 13; later++) {
						assertFalse(tricks.get(later)[seat].getSuit() == ledSuits.get(t));
					}
				}
			}
		}
		for (int seat = 0; seat < 4; seat++) {
			assertTrue(cards(seat).isEmpty());
		}
		waitFor("the end of the hand", this::handIsOver);
		// 78 points in all after someone shot the moon, which shows in place of the prompt
		assertEquals(total(model.getScore()) == 78, tableText().endsWith(" shot the moon!"));
		// Each hand deals out 26 points; a moon shot gives 26 to each of the other three seats,
		// making 78.
		assertTrue(total(model.getScore()) == 26 || total(model.getScore()) == 78);
		assertArrayEquals(model.getScore(), shownScores());

		clickTable();
		// The click after a hand starts round 2 with a new pass prompt.
		waitFor("the next hand", () -> model.getNumberOfRounds() == 2 && tableText().equals("Choose 3 cards to pass."));
		assertEquals(13, cards(0).size());
	}

	@Test
	public void shootingTheMoonIsShownUntilTheNextHand() throws Exception {
		start(new Hearts() {
			@Override
			public int checkShotMoon() {
				// Always reports seat 2 as the shooter, so the moon branch is taken whatever cards
				// are dealt.
				return 2;
			}
		});
		passThreeCards();
		for (int t = 0; t < 13; t++) {
			if (southIsAsked()) {
				playValidCard();
			}
			if (t < 12) {
				nextTrick();
			}
		}
		waitFor("the end of the hand", this::handIsOver);
		assertEquals("North shot the moon!", tableText());
		assertEquals(78, total(controller.model.getScore()));
		clickTable();
		waitFor("the next hand", () -> controller.model.getNumberOfRounds() == 2);
	}

	@Test
	public void lowestScoreWinsOnceAScoreReaches100() throws Exception {
		// South at 120 ends the game before any deal; West at 30 is lowest.
		start(new Hearts(), 120, 30, 40, 50);
		waitFor("the winner", () -> tableText().equals("West wins! Choose New Game from the menu to start over."));
	}

	@Test
	public void gameMenuStartsANewGameAndShowsScoreAndRules() throws Exception {
		// Non-zero scores, so the reset after New Game can be seen.
		start(new Hearts(), 5, 6, 7, 8);
		passThreeCards();
		Hearts old = controller.model;
		menu("New Game");
		assertArrayEquals(new int[4], controller.model.getScore());
		assertTrue(controller.model != old);
		assertArrayEquals(new int[4], shownScores());
		assertEquals(13, cards(0).size());
		passThreeCards();
		southIsAsked();
		// The new game's first trick is trick 1.
		assertEquals(1, controller.model.getNumTricks());

		// Closed first, so View Score must show it again.
		controller.view.scoreFrame.dispose();
		menu("View Score");
		assertTrue(controller.view.scoreFrame.isShowing());
		menu("View Rules");
		boolean rulesShown = false;
		for (Frame f : Frame.getFrames()) {
			// The rules window is found by its title among all frames.
			rulesShown |= f.getTitle().equals("Rules") && f.isShowing();
		}
		assertTrue(rulesShown);
	}

	@Test
	public void newGameAfterAFinishedGamePlaysOnPastItsFirstTrick() throws Exception {
		// The game is already over when New Game starts a fresh one on the same controller.
		start(new Hearts(), 120, 30, 40, 50);
		waitFor("the winner", () -> tableText().startsWith("West wins!"));
		menu("New Game");
		passThreeCards();
		Hearts model = controller.model;
		if (southIsAsked()) {
			playValidCard();
		}
		waitFor("the first trick", this::trickIsFull);
		Card[] first = model.getTrickInCenter().clone();
		// The full first trick must stay on the table until it is clicked.
		Thread.sleep(1500);
		assertArrayEquals("the first trick waits for the click", first, model.getTrickInCenter());

		nextTrick();
		assertTrue(southIsAsked());
		assertEquals(2, model.getNumTricks());
		// The highest club of the first trick leads the second
		Card lead = first[model.getLeadPlayer()];
		assertEquals('c', lead.getSuit());
		for (Card c : first) {
			assertFalse(c.getSuit() == 'c' && c.compareValue(lead) > 0);
		}
		// The second trick reuses no card from the first; cards are matched by compareTo.
		for (Card c : model.getTrickInCenter()) {
			for (Card played : first) {
				assertTrue(c == null || c.compareTo(played) != 0);
			}
		}
	}
}
