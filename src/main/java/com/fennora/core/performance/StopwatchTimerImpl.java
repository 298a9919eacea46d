/*
 * Stopwatch timer: start records the current milliseconds, and stop or destroy zeroes it. It is
 * therefore alive only between a start and the next stop.
 */
package com.fennora.core.performance;

public class StopwatchTimerImpl extends PerformanceMonitorImpl.TimerBase {
	/**
	 * Factory to hand to the monitor so each timer gets a stopwatch child.
	 */
	public static final PerformanceMonitor.TimerFactory CREATOR = new PerformanceMonitor.TimerFactory() {
		@Override
		public PerformanceMonitor.Timer newInstance(String name) {
			return new StopwatchTimerImpl(name);
		}
	};
	
	private long startTime;
	
	public StopwatchTimerImpl(String name) {
		super(name);
	}
	
	@Override 
	public void start() {
		startTime = System.currentTimeMillis();
	}
	
	@Override 
	public void stop() {
		destroy();
	}
	
	@Override 
	public void destroy() {
		startTime = 0L;
	}
	
	@Override 
	public boolean isAlive() {
		return startTime > 0L;
	}
}
