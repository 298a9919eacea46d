/*
 * Builds LineGraphData.PowerData instances for Dagger and sets their inherited fields by
 * forwarding to the LineGraphData members binding. attach must resolve that binding before get or
 * injectMembers runs, and getDependencies reports it as a members-injection dependency.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.PowerData.
 */
public final class LineGraphData$PowerData$$InjectAdapter extends Binding<LineGraphData.PowerData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$PowerData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$PowerData", "members/com.velvadex.android.graphs.line.LineGraphData$PowerData", false, LineGraphData.PowerData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.PowerData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.PowerData get() {
        LineGraphData.PowerData result = new LineGraphData.PowerData();
        // The object is injected before it is returned, so callers never receive a PowerData whose
        // context is still null.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.PowerData object) {
        supertype.injectMembers(object);
    }

}
