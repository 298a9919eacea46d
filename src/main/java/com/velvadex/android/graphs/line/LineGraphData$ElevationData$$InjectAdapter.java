/*
 * Builds LineGraphData.ElevationData instances for Dagger and fills their inherited context and
 * userManager fields through the LineGraphData members binding. attach resolves that binding and
 * must come before get or injectMembers, which both read it. getDependencies lists it so the graph
 * can link it.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.ElevationData.
 */
public final class LineGraphData$ElevationData$$InjectAdapter extends Binding<LineGraphData.ElevationData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$ElevationData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$ElevationData", "members/com.velvadex.android.graphs.line.LineGraphData$ElevationData", false, LineGraphData.ElevationData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.ElevationData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.ElevationData get() {
        LineGraphData.ElevationData result = new LineGraphData.ElevationData();
        // Without this step the new object would have no UserManager, and getDisplayType would
        // fail when it calls isImperial.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.ElevationData object) {
        supertype.injectMembers(object);
    }

}
