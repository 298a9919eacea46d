/*
 * Keeps a set of named timers, each of which fans out to one child timer per injected factory.
 * Every public method is synchronized, so the shared timer set is only touched under the monitor's
 * lock. Creating, stopping by name and stopping by instance all run a sweep that destroys and
 * drops timers no longer alive. Because of that sweep, a timer that reports dead once stopped
 * leaves the set after a stop.
 */
package com.fennora.core.performance;

import com.fennora.core.util.CollectionUtils;
import com.fennora.core.util.Enumerable;
import com.fennora.core.util.ReturningFunction1;
import com.fennora.core.util.Strings;

import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PerformanceMonitorImpl implements PerformanceMonitor {
	private final Set<Timer> timers = new HashSet<Timer>();
	/**
	 * Copied into a set, so a factory listed twice still yields only one child per timer.
	 */
	private final Set<TimerFactory> factories;
	
	public PerformanceMonitorImpl(List<TimerFactory> factories) {
		this.factories = new HashSet<TimerFactory>(factories);
	}
	
	@Override
	public synchronized Timer createTimer(final String name) {
		return createTimer(name, PerformanceMonitor.CreationBehavior.OverwriteExisting, PerformanceMonitor.CreationBehavior.AutomaticStart);
	}
	
	@Override
	public synchronized Timer createTimer(final String name, CreationBehavior behavior, CreationBehavior... otherBehaviors) {
		// Merges the first and extra behaviours. Passing OverwriteExisting and AutomaticStart
		// together gives both.
		final EnumSet<CreationBehavior> set = EnumSet.of(behavior, otherBehaviors);
		
		// The dead-timer sweep runs before the name lookup, so stale entries are not matched or
		// overwritten.
		cleanUpStaleTimers();

		// Without this flag, several live timers can share a name, and a later stop by that name
		// stops all of them.
		if (set.contains(CreationBehavior.OverwriteExisting)) {
			final List<Timer> matchingTimers = getTimersByName(name);
			for (Timer timer : matchingTimers) {
				timer.destroy(); 
				timers.remove(timer);
			}
		}

		// create a new timer backed by every injected factory
		final Timer timer = new MultiTimer(name, factories);
		timers.add(timer);
		
		if (set.contains(PerformanceMonitor.CreationBehavior.AutomaticStart)) {
			timer.start();
		}

		return timer;
	}
	
	@Override
	public synchronized boolean stopTimer(String name) {
		final List<Timer> matchingTimers = getTimersByName(name);
		for (Timer timer : matchingTimers) {
			stopTimerInternal(timer, false);
		}
		// manually cleanup the collection so we don't have to do it for each stopTimerInternal call
		cleanUpStaleTimers();
		// Reports whether any timer carried the name, not whether stopping it succeeded.
		return CollectionUtils.notEmpty(matchingTimers);
	}
	
	@Override
	public synchronized boolean stopTimer(Timer timer) {
		stopTimerInternal(timer, true);
		// Always true, even if the timer was never in the set.
		return true;
	}
	
	private void stopTimerInternal(Timer timer, boolean cleanUpStale) {
		timer.stop();
		if (cleanUpStale) {
			cleanUpStaleTimers();
		}
	}
	
	private List<Timer> getTimersByName(final String timerName) {
		return (List) Enumerable.where(timers, new ReturningFunction1<Boolean, Timer>() {
			@Override
			public Boolean execute(Timer timer) {
				return Strings.equals(timer.getName(), timerName);
			}
		});
	}
	
	/**
	 * A timer counts as stale when isAlive is false. Stale timers are destroyed before removal so
	 * their children also reset.
	 */
	private void cleanUpStaleTimers() {
		final Collection<Timer> destroyed = Enumerable.where(timers, new ReturningFunction1<Boolean, Timer>() {
			@Override
			public Boolean execute(Timer entry) {
				return !entry.isAlive();
			}
		});
		
		for (Timer value : destroyed) {
			value.destroy();
			timers.remove(value);
		}
	}
	
	private static final class MultiTimer extends TimerBase {
		private final Set<Timer> timers = new HashSet<Timer>();
		
		public MultiTimer(String name, Set<TimerFactory> factories) {
			super(name);
			for (TimerFactory f : factories) {
				timers.add(f.newInstance(name));
			}
		}
		
		@Override
		public void start() {
			for (Timer t : timers) {
				t.start();
			}
		}
		
		@Override
		public void stop() {
			for (Timer t : timers) {
				t.stop();
			}
		}
		
		@Override
		public void destroy() {
			for (Timer t : timers) {
				t.destroy();
			}
		}
		
		@Override
		public boolean isAlive() {
			for (Timer t : timers) {
				if (!t.isAlive()) {
					return false;
				}
			}
			return true;
		}
	}

	public static abstract class TimerBase implements Timer {
		private final String name;
		protected TimerBase(String name) {
			this.name = name;
		}
		@Override public String getName() {
			return name;
		}
		
		/**
		 * Yields, for example, "db-12345" for name "db" and hash code 12345.
		 */
		protected String getNameAndHashCode() {
			return String.format("%s-%s", getName(), hashCode());
		}
	}
}
