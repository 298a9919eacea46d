/*
 * Dagger binding that creates SHealthDeleteExerciseProcess objects and sets their
 * SHealthConnectManager field. attach looks up the manager binding once, and get and injectMembers
 * then read from it, so attach has to run first. getDependencies lists the manager only as a
 * members-injection dependency, because construction takes no arguments.
 */
package com.velvadex.android.sync.shealth.process;

import com.velvadex.android.sync.shealth.SHealthConnectManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding} of {@code SHealthDeleteExerciseProcess}.
 *
 */
public final class SHealthDeleteExerciseProcess$$InjectAdapter extends Binding<SHealthDeleteExerciseProcess> {
    private Binding<SHealthConnectManager> sHealthConnectManager;

    public SHealthDeleteExerciseProcess$$InjectAdapter() {
        // The third argument, false, marks the binding as not a singleton, so get builds a new
        // process on every call.
        super("com.velvadex.android.sync.shealth.process.SHealthDeleteExerciseProcess", "members/com.velvadex.android.sync.shealth.process.SHealthDeleteExerciseProcess", false, SHealthDeleteExerciseProcess.class);
    }

    @Override
    public void attach(Linker linker) {
        sHealthConnectManager = (Binding<SHealthConnectManager>)linker.requestBinding("com.velvadex.android.sync.shealth.SHealthConnectManager", SHealthDeleteExerciseProcess.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(sHealthConnectManager);
    }

    @Override
    public SHealthDeleteExerciseProcess get() {
        SHealthDeleteExerciseProcess result = new SHealthDeleteExerciseProcess();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SHealthDeleteExerciseProcess object) {
        object.sHealthConnectManager = sHealthConnectManager.get();
    }
}
