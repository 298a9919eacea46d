/*
 * A process-wide singleton that stores jump tests and baselines in a data series store, at an
 * address tagged with the user id. The store, communication provider and user id are set through
 * synchronized setters; each read or write takes the store under the lock and calls it outside the
 * lock. getBaselineContext reads all tests and baselines up to a time and builds a context from
 * the newest baseline. When enough jumps have gathered, it writes a new baseline and rebuilds the
 * context around it. With no store set, reads return empty lists and writes throw.
 */
package com.ua.qualevel.control.jumptest.communication;

import com.ua.dalnelia.DeviceLog;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineContext;
import com.ua.qualevel.control.jumptest.baseline.AtlasBaselineUtil;
import com.ua.qualevel.core.util.AtlasConstants;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.uacf.dataseries.sdk.UacfDataseriesException;
import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.datapoint.base.DataPoint;
import io.uacf.dataseries.sdk.datapoint.base.generated.DataType;
import io.uacf.dataseries.sdk.datapoint.generated.JumpBaseline;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;
import io.uacf.dataseries.sdk.model.dataseries.Address;
import io.uacf.dataseries.sdk.model.dataseries.Interval;
import io.uacf.dataseries.sdk.model.dataseries.Tag;
import io.uacf.userday.sdk.Time;

/**
 * Keeps the user's jump tests and baselines in the data series store, under the user's id.
 * When enough jump tests were made since the current baseline, the next baseline is made and
 * written when the baseline context is asked for.
 */
public class AtlasJumpTestManager {

    private static final AtlasJumpTestManager INSTANCE = new AtlasJumpTestManager();

    private UacfDataseriesStore store;
    private AsyncCommunicationProvider communicationProvider;
    private String userId;

    private AtlasJumpTestManager() {
    }

    public static AtlasJumpTestManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setStore(UacfDataseriesStore store) {
        this.store = store;
    }

    public synchronized void setCommunicationProvider(AsyncCommunicationProvider communicationProvider) {
        this.communicationProvider = communicationProvider;
    }

    public synchronized AsyncCommunicationProvider getCommunicationProvider() {
        return communicationProvider;
    }

    public synchronized void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * @return the user's jump tests that started in the interval, oldest first
     */
    public List<JumpTest> readJumpTests(Date from, Date to) throws UacfDataseriesException {
        // Points of any other type in the result are skipped; the order is the store's.
        List<JumpTest> jumpTests = new ArrayList<>();
        for (DataPoint point : read(DataType.JUMP_TEST, from, to)) {
            if (point instanceof JumpTest) {
                jumpTests.add((JumpTest) point);
            }
        }
        return jumpTests;
    }

    /**
     * Saves a jump test.
     */
    public void writeJumpTest(JumpTest jumpTest) throws UacfDataseriesException {
        write(DataType.JUMP_TEST, jumpTest);
    }

    /**
     * @return the baseline in force when the jump test was made, or null
     */
    public JumpBaseline getBaselineForJumpTest(JumpTest jumpTest) throws UacfDataseriesException {
        if (jumpTest == null) {
            return null;
        }
        JumpBaseline result = null;
        // A baseline ending at time T matches a jump that starts from T up to, but not including,
        // T plus BASELINE_DURATION_DAYS days; when several match, the last one in the store's
        // order wins.
        for (DataPoint point : read(DataType.JUMP_BASELINE, new Date(0), jumpTest.getStart().asDate())) {
            if (point instanceof JumpBaseline && point.getEnd().asDate().getTime() <= jumpTest.getStart().asDate().getTime()
                    && jumpTest.getStart().asDate().getTime() < point.getEnd().asDate().getTime()
                    + TimeUnit.DAYS.toMillis(AtlasBaselineUtil.BASELINE_DURATION_DAYS)) {
                result = (JumpBaseline) point;
            }
        }
        return result;
    }

    /**
     * Works out the baseline state, making the next baseline first when enough jump tests were made
     * since the current one.
     *
     * @param asOf time to judge by; null is now
     */
    public AtlasBaselineContext getBaselineContext(Date asOf) throws UacfDataseriesException {
        Date now = asOf != null ? asOf : new Date();
        List<JumpTest> jumpTests = readJumpTests(new Date(0), now);
        List<JumpBaseline> baselines = readBaselines(now);
        // The last baseline in the store's order is treated as the current one; with none, current
        // is null.
        JumpBaseline current = baselines.isEmpty() ? null : baselines.get(baselines.size() - 1);

        // The third argument is true while the store holds at most one baseline.
        AtlasBaselineContext context = AtlasBaselineUtil.createBaselineContext(jumpTests, current, baselines.size() <= 1, now);
        if (context.getJumpsTowardsNextBaseline().size() >= AtlasBaselineUtil.JUMPS_FOR_BASELINE) {
            JumpBaseline next = AtlasBaselineUtil.createBaseline(context.getJumpsTowardsNextBaseline());
            // createBaseline may return null; then nothing is written and the first context is
            // returned.
            if (next != null) {
                write(DataType.JUMP_BASELINE, next);
                // Rebuilt with the new baseline as current and the same jump tests; the flag is
                // now true only when the new baseline is the first one.
                context = AtlasBaselineUtil.createBaselineContext(jumpTests, next, baselines.isEmpty(), now);
            }
        }
        return context;
    }

    private List<JumpBaseline> readBaselines(Date to) throws UacfDataseriesException {
        List<JumpBaseline> baselines = new ArrayList<>();
        for (DataPoint point : read(DataType.JUMP_BASELINE, new Date(0), to)) {
            if (point instanceof JumpBaseline) {
                baselines.add((JumpBaseline) point);
            }
        }
        return baselines;
    }

    private List<DataPoint> read(DataType dataType, Date from, Date to) throws UacfDataseriesException {
        UacfDataseriesStore currentStore;
        // Takes the store under the lock and uses it outside, so a slow store call does not block
        // the setters.
        synchronized (this) {
            currentStore = store;
        }
        if (currentStore == null) {
            DeviceLog.error("Jump test store not set");
            return new ArrayList<>();
        }
        List<DataPoint> points = currentStore.read(getAddress(dataType), new Interval(Time.fromDate(from), Time.fromDate(to)));
        // A null result from the store is treated as no points.
        return points != null ? points : new ArrayList<DataPoint>();
    }

    private void write(DataType dataType, DataPoint point) throws UacfDataseriesException {
        UacfDataseriesStore currentStore;
        synchronized (this) {
            currentStore = store;
        }
        if (currentStore == null) {
            // Unlike reads, a write without a store throws, so callers learn the point was not
            // saved.
            throw new UacfDataseriesException("Jump test store not set");
        }
        // The point is written over its own start-to-end interval.
        currentStore.write(getAddress(dataType), new Interval(point.getStart(), point.getEnd()), Arrays.asList(point));
    }

    private synchronized Address getAddress(DataType dataType) {
        List<Tag> tags = new ArrayList<>();
        // A null user id becomes an empty tag value; synchronized so the id is read under the same
        // lock as setUserId.
        tags.add(new Tag(AtlasConstants.DATA_SERIES_ADDRESS_USER_ID_KEY, userId != null ? userId : ""));
        return new Address(tags, dataType);
    }
}
