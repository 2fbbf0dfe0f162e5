/*
 * Downloads a remote video into a local file on one background thread while recording which byte
 * ranges are already present. initVideoDownloader has to come first: it marks the bytes already on
 * disk and starts the thread. checkIsBuffered and seekLoadVideo turn a playback second into a byte
 * offset. seekLoadVideo also moves loadFrom and bumps seekCount, which makes the running load
 * return so that loadLoop picks the next gap. The ranges, totalSize, loadFrom and isRunning are
 * shared with the caller's thread and guarded by this object's monitor.
 */
package com.ellator.exclusive.movie.video;

import android.os.Handler;

import com.ellator.exclusive.movie.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓冲下载：在后台线程用HTTP Range把remoteUrl续传到localUrl。
 * <p>
 * 已缓存的字节记为若干区间[start,end)。下载从loadFrom处的第一个空洞开始，遇到已缓存区间就跳过，
 * 到文件尾后再回头补前面的空洞，全部缓存完发送102；增长时发送101，obj为已缓存的字节总数(Long)。
 * <p>
 * 秒与字节的换算：本地文件开头的MP4头(moov/mvhd)已缓存时按其时长等比换算，
 * 否则按名义码率NOMINAL_BYTES_PER_SECOND估算。
 */
public class VideoDownLoader {
	/** 缓存增长 */
	public static final int VIDEO_CACHE_UPDATE = 101;
	/** 全部缓存完毕 */
	public static final int VIDEO_CACHE_FINISHED = 102;
	/** 没有MP4时长时的名义码率：1Mbps */
	private static final long NOMINAL_BYTES_PER_SECOND = 125 * 1000;
	/** 每缓存这么多字节通知一次 */
	private static final long NOTIFY_STEP = 64 * 1024;
	private static final int MOOV = 0x6d6f6f76;
	private static final int MVHD = 0x6d766864;

	private Handler handler;
	private String remoteUrl;
	private String localUrl;
	/** 视频总字节数，0为未知 */
	private long totalSize = 0;
	/** 视频时长(毫秒)，0为未读到 */
	private long durationMs = 0;
	/** 已缓存的区间，按起点排序且互不相连 */
	private final List<long[]> cached = new ArrayList<long[]>();
	/** 下一次从这里开始找空洞 */
	private long loadFrom = 0;
	/** 每次seek加一，下载线程据此放弃旧的位置 */
	private volatile int seekCount = 0;
	/**
	 * Keeps at most one download thread running; loadLoop clears it when the thread ends.
	 */
	private boolean isRunning = false;

	public VideoDownLoader(Handler handler, String remoteUrl, String localUrl) {
		this.handler = handler;
		this.remoteUrl = remoteUrl;
		this.localUrl = localUrl;
	}

	/**
	 * 从已缓存的cachedBytes处开始（继续）下载
	 * @param cachedBytes 文件开头已缓存的字节数
	 * @param totalBytes 视频总字节数，未知为0
	 */
	public synchronized void initVideoDownloader(long cachedBytes, long totalBytes) {
		if (totalBytes > 0) {
			totalSize = totalBytes;
		}
		addCached(0, cachedBytes);
		loadFrom = cachedBytes;
		startLoad();
	}

	/**
	 * 视频到第seconds秒的数据是否已在本地文件中
	 */
	public synchronized boolean checkIsBuffered(int seconds) {
		long pos = secondsToBytes(seconds);
		// Clamping lets a time past the end ask about totalSize itself, which isCached counts as
		// cached once the last range reaches it.
		if (totalSize > 0 && pos >= totalSize) {
			pos = totalSize;
		}
		return isCached(pos);
	}

	/**
	 * 拖动到第seconds秒：该处还没缓存时，从它对应的字节处重新开始下载
	 */
	public synchronized void seekLoadVideo(int seconds) {
		long pos = secondsToBytes(seconds);
		if (isCached(pos)) {
			return;
		}
		// If the thread is already running, startLoad does nothing; the running load sees the new
		// seekCount and returns, and loadLoop then continues from this loadFrom.
		loadFrom = pos;
		seekCount++;
		startLoad();
	}

	private void startLoad() {
		if (isRunning || remoteUrl == null) {
			return;
		}
		isRunning = true;
		new Thread(new Runnable() {
			@Override
			public void run() {
				loadLoop();
			}
		}).start();
	}

	/** 下载线程：逐个补齐空洞，直到整个文件缓存完毕或出错 */
	private void loadLoop() {
		while (true) {
			long from;
			long to;
			int seek;
			synchronized (this) {
				from = gapStart(loadFrom);
				if (totalSize > 0 && from >= totalSize) {
					// Example: with totalSize 1000, cached ranges [0,300) and [600,1000), and
					// loadFrom 700, gapStart gives 1000, so loadFrom becomes 0 and the next pass
					// loads 300 to 600.
					if (loadFrom > 0) {
						// 后面都有了，回头补前面的空洞
						loadFrom = 0;
						continue;
					}
					isRunning = false;
					handler.sendEmptyMessage(VIDEO_CACHE_FINISHED);
					return;
				}
				to = gapEnd(from);
				seek = seekCount;
			}
			try {
				load(from, to, seek);
			} catch (IOException e) {
				LogUtil.e("VideoDownLoader", "load " + remoteUrl + " failed: " + e);
				synchronized (this) {
					isRunning = false;
				}
				return;
			}
		}
	}

