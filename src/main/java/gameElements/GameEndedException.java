package gameElements;

/**
 * An exception to reflect that the game the player started has ended.
 * Thrown when the player presses the "New Hand" button.
 *
 */
public class GameEndedException extends Exception{

	/**
	 * Fixed id, because Exception is Serializable.
	 */
	private static final long serialVersionUID = 1873972698024606810L;
	
}
