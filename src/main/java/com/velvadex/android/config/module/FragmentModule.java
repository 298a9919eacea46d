package com.velvadex.android.config.module;

/**
 * Dagger 1 module of one fragment's graph, added to its activity's graph. It binds nothing of its
 * own: it names the fragments (and the objects a fragment injects) that may be injected there.
 * That list is kept in its adapter by name, so this module compiles without the screens.
 */
@dagger.Module(
		addsTo = ActivityModule.class,
		complete = false,
		library = true
)
public class FragmentModule {
}
