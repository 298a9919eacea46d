/*
 * Turns a collection of user references into User objects by fetching them from the UserManager in
 * batched multi-get requests. fetchAllList must run off the main thread, and fetchAllMapById
 * indexes its result by id.
 */
package com.velvadex.android.user;

import com.velvadex.android.common.Utils;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.user.User;
import com.ua.zenvenix.user.UserListRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class UserManagerHelper {
	private static final int MULIT_GET_LIMIT=20;
	private UserManager userManager;
	
	@Inject
	public UserManagerHelper(UserManager userManager) {
		this.userManager = userManager;
	}

	public Map<String, User> fetchAllMapById(Collection<EntityRef<User>> userRefs) throws UaException {
		List<User> list =  fetchAllList(userRefs);
		Map<String, User> answer = new HashMap<String, User>(list.size());
		// If two users share an id, the later one in the list replaces the earlier one.
		for (User user : list) {
			answer.put(user.getId(), user);
		}
		return answer;
	}

	public List<User> fetchAllList(Collection<EntityRef<User>> userRefs) throws UaException {
		Utils.assertBackgroundThread();
		User currentUser = userManager.getCurrentUser();
		String currentUserId = currentUser.getId();
		List<User> answer = new ArrayList<User>();
		Iterator<EntityRef<User>> usersToFetchItr = userRefs.iterator();
		while(usersToFetchItr.hasNext()) {
			UserListRef.MultiGetBuilder userMultiget = UserListRef.getMultiGetBuilder();
			int count = 0;
			while(usersToFetchItr.hasNext() && count<MULIT_GET_LIMIT) {
				EntityRef<User> fetchUser = usersToFetchItr.next();
				// The current user is answered from the already-loaded object and does not count
				// toward the batch limit. For example, 25 references with one of them the current
				// user give a first batch that reads 21 references and fetches 20, then a second
				// batch of 4.
				if(currentUserId.equals(fetchUser.getId())) {
					answer.add(currentUser);
				} else {
					userMultiget.addUser(fetchUser);
					count++;
				}
			}
			// A batch holding only the current user sends no request.
			if (count > 0){
				EntityList<User> result = userManager.fetchUserList(userMultiget.build());
				for (User user : result.getAll()) {
					answer.add(user);
				}
			}
		}
		return answer;
	}
}
