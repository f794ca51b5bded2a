/*
 * Holds a message and a done flag, exposed only through getters.
 */
package WelriNo.ValidP1033;

public class DemoTask {

	private String message;
	private boolean done;

	public String getMessage() {
		return message;
	}

	public boolean isDone() {
		return done;
	}
}
