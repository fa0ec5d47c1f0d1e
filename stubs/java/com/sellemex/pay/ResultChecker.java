package com.sellemex.pay;

/**
 * Stand-in for the payment service's result check: it verifies the signature of a result string
 * (resultStatus={...};memo=...) with the service's public key. No payment service or key exists
 * here, so no signature can be verified: checkSign always reports that the check failed, and no
 * payment is ever taken as confirmed on this path.
 */
public class ResultChecker {

	/**
	 * Drops content, which the real checker keeps.
	 */
	public ResultChecker(String content) {
	}

	/**
	 * 验签：返回 1 表示验签失败
	 */
	public int checkSign() {
		return 1;
	}
}