	/** 用Range请求从from下载到to（或seek改变为止），写入本地文件的同一位置 */
	private void load(long from, long to, int seek) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
		connection.setConnectTimeout(3000);
		// The range is open-ended and load stops at to, so the final read may overlap a cached
		// range, which addCached merges.
		connection.setRequestProperty("Range", "bytes=" + from + "-");
		InputStream in = connection.getInputStream();
		RandomAccessFile file = null;
		try {
			long length = connection.getContentLength();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
				// 服务器不支持Range，整个文件从头发来
				from = 0;
			}
			synchronized (this) {
				if (totalSize <= 0 && length > 0) {
					// A 206 reply's length is only the remainder: from 5000 with length 95000
					// gives a totalSize of 100000.
					totalSize = from + length;
				}
				if (totalSize > 0 && to > totalSize) {
					to = totalSize;
				}
			}
			File dir = new File(localUrl).getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			file = new RandomAccessFile(localUrl, "rw");
			file.seek(from);
			byte[] buff = new byte[1024 * 10];
			long pos = from;
			long notified = pos;
			int len;
			while (pos < to && seek == seekCount && (len = in.read(buff)) != -1) {
				file.write(buff, 0, len);
				synchronized (this) {
					addCached(pos, pos + len);
				}
				pos += len;
				if (pos - notified >= NOTIFY_STEP || pos >= to) {
					notified = pos;
					handler.obtainMessage(VIDEO_CACHE_UPDATE, Long.valueOf(cachedBytes())).sendToTarget();
				}
			}
			// Getting no data without a seek counts as a failure, so the thread ends instead of
			// retrying the same offset.
			if (pos == from && seek == seekCount) {
				throw new IOException("no data at " + from);
			}
			synchronized (this) {
				if (totalSize <= 0 && seek == seekCount) {
					// 服务器没给长度：读到流尾即文件尾
					totalSize = pos;
				}
				if (seek == seekCount) {
					loadFrom = pos;
				}
			}
		} finally {
			if (file != null) {
				file.close();
			}
			in.close();
			connection.disconnect();
		}
	}

	/** 把[start,end)并入已缓存区间 */
	private void addCached(long start, long end) {
		if (end <= start) {
			return;
		}
		int i = 0;
		while (i < cached.size()) {
			long[] r = cached.get(i);
			// Touching ranges merge too: with [0,100) and [200,300), adding [100,200) leaves the
			// single range [0,300).
			if (r[1] < start) {
				i++;
			} else if (r[0] > end) {
				break;
			} else {
				start = Math.min(start, r[0]);
				end = Math.max(end, r[1]);
				cached.remove(i);
			}
		}
		cached.add(i, new long[] { start, end });
	}

	/** pos处（含区间末尾）是否已缓存 */
	private boolean isCached(long pos) {
		for (long[] r : cached) {
			if (r[0] <= pos && pos <= r[1]) {
				return true;
			}
		}
		return false;
	}

	/** from之后第一个没缓存的字节 */
	private long gapStart(long from) {
		for (long[] r : cached) {
			// One pass is enough because the ranges are sorted and never touch, so after jumping
			// to r[1] no later range can contain that position.
			if (r[0] <= from && from < r[1]) {
				from = r[1];
			}
		}
		return from;
	}

	/** from处空洞的结束：下一个已缓存区间的起点，没有则为文件尾（未知时无限） */
	private long gapEnd(long from) {
		for (long[] r : cached) {
			if (r[0] > from) {
				return r[0];
			}
		}
		return totalSize > 0 ? totalSize : Long.MAX_VALUE;
	}

	private synchronized long cachedBytes() {
		long sum = 0;
		for (long[] r : cached) {
			sum += r[1] - r[0];
		}
		return sum;
	}

	/** 秒换算为字节偏移：有MP4时长按比例，否则按名义码率 */
	private long secondsToBytes(int seconds) {
		// This is retried on each call while no duration is known, because the header may be
		// cached later.
		if (durationMs <= 0 && totalSize > 0) {
			durationMs = readMp4Duration();
		}
		if (durationMs > 0) {
			// Example: 100,000,000 bytes and 200,000 ms put second 30 at byte 15,000,000; without
			// a duration, second 30 would fall at byte 3,750,000.
			return totalSize * seconds * 1000 / durationMs;
		}
		return seconds * NOMINAL_BYTES_PER_SECOND;
	}

	/**
	 * 从本地文件的MP4头读出时长(毫秒)：顶层box中找moov，再在其中找mvhd。
	 * 只读已缓存的部分，读不到返回0。
	 */
	private long readMp4Duration() {
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(localUrl, "r");
			long off = 0;
			long end = file.length();
			// Each box begins with a 4-byte size and a 4-byte type; the walk stops where those 8
			// bytes are not cached yet, for example a moov placed after the media data.
			while (off + 8 <= end && gapStart(off) >= off + 8) {
				file.seek(off);
				long size = file.readInt() & 0xffffffffL;
				int type = file.readInt();
				if (type == MOOV) {
					// 进入moov内部
					end = Math.min(end, off + size);
					off += 8;
					continue;
				}
				// 40 bytes covers the larger version 1 layout: 8 of header, 4 of version and
				// flags, 8 each for the creation and modification times, 4 of timescale and 8 of
				// duration.
				if (type == MVHD && gapStart(off) >= off + 40) {
					int version = file.read();
					file.skipBytes(3 + (version == 1 ? 16 : 8));
					long timescale = file.readInt() & 0xffffffffL;
					long duration = version == 1 ? file.readLong() : file.readInt() & 0xffffffffL;
					return timescale > 0 ? duration * 1000 / timescale : 0;
				}
				// A size below 8 would not move off forward, so the walk gives up here.
				if (size < 8) {
					return 0;
				}
				off += size;
			}
		} catch (IOException e) {
			LogUtil.e("VideoDownLoader", "read mp4 header: " + e);
		} finally {
			if (file != null) {
				try {
					file.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return 0;
	}
}
