/*
 * Dagger binding for AwardImageResolver; it is registered as non-singleton and each call to get
 * builds a new resolver.
 */
package com.velvadex.android.activity.components;

import dagger.internal.Binding;

public final class AwardImageResolver$$InjectAdapter extends Binding<AwardImageResolver> {

	public AwardImageResolver$$InjectAdapter() {
    	super("com.velvadex.android.activity.components.AwardImageResolver", "members/com.velvadex.android.activity.components.AwardImageResolver", false, AwardImageResolver.class);
  	}
	
	@Override
	public AwardImageResolver get() {
		AwardImageResolver result = new AwardImageResolver();
		return result;
	}

}
