/*
 * Builds LineGraphData.CadenceData instances for Dagger and fills their inherited fields by
 * delegating to the members binding of LineGraphData. attach must run before get or injectMembers,
 * since both use the supertype binding that attach resolves; getDependencies exposes that binding
 * to the graph.
 */
package com.velvadex.android.graphs.line;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger factory for LineGraphData.CadenceData.
 */
public final class LineGraphData$CadenceData$$InjectAdapter extends Binding<LineGraphData.CadenceData> {

    private Binding<LineGraphData> supertype;

    public LineGraphData$CadenceData$$InjectAdapter() {
        super("com.velvadex.android.graphs.line.LineGraphData$CadenceData", "members/com.velvadex.android.graphs.line.LineGraphData$CadenceData", false, LineGraphData.CadenceData.class);
    }

    @Override
    public void attach(Linker linker) {
        supertype = (Binding<LineGraphData>) linker.requestBinding("members/com.velvadex.android.graphs.line.LineGraphData", LineGraphData.CadenceData.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(supertype);
    }

    @Override
    public LineGraphData.CadenceData get() {
        LineGraphData.CadenceData result = new LineGraphData.CadenceData();
        // The constructor alone leaves context and userManager null, so injecting here is what
        // lets isImperial and getString work on the returned object.
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LineGraphData.CadenceData object) {
        supertype.injectMembers(object);
    }

}
