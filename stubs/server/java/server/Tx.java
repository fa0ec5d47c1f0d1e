/*
 * 替身：应用后台服务器中处理一种交易（transactiontype）的代码。
 */
package server;

public interface Tx {
	Reply handle(Req q) throws Exception;
}
