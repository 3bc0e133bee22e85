package gameElements;

/**
 * Create a Hearts object representing the game and give this model to a
 * controller to manage gameplay.
 *
 */
public class HeartsTestDrive {
	public static void main(String[] args) {
		Hearts myHearts = new Hearts();
		HeartsController h = new HeartsController(myHearts);
		// Blocks this thread and keeps playing games until the program exits.
		h.playGame();
	}
}
