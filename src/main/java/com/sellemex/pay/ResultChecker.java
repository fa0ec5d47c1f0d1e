package com.sellemex.pay;

/**
 * Checks the signature of a payment service's result string (resultStatus={...};memo=...).
 * The payment service and its public key are not available here, so no signature can be
 * verified: checkSign always reports that the check failed, and no payment is ever taken as
 * confirmed on this path.
 */
public class ResultChecker {

	private String content;

	public ResultChecker(String content) {
		this.content = content;
	}

	/**
	 * 验签：返回 1 表示验签失败
	 */
	public int checkSign() {
		return 1;
	}
}
