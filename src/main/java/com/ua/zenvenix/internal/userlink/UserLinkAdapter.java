/*
 * Converts a user link to and from JSON with Gson's streaming API. write sends only the client
 * credentials and, when present, the advertised name. read builds a UserLinkImpl from the user
 * fields a response returns. It walks the object name by name, and for each known name it asks
 * isExpectedResult whether the value has the wanted type. Values of any other type are skipped so
 * the reader stays aligned on the next name.
 */
package com.ua.zenvenix.internal.userlink;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.ua.zenvenix.user.Gender;

import java.io.IOException;

/**
 * UserLinkAdapter is used to write the relevant values of a {@link UserLink} and to extract
 * them from a response to build the entity accordingly.
 */
public class UserLinkAdapter extends TypeAdapter<UserLink> {
 
    @Override
    public void write(JsonWriter out, UserLink userLink) throws IOException {
        // Only these three keys are ever written, so user fields filled in by read are never sent
        // back.
        out.beginObject();
    	out.name("client_id");out.value(userLink.getClientId());
    	out.name("client_access_token");out.value(userLink.getClientAccessToken());

        String adName = userLink.getAdvertisingName();
    	// An empty advertised name is treated like null, so both leave the key out.
    	if(adName != null && !adName.isEmpty()) {
	    	out.name("advertised_name");out.value(adName);
        }
    	out.endObject();
    }
 
    @Override
    public UserLink read(JsonReader in) throws IOException {		
    	// A field whose key is absent, or whose value has the wrong type, stays null; height and
    	// weight are also set to null explicitly on a type mismatch.
    	UserLinkImpl reading = new UserLinkImpl();
    	
		in.beginObject();
		while (in.hasNext()) {
			// For keys not listed below, the value is not consumed: on the next pass peek sees
			// that value rather than a NAME, and the else branch skips it.
			JsonToken peek = in.peek();
			if(peek == JsonToken.NAME){
				String nextName = in.nextName();
				if(nextName.equals("user_id")){
	    			if(isExpectedResult(in, JsonToken.STRING))reading.setUserId(in.nextString());
	    		}else if(nextName.equals("user_name")){
	    			if(isExpectedResult(in, JsonToken.STRING))reading.setUserName(in.nextString());
	    		}else if(nextName.equals("user_height")){
	    			if(isExpectedResult(in, JsonToken.NUMBER))reading.setUserHeight(in.nextDouble());
	    			else reading.setUserHeight(null);
	    		}else if(nextName.equals("user_access_token")){
	    			if(isExpectedResult(in, JsonToken.STRING))reading.setUserAccessToken(in.nextString());
	    		}else if(nextName.equals("user_refresh_token")){
	    			if(isExpectedResult(in, JsonToken.STRING))reading.setUserRefreshToken(in.nextString());
	    		}else if(nextName.equals("data_path_id")){
	    			if(isExpectedResult(in, JsonToken.STRING))reading.setDataPathId(in.nextString());
				}else if(nextName.equals("user_weight")){
					if(isExpectedResult(in, JsonToken.NUMBER))reading.setUserWeight(in.nextDouble());
					else reading.setUserWeight(null);
				}else if(nextName.equals("user_birthdate")){
					if(isExpectedResult(in, JsonToken.STRING))reading.setUserBirthDate(in.nextString());
                }else if(nextName.equals("user_gender")){
                    // Only the codes M and F map to a Gender, so any other string, such as "U",
                    // leaves gender null.
                    if(isExpectedResult(in, JsonToken.STRING)){
                        String returnedStr = in.nextString();

                        if(returnedStr != null) {
                            if(returnedStr.equals("M")) {
                                reading.setUserGender(Gender.MALE);
                            } else if(returnedStr.equals("F")) {
                                reading.setUserGender(Gender.FEMALE);
                            }
                        }
                    }
                }else if(nextName.equals("user_first_name")){
                    if(isExpectedResult(in, JsonToken.STRING)){
                        String returnedStr = in.nextString();

                        reading.setUserFirstName(returnedStr);
                    }
                }else if(nextName.equals("user_last_name")){
                    if(isExpectedResult(in, JsonToken.STRING)){
                        String returnedStr = in.nextString();
                        reading.setUserLastName(returnedStr);
                    }
	    		}else if(nextName.equals("user_token_expires_in")){
	    			// A number that does not fit a long makes nextLong throw
	    			// NumberFormatException, which is stored as a null expiration instead of
	    			// failing the whole read.
	    			if(isExpectedResult(in, JsonToken.NUMBER)) {
                        try {
                            Long exp = in.nextLong();
                            reading.setUserAccessTokenExpiration(exp);
                        } catch(NumberFormatException e) {
                            reading.setUserAccessTokenExpiration(null);
                        }
                    }
				}
			}else{
				//this isn't a name object
				in.skipValue();
			}
		}
		
		in.endObject();
		return reading;
    }
    
    /**
     * Reports whether the next token has the wanted type. A mismatched value, including JSON null,
     * is consumed here, so the caller must not read it again. NAME and END_OBJECT are left in
     * place because no value remains to drop.
     */
    private boolean isExpectedResult(JsonReader in, JsonToken expected) throws IOException{
    	JsonToken peek = in.peek();
		boolean rc= false;
		if(peek == expected){
			rc = true;
		}else if(peek == JsonToken.NAME || peek == JsonToken.END_OBJECT) {//no value left to consume here
			rc = false;
		}else{
			rc = false;
			//value of an unexpected type, skip it
			in.skipValue();
		}
    	
    	return rc;
    }
}
