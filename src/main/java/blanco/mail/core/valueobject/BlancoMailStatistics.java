/*
 * Holds nine mail counters (counts, error counts, milliseconds and byte sizes for sending and
 * receiving) as plain mutable fields that callers overwrite and read through getter/setter pairs,
 * and renders them all as one line of text in toString. Nothing is added up here; each value is
 * whatever was last set.
 */
package blanco.mail.core.valueobject;

/**
 * メール統計情報を表す値クラス。
 */
public class BlancoMailStatistics {
	/**
	 * 送信件数
	 */
	private int fSendCount = 0;

	/**
	 * 受信件数
	 */
	private int fReceiveCount = 0;

	/**
	 * 受信件数(処理なし)
	 */
	private int fReceiveWithoutProcessCount = 0;

	/**
	 * 送信エラー件数
	 */
	private int fSendErrorCount = 0;

	/**
	 * 受信エラー件数
	 */
	private int fReceiveErrorCount = 0;

	/**
	 * 送信ミリ秒
	 */
	private long fSendTime = 0;

	/**
	 * 受信ミリ秒
	 */
	private long fReceiveTime = 0;

	/**
	 * 送信サイズ(バイト)
	 */
	private long fSendSize = 0;

	/**
	 * 受信サイズ(バイト)
	 */
	private long fReceiveSize = 0;

	/**
	 * All counters start at zero, so a fresh instance reports an empty tally until setters are
	 * called.
	 */
	public BlancoMailStatistics() {
	}

	/**
	 * Like every setter here, this stores the value as given with no range check, so negative
	 * counts are kept unchanged.
	 */
	public void setSendCount(int argSendCount) {
		this.fSendCount = argSendCount;
	}

	public int getSendCount() {
		return this.fSendCount;
	}

	public void setReceiveCount(int argReceiveCount) {
		this.fReceiveCount = argReceiveCount;
	}

	public int getReceiveCount() {
		return this.fReceiveCount;
	}

	public void setReceiveWithoutProcessCount(int argReceiveWithoutProcessCount) {
		this.fReceiveWithoutProcessCount = argReceiveWithoutProcessCount;
	}

	public int getReceiveWithoutProcessCount() {
		return this.fReceiveWithoutProcessCount;
	}

	public void setSendErrorCount(int argSendErrorCount) {
		this.fSendErrorCount = argSendErrorCount;
	}

	public int getSendErrorCount() {
		return this.fSendErrorCount;
	}

	public void setReceiveErrorCount(int argReceiveErrorCount) {
		this.fReceiveErrorCount = argReceiveErrorCount;
	}

	public int getReceiveErrorCount() {
		return this.fReceiveErrorCount;
	}

	/**
	 * Time and size fields are long rather than int, so they can hold totals beyond the int range.
	 */
	public void setSendTime(long argSendTime) {
		this.fSendTime = argSendTime;
	}

	public long getSendTime() {
		return this.fSendTime;
	}

	public void setReceiveTime(long argReceiveTime) {
		this.fReceiveTime = argReceiveTime;
	}

	public long getReceiveTime() {
		return this.fReceiveTime;
	}

	public void setSendSize(long argSendSize) {
		this.fSendSize = argSendSize;
	}

	public long getSendSize() {
		return this.fSendSize;
	}

	public void setReceiveSize(long argReceiveSize) {
		this.fReceiveSize = argReceiveSize;
	}

	public long getReceiveSize() {
		return this.fReceiveSize;
	}

	/**
	 * この BlancoMailStatistics で保持している情報を返します。
	 */
	public String toString() {
		// Key names and order are fixed; after setSendCount(3) on a fresh instance the result
		// starts "blanco.mail.core.valueobject.BlancoMailStatistics[SEND_COUNT=3,RECEIVE_COUNT=0"
		// and ends ",RECEIVE_SIZE=0]".
		StringBuffer buf = new StringBuffer();
		// The class name is a literal string, so renaming or moving the class leaves this prefix
		// as it is.
		buf.append("blanco.mail.core.valueobject.BlancoMailStatistics[");
		buf.append("SEND_COUNT=" + this.fSendCount);
		buf.append(",RECEIVE_COUNT=" + this.fReceiveCount);
		buf.append(",RECEIVE_WITHOUT_PROCESS_COUNT="
				+ this.fReceiveWithoutProcessCount);
		buf.append(",SEND_ERROR_COUNT=" + this.fSendErrorCount);
		buf.append(",RECEIVE_ERROR_COUNT=" + this.fReceiveErrorCount);
		buf.append(",SEND_TIME=" + this.fSendTime);
		buf.append(",RECEIVE_TIME=" + this.fReceiveTime);
		buf.append(",SEND_SIZE=" + this.fSendSize);
		buf.append(",RECEIVE_SIZE=" + this.fReceiveSize);
		buf.append("]");
		return buf.toString();
	}
}
