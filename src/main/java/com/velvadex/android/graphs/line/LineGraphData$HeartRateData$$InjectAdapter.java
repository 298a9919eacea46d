/*
 * Builds LineGraphData.HeartRateData instances for Dagger; HeartRateData declares no injected
 * fields of its own, so injection is handed entirely to the LineGraphData members binding. attach
 * resolves that binding and must run before get or injectMembers.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.HeartRateData.
 */
public final class LineGraphData$HeartRateData$$InjectAdapter extends Binding<LineGraphData.HeartRateData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$HeartRateData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$HeartRateData", "members/com.velvadex.android.graphs.line.LineGraphData$HeartRateData", false, LineGraphData.HeartRateData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.HeartRateData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.HeartRateData get() {
        LineGraphData.HeartRateData result = new LineGraphData.HeartRateData();
        // Injection fills context, which getYAxisLabel needs when it builds labels with units
        // through getString.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.HeartRateData object) {
        supertype.injectMembers(object);
    }

}
