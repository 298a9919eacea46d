/*
 * Builds LineGraphData.SpeedData instances for Dagger and fills their inherited fields through the
 * LineGraphData members binding. attach resolves that binding first, and get and injectMembers
 * then depend on it; getDependencies lists it for linking.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.SpeedData.
 */
public final class LineGraphData$SpeedData$$InjectAdapter extends Binding<LineGraphData.SpeedData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$SpeedData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$SpeedData", "members/com.velvadex.android.graphs.line.LineGraphData$SpeedData", false, LineGraphData.SpeedData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.SpeedData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.SpeedData get() {
        LineGraphData.SpeedData result = new LineGraphData.SpeedData();
        // usePace keeps its default of false here, so callers must set pace mode after get
        // returns.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.SpeedData object) {
        supertype.injectMembers(object);
    }

}
