/*
 * Writes text lines and location rows to a per-session text file in the MmfLogger log directory
 * through java.util.logging. name must be called first. Until then, after close, or after name
 * fails, both log methods do nothing. Messages are logged at FINE, so they reach the file only
 * while MmfLogger is at DEBUG.
 */
package com.velvadex.android.sensor.gps;

import android.location.Location;
import android.os.Build;

import com.velvadex.android.common.MmfLogger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.FileHandler;
import java.util.logging.Formatter;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.inject.Inject;

/**
 * Class to handle logging of Locations
 * 
 */
public class LocationLogger {

	private FileHandler fileHandler;
	private Logger log;

	@Inject
	public LocationLogger() {
	}

	public void name(String loggerName) {

		try {

			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-H-m-s-S");
			// The timestamp suffix gives each call its own Logger and file; H, m and s are not
			// zero-padded.
			String fullName = loggerName + "_" + formatter.format(new Date());

			log = Logger.getLogger(fullName);
			// Keeps records away from the parent handlers, so they go only to this file.
			log.setUseParentHandlers(false);
			log.setLevel(getLogLevel());

			fileHandler = new FileHandler(MmfLogger.getInstance().getLogDir() + "/" + fullName + ".txt");
			fileHandler.setFormatter(new MessageOnlyFormatter());
			log.addHandler(fileHandler);

			log("#Android, " + Build.VERSION.RELEASE + ", " + Build.MODEL);
		} catch (Exception e) {
			MmfLogger.error("Unable to create logger " + loggerName, e);
			// Leaving log null turns later log calls into no-ops.
			log = null;
		}
	}

	public void log(String text) {
		if (log != null) {
			log.log(Level.FINE, text);
		}
	}

	public void log(Location location) {
		if (log != null && location != null) {
			// Columns are latitude, longitude, time, accuracy, accuracy, altitude, bearing and
			// speed.
			String mpoint = location.getLatitude() + "," + location.getLongitude()
					+ "," + location.getTime() + "," + location.getAccuracy() + ","
					+ location.getAccuracy() + "," + location.getAltitude() + ","
					+ location.getBearing() + "," + location.getSpeed();
			log.log(Level.FINE, mpoint);
		}
	}

	public void close() {
		if (log != null) {
			// Releases the file; name must be called again before logging resumes.
			fileHandler.close();
			fileHandler = null;
			log = null;
		}
	}

	private Level getLogLevel() {
		Level logLevel;
		MmfLogger.Level severity = MmfLogger.getLevel();
		switch (severity) {
			case ERROR:
				logLevel = Level.SEVERE;
				break;
			case WARNING:
				logLevel = Level.WARNING;
				break;
			case INFO:
				logLevel = Level.INFO;
				break;
			case DEBUG:
				logLevel = Level.FINE;
				break;
			default:
				// Any other level makes name throw here; name catches the exception and logging
				// stays off.
				throw new IllegalArgumentException();
		}
		return logLevel;
	}

	private class MessageOnlyFormatter extends Formatter {
		@Override
		public String format(LogRecord record) {
			return record.getMessage() + "\n";
		}
	}

}
