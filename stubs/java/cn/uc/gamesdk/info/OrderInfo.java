/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk, served by no registry): only what UCPlatfrom calls.
 */
package cn.uc.gamesdk.info;

/** The order that a payment made. The stand-in has one way to pay, its balance (way 0). */
public class OrderInfo {
	private final String orderId;
	private final float orderAmount;

	public OrderInfo(String orderId, float orderAmount) {
		this.orderId = orderId;
		this.orderAmount = orderAmount;
	}

	public String getOrderId() {
		return orderId;
	}

	public float getOrderAmount() {
		return orderAmount;
	}

	public int getPayWay() {
		return 0;
	}

	public String getPayWayName() {
		return "余额";
	}
}
