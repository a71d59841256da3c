/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk, served by no registry): only what UCPlatfrom calls.
 */
package cn.uc.gamesdk;

/** Thrown where a listener that the SDK must call back is null. */
public class UCCallbackListenerNullException extends Exception {
	public UCCallbackListenerNullException() {
		super("listener is null");
	}
}
