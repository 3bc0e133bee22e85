/*
 * Tests Hearts rules and computer strategies directly on a model, without a window or game thread.
 * hand replaces a seat's cards. turn writes the private lead and current seats by reflection and
 * places the led card. Tests set numTricks directly to choose an early or late trick. Each test
 * then calls validateCard, getTrickWinner, the scoring and passing methods, or a strategy, and
 * checks the card or number it returns.
 */
package gameElements;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;

import strategies.DropPointsStrategy;
import strategies.GetVoidStrategy;
import strategies.PassBadCardsStrategy;
import strategies.PlayHighEarlyStrategy;

/**
 * The rules and strategies the game rests on, on a model whose hands and turn are set by hand.
 */
public class HeartsRulesTest {
	/**
	 * JUnit builds a new instance for each test, so each test gets an unplayed model.
	 */
	private final Hearts model = new Hearts();

	/**
	 * Gives the seat exactly these cards.
	 */
	private Hand hand(int seat, Card... cards) {
		Hand hand = model.getPlayers().get(seat).getHand();
		// Clears the live list so the seat holds only the given cards. Given none, the seat is
		// left empty.
		hand.getCards().clear();
		for (Card c : cards) {
			hand.addCard(c);
		}
		return hand;
	}

	/**
	 * Sets who led the trick (with which card) and whose turn it is; the model keeps both seats
	 * private.
	 */
	private void turn(int leader, int current, Card led) throws Exception {
		// The names must match the model's private fields exactly; otherwise getDeclaredField
		// throws and the test errors.
		Field lead = Hearts.class.getDeclaredField("leadPlayer");
		Field now = Hearts.class.getDeclaredField("currentPlayer");
		lead.setAccessible(true);
		now.setAccessible(true);
		lead.setInt(model, leader);
		now.setInt(model, current);
		// null here means nothing has been led yet, so the current player is leading.
		model.getTrickInCenter()[leader] = led;
	}

	@Test
	public void followerMustFollowSuitAndMayNotPlayPointsOnTheFirstTrick() throws Exception {
		Card nineOfClubs = new Card(9, 'c');
		Card threeOfDiamonds = new Card(3, 'd');
		Card fourOfHearts = new Card(4, 'h');
		hand(0, nineOfClubs, threeOfDiamonds, fourOfHearts);
		turn(1, 0, new Card(5, 'd'));
		// Any trick after the first: only following suit matters.
		model.numTricks = 2;
		assertTrue(model.validateCard(threeOfDiamonds));
		assertFalse(model.validateCard(nineOfClubs));
		assertFalse(model.validateCard(fourOfHearts));

		// Void in diamonds: any card, but no point card on the first trick
		hand(0, nineOfClubs, fourOfHearts, Card.QUEEN_OF_SPADES);
		// Void in diamonds outside the first trick, so a heart is allowed.
		assertTrue(model.validateCard(fourOfHearts));
		// On trick 1, hearts and the queen of spades count as points and are refused, but a club
		// is allowed.
		model.numTricks = 1;
		assertTrue(model.validateCard(nineOfClubs));
		assertFalse(model.validateCard(fourOfHearts));
		assertFalse(model.validateCard(Card.QUEEN_OF_SPADES));
	}

	@Test
	public void heartsMayNotBeLedBeforeTheyAreBrokenUnlessTheHandIsAllHearts() throws Exception {
		Card nineOfClubs = new Card(9, 'c');
		Card fourOfHearts = new Card(4, 'h');
		hand(2, nineOfClubs, fourOfHearts);
		// Seat 2 leads, with the centre empty.
		turn(2, 2, null);
		model.numTricks = 2;
		assertTrue(model.validateCard(nineOfClubs));
		assertFalse(model.validateCard(fourOfHearts));
		model.setHeartsBroken(true);
		assertTrue(model.validateCard(fourOfHearts));

		model.setHeartsBroken(false);
		hand(2, fourOfHearts);
		// A hand of only hearts may lead one even while hearts are unbroken.
		assertTrue(model.validateCard(fourOfHearts));
	}

	@Test
	public void highestCardOfTheLedSuitWinsTheTrick() throws Exception {
		turn(1, 1, new Card(5, 'd'));
		Card[] trick = model.getTrickInCenter();
		trick[2] = new Card(13, 'd');
		trick[3] = new Card(1, 'd');
		trick[0] = new Card(1, 's');
		// The ace beats the king; the ace of spades is off suit
		assertEquals(3, model.getTrickWinner());
		// A heart is off suit, so the king of diamonds at seat 2 wins.
		trick[3] = new Card(13, 'h');
		assertEquals(2, model.getTrickWinner());
	}

	@Test
	public void trickScoresOnePerHeartAndThirteenForTheQueenOfSpades() {
		Card[] trick = { new Card(2, 'h'), Card.QUEEN_OF_SPADES, new Card(12, 'd'), new Card(13, 's') };
		// 1 for the two of hearts plus 13 for the queen of spades; the diamond and the spade king
		// score nothing.
		assertEquals(14, model.getScoreOfTrick(trick));
	}

	@Test
	public void takingAll26PointsShootsTheMoon() {
		int[] scores = model.getScore();
		scores[1] = 16;
		scores[2] = 10;
		// 16 and 10 split the 26 points, so nobody shot the moon.
		assertEquals(-1, model.checkShotMoon());
		scores[1] = 26;
		scores[2] = 0;
		assertEquals(1, model.checkShotMoon());
		model.shotMoon(1);
		// The shooter stays at 0 and each other seat gets 26.
		assertArrayEquals(new int[] { 26, 0, 26, 26 }, scores);
	}

