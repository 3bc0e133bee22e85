package gameElements;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * A single card with a suit and a value. Each card has a number from 1 to 13,
 * with 1 being an "Ace" and 11-13 being "Jack" "Queen" "King" respectively.
 * The Suit is represented by a char with h = Hearts, d = Diamond, c = clubs, 
 * s = spades.
 *
 */
public class Card implements Comparable<Card> {
	private int value;											// Card's value
	private char suit;											// Card's suit
	public BufferedImage img;
	public static BufferedImage faceDownImg;
	/**
	 * Built once when the class loads. Hearts and the controller test "compareTo(QUEEN_OF_SPADES)
	 * == 0", which holds only for the same suit and value.
	 */
	public static final Card QUEEN_OF_SPADES = new Card(12, 's');

	/**
	 * Create a new card with a certain suit and value
	 * 
	 * @param value
	 * @param suit
	 */
	public Card(int value, char suit) {
		this.value = value;
		this.suit = suit;
		
		initializeImage(value, suit);
		
		// Initialize the facedown card image
		ImageIcon icon = new ImageIcon(this.getClass().getResource("/cardImages/155.gif"));
		// faceDownImg is static, so every card constructed reloads and replaces the one shared
		// face-down image.
		faceDownImg = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = faceDownImg.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
	}
	
	/* A card picture is identified by 100 + value plus an offset for the suit:
	 * diamonds 0, clubs 13, hearts 26, spades 39
	 */
	private void initializeImage(int value, char suit) {
		// Example: queen of spades gives 100 + 12 + 39 = 151, and the ace of diamonds gives 101.
		// An unknown suit adds nothing and loads the diamonds picture.
		int fileNumber = 100;
		fileNumber += value;
		switch(suit) {
		case 'c': fileNumber += 13; break;
		case 'd': break;
		case 'h': fileNumber += 26; break;
		case 's': fileNumber += 39; break;
		}

		// Initialize card image
		ImageIcon icon = new ImageIcon(this.getClass().getResource("/cardImages/" + fileNumber + ".gif"));
		img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics g = img.createGraphics();
		icon.paintIcon(null, g, 0, 0);
		g.dispose();
	}

	public int getValue() {
		return value;
	}

	public char getSuit() {
		return suit;
	}
	
	public BufferedImage getImg() {
		return img;
	}

	public String getSuitAsString() {
		switch (suit) {
		case 'c': return "clubs";
		case 'd': return "diamonds";
		case 'h': return "hearts";
		case 's': return "spades";
		// An unknown suit char yields an empty string.
		default: return "";
		}
	}

	/**
	 * Compare the suit of this card with another.
	 * The color order in sorted cards will be clubs, diamonds, spades, hearts.
	 * 
	 * @param toCompare
	 * @return difference between the two in sorted order
	 */
	public int compareSuit(Card toCompare) {
		// Same order as Deck.SUITS. An unknown suit gets index -1 and sorts below clubs. Example:
		// hearts against clubs gives 3 - 0 = 3.
		ArrayList<Character> suitOrder = new ArrayList<Character>();
		suitOrder.add('c');
		suitOrder.add('d');
		suitOrder.add('s');
		suitOrder.add('h');
		int thisCardIndex = suitOrder.indexOf(getSuit());
		int otherCardIndex = suitOrder.indexOf(toCompare.getSuit());
		return thisCardIndex - otherCardIndex;
	}

	/**
	 * Compare the value of this card with another
	 * Aces count as the highest value
	 * @param toCompare
	 * @return difference between the two in sorted order
	 */
	public int compareValue(Card toCompare) {
		int thisCardValue = getValue();
		int otherCardValue = toCompare.getValue();
		// An ace becomes 14, so it ranks above a king (13). Example: ace against king gives 14 -
		// 13 = 1.
		if (thisCardValue == 1) {
			thisCardValue += 13;
		}
		if (otherCardValue == 1) {
			otherCardValue += 13;
		}
		return (thisCardValue - otherCardValue);
	}

	/**
	 * Compare this Card with another.
	 * A positive value is returned if this card is greater than another.
	 * Check suit first, then value.
	 */
	@Override
	public int compareTo(Card toCompare) {
		// Returns 0 only when both suit and value match. Hand.remove and the queen of spades
		// checks rely on this as equality.
		if (compareSuit(toCompare) == 0) {
			return compareValue(toCompare);
		} else {
			return compareSuit(toCompare);
		}
	}

	/**
	 * Expected output: 0, 1 (hearts over spades), 3, 3, -3.
	 */
	public static void main(String[] args) {
		Card card1 = new Card(1, 'h');
		Card card2 = new Card(1, 'h');
		Card card3 = new Card(12, 's');
		Card card4 = new Card(2, 'c');
		System.out.println(card1.compareTo(card2));
		System.out.println(card1.compareTo(card3));
		System.out.println(card1.compareTo(card4));
		System.out.println(card2.compareTo(card4));
		System.out.println(card4.compareTo(card1));
	}
}
