/*
 * Builds LineGraphData.StrideLengthData instances for Dagger, delegating field injection to the
 * members binding of LineGraphData. attach must run before get or injectMembers, since both use
 * the binding it stores. getDependencies exposes that binding so the linker can resolve it.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.StrideLengthData.
 */
public final class LineGraphData$StrideLengthData$$InjectAdapter extends Binding<LineGraphData.StrideLengthData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$StrideLengthData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$StrideLengthData", "members/com.velvadex.android.graphs.line.LineGraphData$StrideLengthData", false, LineGraphData.StrideLengthData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.StrideLengthData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.StrideLengthData get() {
        LineGraphData.StrideLengthData result = new LineGraphData.StrideLengthData();
        // Injection supplies userManager, which both getDisplayType and the inch conversion in
        // getYAxisLabel depend on through isImperial.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.StrideLengthData object) {
        supertype.injectMembers(object);
    }

}
