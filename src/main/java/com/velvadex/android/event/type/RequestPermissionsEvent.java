/*
 * Event that carries the result of a permissions request: the request code, the permission names
 * and the grant results. All three are final, and the lists are kept as the references passed in.
 */
package com.velvadex.android.event.type;

import java.util.List;

public class RequestPermissionsEvent extends AbstractEvent {

		/**
		 * Package-private, so classes in this package can read these fields without the getters.
		 */
		final int requestCode;
		final List<String> permissions;
		final List<Integer> grantResults;


		public RequestPermissionsEvent(int requestCode, List<String> permissions, List<Integer> grantResults) {
			this.requestCode = requestCode;
			this.permissions = permissions;
			this.grantResults = grantResults;
		}
	
		@Override
		public String getEventName() {
			return "RequestPermissionsEvent";
		}

	public int getRequestCode() {
		return requestCode;
	}

	public List<String> getPermissions() {
		return permissions;
	}

	public List<Integer> getGrantResults() {
		return grantResults;
	}
}
