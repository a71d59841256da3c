/*
 * Stand-in for the UC game SDK (cn.uc.gamesdk, served by no registry): only what UCPlatfrom calls.
 */
package cn.uc.gamesdk.info;

public class PaymentInfo {
	private boolean allowContinuousPay;
	private String customInfo;
	private String roleId;
	private float amount;
	private String transactionNumCP;
	private String notifyUrl;

	public void setAllowContinuousPay(boolean allowContinuousPay) {
		this.allowContinuousPay = allowContinuousPay;
	}

	public void setCustomInfo(String customInfo) {
		this.customInfo = customInfo;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public float getAmount() {
		return amount;
	}

	public void setTransactionNumCP(String transactionNumCP) {
		this.transactionNumCP = transactionNumCP;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	@Override
	public String toString() {
		return "amount=" + amount + ", transactionNumCP=" + transactionNumCP + ", customInfo=" + customInfo
				+ ", roleId=" + roleId + ", notifyUrl=" + notifyUrl + ", allowContinuousPay=" + allowContinuousPay;
	}
}
