package com.seldatix.ir.util.log;

import com.seldatix.ir.util.common.CalendarUtil;
import com.seldatix.ir.util.common.IrProperties;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.ConsoleHandler;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Handler;
import java.util.logging.Level;

public class Logger {

	/**
	 * 86,400,000 ms, which fits in an int.
	 */
	private final static int DAY_IN_MILLIS = 1000 * 3600 * 24;

	public java.util.logging.Logger logger;

	private final String root;

	private final int max;

	public int yyyymmdd;
	
	private final LogCollections collections;

	private final boolean console;

	private final boolean bracket;

	private Date start;

	private long period;

	private String component;

	private String business;

	Timer timer = null;

	LogTimerTask timerTask = null;
	
	public String getName() {
		// The same component names the file prefix and the java.util.logging logger.
		return collections.filter.component;
	}

	class LogTimerTask extends TimerTask {
		public void run() {
			try {
				// Runs on the Timer thread. A failed rolling re-adds the handler before throwing,
				// so severe still has a file to write to.
				rolling();
			} catch (IOException e) {
				severe(e.getMessage(), e);
			}
		}
	}

	/**
	 * 
	 * @param collections
	 * @param root
	 *            : log 가 저장될 directory
	 * @param console
	 *            : 콘솔에 출력
	 * @param bracket
	 *            : 상세 trace 출력
	 * @param max
	 *            : 최대 log 파일 개수
	 * @throws IOException
	 */
	public Logger(LogCollections collections, String root, boolean console, boolean bracket, int max) throws IOException {
		this(collections, root, console, bracket, max, null, 0L);
	}

	/**
	 * 
	 * @param collections
	 * @param root
	 *            : log 가 저장될 directory
	 * @param console
	 *            : 콘솔에 출력
	 * @param bracket
	 *            : 상세 trace 출력
	 * @param max
	 *            : 최대 log 파일 개수
	 * @param start
	 *            : rolling 스케쥴 시작 시간(default : 자정)
	 * @param period
	 *            : rolling 스케쥴 주기(millis, default주기: 하루)
	 * @throws IOException
	 */
	public Logger(LogCollections collections, String root, boolean console, boolean bracket, int max, Date start, long period) throws IOException {
		this.collections = collections;
		this.root = root;
		// Set only here and compared by splitable.
		this.yyyymmdd = CalendarUtil.parseInt(Calendar.getInstance(), CalendarUtil.YYYYMMDD_FORMAT);
		this.console = console;
		this.bracket = bracket;
		this.component = "";
		this.business = "";
		this.max = max;
		this.start = start;
		this.period = period;
		this.logger = java.util.logging.Logger.getLogger(collections.filter.component);

		File rootdir = new File(root);
		if (!rootdir.isDirectory())
			rootdir.mkdirs();

		// A base file last modified on an earlier day is rolled to ".1" before the handler opens,
		// so each day starts a fresh file.
		if (!appendable(new File(nomeFile(-1))))
			rolling();

		addHandler();
		logger.setLevel(Level.ALL);
	}

	/**
	 * rolling 스케줄을 취소
	 */
	public void cancelRolling() {
		if (timerTask != null)
			timerTask.cancel();
		if (timer != null)
			timer.cancel();
	}

	/**
	 * 일정 시간마다 로그 파일을 rolling 하기 위한 스케줄 설정
	 * 
	 * @param start
	 *            : null 이면 다음날 자정
	 * @param period
	 *            : 스케줄 주기(millis)
	 */
	public void schedule(Date start, long period) {
		// Cancelling first keeps only one rolling task alive.
		if (timer != null)
			timer.cancel();
		timer = new Timer();
		if (start == null) {
			this.start = midnight();
		} else {
			this.start = start;
		}

		// 0 means one day. A negative period keeps the previous value.
		if (period == 0L) {
			this.period = DAY_IN_MILLIS;
		} else if (period > 0L) {
			this.period = period;
		}

		timerTask = new LogTimerTask();
		// A start time in the past makes the fixed-rate Timer run the missed rolls back to back.
		timer.scheduleAtFixedRate(timerTask, this.start, this.period);
	}

	/**
	 * 설정된 스케줄에 따라 rolling timer를 기동
	 */
	public void schedule() {
		schedule(this.start, this.period);
	}

