/*
 * Holds the server's reply to an update check on top of the fields it inherits from
 * ResponseHeadData: a version code and name, the sofewareUrl string, a force flag and a
 * description text. Each value is a plain private field with its own getter and setter. Nothing
 * here compares versions or reads the force flag.
 */
package ellator.unity.user.data;

/**
 * Check-for-update response; newVerCode is the server's version code, to compare with the one
 * sent by getCheckUpdateParam.
 */
public class CheckUpdateData extends ResponseHeadData {
	
	private int newVerCode;
	
	private String verName;
	
	private String sofewareUrl;
	
	private boolean forceUpdate;
	
	private String desc;

	public int getNewVerCode() {
		return newVerCode;
	}

	public void setNewVerCode(int newVerCode) {
		this.newVerCode = newVerCode;
	}

	public String getVerName() {
		return verName;
	}

	public void setVerName(String verName) {
		this.verName = verName;
	}

	public String getSofewareUrl() {
		return sofewareUrl;
	}

	public void setSofewareUrl(String sofewareUrl) {
		this.sofewareUrl = sofewareUrl;
	}

	public boolean isForceUpdate() {
		return forceUpdate;
	}

	public void setForceUpdate(boolean forceUpdate) {
		this.forceUpdate = forceUpdate;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
	
	
}
