/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk, served by no registry): only what UCPlatfrom calls.
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {
	void callback(int statusCode, T data);
}