	/**
	 * Tomorrow at 00:00:00. Milliseconds are kept from the current time.
	 */
	public Date midnight() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		return cal.getTime();
	}

	/**
	 * 로그 기록 시에 사용 할 클래스명과 메소드명 입력
	 * 
	 * @param component
	 *            : 로그 기록시에 사용될 클래스 명
	 * @param business
	 *            : 로그 기록시에 사용될 메소드 명
	 */
	public void entering(String component, String business) {
		// Kept until the next call and shared by every thread logging through this instance.
		this.component = component;
		this.business = business;

	}

	// format start method
	private void addHandler() throws IOException {
		// Append mode, so a restart on the same day continues the file.
		FileHandler fh = new FileHandler(nomeFile(-1), true);
		// Stops records from also reaching the root logger's console handler.
		logger.setUseParentHandlers(false);
		Formatter fmt = new LogFormatter(bracket);
		fh.setFormatter(fmt);
		fh.setEncoding(IrProperties.ENCODING);

		logger.addHandler(fh);

		if (this.console) {
			ConsoleHandler ch = new ConsoleHandler();
			ch.setFormatter(fmt);
			logger.addHandler(ch);
		}
		
	}

	private void removeHandler() {
		Handler[] handlers = logger.getHandlers();
		for (int i = 0; i < handlers.length; i++) {
			// Closing releases the file so rolling can rename it.
			handlers[i].close();
			logger.removeHandler(handlers[i]);
		}
	}

	/**
	 * A missing file is appendable. An existing one is only if last modified on the current
	 * calendar day.
	 */
	private boolean appendable(File base) {
		if (base.exists()) {
			Calendar last = Calendar.getInstance();
			Calendar current = Calendar.getInstance();

			Date lastmodified = new Date(base.lastModified());
			last.setTime(lastmodified);

			int last_yymmdd = CalendarUtil.parseInt(last, CalendarUtil.YYYYMMDD_FORMAT);
			int current_yymmdd = CalendarUtil.parseInt(current, CalendarUtil.YYYYMMDD_FORMAT);

			/* 최종 수정 일시와 금일이 동일하면 true, 아니면 false */
			if (last_yymmdd == current_yymmdd) {
				return true;
			} else
				return false;

		} else {
			return true;
		}
	}

	public boolean appendable() {
		return appendable(new File(nomeFile(-1)));
	}

	private boolean splitable() {
		if (this.yyyymmdd < CalendarUtil.parseInt(Calendar.getInstance(), CalendarUtil.YYYYMMDD_FORMAT))
			return true;
		else
			return false;
	}

	public void splite() throws IOException {
		if (splitable()) {
			rolling();
		}
	}

	public void rolling() throws IOException {
		// Handlers must be closed before renaming and reopened after.
		removeHandler();
		File dir = new File(root);

		/*
		 * 디렉토리에서 COMPONENT에 해당하는 로그 파일들을 취득
		 * comparator 에 의해서 순차적으로 정렬
		 * sequence 에 따라 순차적으로 이름 변경
		 */
		File[] logfiles = this.collections.sort(dir);
		for (int i = 0; i < logfiles.length; i++) {
			File logFile = logfiles[i];
			File toFile = null;
			
			int sequence = this.collections.comparator.sequence.parse(logFile);
			
			// sequence 가 -1 이면 .log 이므로 .1 로 변경
			int nextSeq = -1;
			if(sequence > -1) {
				nextSeq = sequence + 1;
				// With max 7: ".7" is deleted, ".6" becomes ".7", and so on, then ".log" becomes
				// ".1". nextSeq < 0 catches int overflow.
				if (this.max < nextSeq || nextSeq < 0) {
					boolean deleted = logFile.delete();
					if (!deleted) {
						// Handlers are restored so logging continues. Files not yet visited keep
						// their names.
						addHandler();
						throw new IOException(new StringBuffer("Cannot delete file : ").append(logFile.getAbsolutePath()).toString());
					}
				}
				toFile = new File(nomeFile(nextSeq));
			} else {
				toFile = new File(nomeFile(1));
			}
			
			// A file deleted above no longer exists and is skipped.
			if (logFile.exists()) {
				logFile.renameTo(toFile);
			}
		}
		addHandler();
	}

	/**
	 * base date 설정
	 * 
	 * @param time
	 */
	public void setLastModified(long time) {
		// Changing this date decides whether the next construction appends or rolls.
		File file = new File(nomeFile(-1));
		file.setLastModified(time);
	}

	/**
	 * -1 gives "<root>/<component>.log"; n gives "<root>/<component>.<n>".
	 */
	private String nomeFile(int seq) {
		if (seq == -1)
			return new StringBuffer(String.valueOf(root)).append("/").append(collections.filter.component).append(".log").toString();
		else
			return new StringBuffer(String.valueOf(root)).append("/").append(collections.filter.component).append(".").append(seq).toString();
	}

	public void log(String msg, Level level) {
		logger.logp(level, this.component, this.business, msg);
	}

	public void log(String msg, Level level, Throwable e) {

		logger.logp(level, this.component, this.business, msg, e);
	}

	public void warn(String msg) {
		log(msg, Level.WARNING);
	}

	public void severe(String msg) {
		log(msg, Level.SEVERE);
	}

	public void info(String msg) {
		log(msg, Level.INFO);
	}

	public void severe(String msg, Throwable e) {
		log(msg, Level.SEVERE, e);
	}

	public void close() {
		removeHandler();
	}
	
	public void stop() {
		// With no handlers and parent handlers disabled, later records are written nowhere.
		cancelRolling();
		close();
	}

}
