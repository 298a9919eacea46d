/*
 * Creates the activity's injection graph by extending the application's graph with this activity's
 * modules, then injects the activity; fragments extend that graph in turn through getObjectGraph.
 */
package com.velvadex.android.config;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import dagger.ObjectGraph;

/**
 * Activity base that owns the activity object graph: the application graph plus the activity
 * modules of the installed ModuleConfig. Fragments attached to it extend this graph, so it must
 * exist before any fragment is restored in super.onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity implements Injector {

    private ObjectGraph activityGraph;

    /**
     * Builds the activity graph and injects this activity. Subclasses that need their fields
     * before super.onCreate call it first themselves; a second call does nothing.
     */
    protected void initObjectGraph() {
        if (activityGraph == null) {
            // The application must implement Injector; with any other Application this cast
            // throws.
            Injector application = (Injector) getApplication();
            activityGraph = application.getObjectGraph().plus(application.getModuleConfig().getActivityModules(this));
            activityGraph.inject(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate because restoring fragments runs their onAttach, which asks
        // this activity for its graph.
        initObjectGraph();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ModuleConfig getModuleConfig() {
        return ((Injector) getApplication()).getModuleConfig();
    }

    @Override
    public ObjectGraph getObjectGraph() {
        // Null until initObjectGraph has run.
        return activityGraph;
    }
}