	@Test
	public void passesGoLeftThenRightThenAcrossAndEveryFourthHandKeeps() {
		int[] shifts = { 1, 3, 2 }; // seat s passes to seat s + shift: left, right, across
		for (int shift : shifts) {
			ArrayList<Card> passes = new ArrayList<Card>();
			for (int seat = 0; seat < 4; seat++) {
				hand(seat);
				for (int i = 0; i < 3; i++) {
					// Every card is distinct: seat s passes the diamonds 2+3s to 4+3s, so seat 3
					// passes 11, 12 and 13.
					passes.add(new Card(2 + 3 * seat + i, 'd'));
				}
			}
			model.movePassedCards(passes);
			for (int seat = 0; seat < 4; seat++) {
				ArrayList<Card> received = model.getPlayers().get((seat + shift) % 4).getHand().getCards();
				// The receiver's hand was emptied, so it must hold exactly those three cards, in
				// order.
				assertEquals(passes.subList(3 * seat, 3 * seat + 3), received);
			}
			assertTrue(model.getIsPassRound());
			model.newHand();
		}
		// Three hands pass, and the fourth (round 4) keeps.
		assertEquals(4, model.getNumberOfRounds());
		assertFalse(model.getIsPassRound());
	}

	@Test
	public void computerPlaysHighInTheFirstThreeTricksThenLow() throws Exception {
		Card threeOfDiamonds = new Card(3, 'd');
		Card aceOfDiamonds = new Card(1, 'd');
		Hand east = hand(3, new Card(9, 'c'), threeOfDiamonds, aceOfDiamonds);
		turn(1, 3, new Card(5, 'd'));
		// Trick 3 still counts as early, so the ace is played.
		model.numTricks = 3;
		assertSame(aceOfDiamonds, new PlayHighEarlyStrategy().chooseCard(model, east));
		model.numTricks = 4;
		assertSame(threeOfDiamonds, new PlayHighEarlyStrategy().chooseCard(model, east));
	}

	@Test
	public void smartPlayerDropsTheQueenOfSpadesThenItsHighestHeartElseItsLowestCard() throws Exception {
		Card threeOfSpades = new Card(3, 's');
		Card kingOfHearts = new Card(13, 'h');
		Hand west = hand(1, threeOfSpades, new Card(12, 's'), new Card(2, 'h'), kingOfHearts);
		Strategy strategy = new DropPointsStrategy();
		model.numTricks = 2;
		// West is void in diamonds, so it discards the queen of spades.
		turn(0, 1, new Card(5, 'd'));
		assertSame(Card.QUEEN_OF_SPADES, strategy.chooseCard(model, west));
		// With spades led, West must follow and plays its lowest spade rather than the queen.
		turn(0, 1, new Card(9, 's'));
		assertSame(threeOfSpades, strategy.chooseCard(model, west));

		west.remove(Card.QUEEN_OF_SPADES);
		turn(0, 1, new Card(5, 'd'));
		// Without the queen, the highest heart goes.
		assertSame(kingOfHearts, strategy.chooseCard(model, west));
	}

	@Test
	public void passingGivesAwayTheQueenOfSpadesOrTheHighestCardOfTheLongerMinorSuit() {
		Card queenOfSpades = new Card(12, 's');
		Card twoOfHearts = new Card(2, 'h');
		Hand hand = hand(2, new Card(1, 's'), queenOfSpades, twoOfHearts);
		assertSame(queenOfSpades, new PassBadCardsStrategy().chooseCard(model, hand));
		hand.remove(queenOfSpades);
		// With the queen gone, the heart is passed over the ace of spades.
		assertSame(twoOfHearts, new PassBadCardsStrategy().chooseCard(model, hand));

		Card kingOfClubs = new Card(13, 'c');
		Card aceOfDiamonds = new Card(1, 'd');
		hand = hand(2, new Card(2, 'c'), kingOfClubs, new Card(5, 'd'), aceOfDiamonds);
		// Two clubs and two diamonds: the ace of diamonds goes.
		assertSame(aceOfDiamonds, new GetVoidStrategy().chooseCard(model, hand));
		hand.addCard(new Card(3, 'c'));
		// A third club makes clubs longer, so its highest card goes.
		assertSame(kingOfClubs, new GetVoidStrategy().chooseCard(model, hand));

		// A SmartPlayer holding five clubs passes its bad cards instead
		hand(2, new Card(2, 'c'), new Card(3, 'c'), new Card(4, 'c'), new Card(5, 'c'), new Card(6, 'c'),
				queenOfSpades, new Card(2, 'd'));
		ArrayList<Card> passed = ((ComputerPlayer) model.getPlayers().get(2)).chooseCardsToPass();
		assertSame(queenOfSpades, passed.get(0));
		// Seven cards less three passed leaves four.
		assertEquals(4, hand.getCards().size());

		// Once void in clubs and diamonds, it passes its highest card
		hand(2, new Card(2, 'c'), new Card(5, 'd'), new Card(3, 's'), twoOfHearts);
		passed = ((ComputerPlayer) model.getPlayers().get(2)).chooseCardsToPass();
		assertSame(twoOfHearts, passed.get(2));
	}

	@Test
	public void cardMainPrintsItsComparisons() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Card.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		// Whitespace is collapsed, so line breaks in the output do not matter.
		assertEquals("0 1 3 3 -3", printed.toString().trim().replaceAll("\\s+", " "));
	}
}
