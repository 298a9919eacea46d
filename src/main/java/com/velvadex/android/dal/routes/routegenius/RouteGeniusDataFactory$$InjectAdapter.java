/*
 * Dagger binding that builds RouteGeniusDataFactory and fills its routeGeniusRetrieverProvider
 * field. attach must run first, because it looks up the Provider<RouteGeniusRetriever> binding
 * that getDependencies reports and injectMembers reads. get constructs the factory with the
 * no-argument constructor and then injects it.
 */
package com.velvadex.android.dal.routes.routegenius;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RouteGeniusDataFactory$$InjectAdapter extends Binding<RouteGeniusDataFactory> {
    private Binding<Provider<RouteGeniusRetriever>> routeGeniusRetrieverProvider; 

    public RouteGeniusDataFactory$$InjectAdapter() {
        super("com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory", "members/com.velvadex.android.dal.routes.routegenius.RouteGeniusDataFactory", 
            false, RouteGeniusDataFactory.class);
    }

    @Override
    public void attach(Linker linker) {
        routeGeniusRetrieverProvider = (Binding<Provider<RouteGeniusRetriever>>)linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.routes.routegenius.RouteGeniusRetriever>", 
                RouteGeniusDataFactory.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Inject members.
        injectMembersBindings.add(routeGeniusRetrieverProvider);
    }

    @Override
    public RouteGeniusDataFactory get() {
        RouteGeniusDataFactory result = new RouteGeniusDataFactory();
        injectMembers(result);
        return result;
    }

    // Injects the members of the given object.
    @Override
    public void injectMembers(RouteGeniusDataFactory object) {
        // The factory receives a provider rather than a retriever, so it calls get on it each time
        // it starts a request.
        object.routeGeniusRetrieverProvider = routeGeniusRetrieverProvider.get();
    }
}
