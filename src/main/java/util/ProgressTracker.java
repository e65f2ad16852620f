package util;

import java.util.Date;

import javax.swing.JTextField;

/**
 * The elapsed-time display of a monitor window: once started, a thread shows the elapsed time in
 * the time field every second, counting on from the last elapsed time the server reported.
 * Clearing running ends the thread; clearing active stops the display where it is.
 */
public final class ProgressTracker implements Runnable {

	/** The field that shows the time, under the two names the monitor windows set. */
	public JTextField timeField;
	public JTextField target;

	public volatile boolean running = false;
	public volatile boolean active = true;

	/** True while the thread writes the field. */
	public volatile boolean busy = false;

	private long elapsed = 0;
	private long since = System.currentTimeMillis();
	private Thread thread = null;

	/**
	 * Starts the display, or keeps it running.
	 */
	public synchronized void update() {
		running = true;
		if (thread != null && thread.isAlive())
			return;
		thread = new Thread(this, "Elapsed time");
		thread.setDaemon(true);
		thread.start();
	}

	public void start() {
		update();
	}

	/**
	 * Sets the elapsed time the display counts on from.
	 */
	public synchronized void update(Date elapsedTime) {
		elapsed = elapsedTime.getTime();
		since = System.currentTimeMillis();
	}

	public void setTimeValue(Date elapsedTime) {
		update(elapsedTime);
	}

	public void setElapsed(Date elapsedTime) {
		update(elapsedTime);
	}

	@Override
	public void run() {
		while (running) {
			busy = true;
			JTextField field = timeField != null ? timeField : target;
			if (active && field != null) {
				long now;
				synchronized (this) {
					now = elapsed + System.currentTimeMillis() - since;
				}
				field.setText(formatDuration(now));
			}
			busy = false;
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Formats milliseconds as hours, minutes and seconds, such as "1:02:03"; a negative time
	 * shows as 0:00:00.
	 */
	public static String formatDuration(long millis) {
		long seconds = Math.max(0, millis / 1000);
		long minutes = seconds / 60 % 60;
		long secs = seconds % 60;
		return (seconds / 3600) + ":" + (minutes < 10 ? "0" : "") + minutes + ":" + (secs < 10 ? "0" : "") + secs;
	}
}
