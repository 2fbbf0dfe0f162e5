/*
 * Common reply head: trade id, timestamp, error code and error message, all kept as strings. Every
 * reply class here extends it, so a caller can read the error code and message from any reply. The
 * trade id can only be set.
 */
package ellator.unity.user.data;

/**
 * 响应头信息: every reply of the user server carries these four values.
 */
public class ResponseHeadData {

	private String tradeId;

	private String timestamp;

	private String errCode;

	private String errMsg;

	public void setTradeId(String tradeId) {
		this.tradeId = tradeId;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getErrCode() {
		return errCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public String getErrMsg() {
		return errMsg;
	}

	public void setErrMsg(String errMsg) {
		this.errMsg = errMsg;
	}
}
