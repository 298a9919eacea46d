/*
 * Holds a link's client credentials and user profile fields, and carries them across processes as
 * a Parcelable. Values arrive through the setters, as UserLinkAdapter fills them from JSON, or
 * through the two-argument constructor. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order, because a Parcel is read by position. Nullable height, weight
 * and token expiration travel as primitives, with -1 standing for null.
 */
package com.ua.zenvenix.internal.userlink;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.EntityRef;
import com.ua.zenvenix.user.Gender;

/**
 * UserLinkImpl describes a user link object, parcelable for use in
 * inter-process communications. 
 */
public class UserLinkImpl implements UserLink, Parcelable {

    /**
     * There is no setter for the client pair, so outside this package the client ID and token are
     * set only by the constructor or from a parcel.
     */
    String clientId;
	String client_access_token;
	
	String userId;
	
	String userName;
	
	String userFirstName;
	
	String userLastName;

    String advertisingName;
	
	Double userHeight;
	Double userWeight;
	
	String userBirthDate;
	String userAccessToken;
	Long userAccessTokenExpires;
	String userRefreshToken;
	String dataPathId;
	
	Gender gender;
	
	
	public UserLinkImpl(){}
	
	/**
	 * Leaves every user field null; UserLinkManagerImpl uses this constructor to build the link it
	 * creates.
	 */
	public UserLinkImpl(String clientId, String clientAccessToken){
		this.clientId = clientId;
		this.client_access_token = clientAccessToken;
	}

	@Override
	public String getClientId() {
		return clientId;
	}
	
	@Override
	public String getClientAccessToken() {
		return client_access_token;
	}

	@Override
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	@Override
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	
	@Override
	public Double getUserHeight() {
		return userHeight;
	}

	public void setUserHeight(Double height) {
		this.userHeight = height;
	}
	
	@Override
	public Double getUserWeight() {
		return userWeight;
	}
	
	public void setUserWeight(Double weight) {
		this.userWeight = weight;
	}
	
	
	@Override
	public String getUserBirthDate() {
		return userBirthDate;
	}

	public void setUserBirthDate(String birthday) {
		this.userBirthDate = birthday;
	}
	
	@Override
	public String getUserAccessToken() {
		return userAccessToken;
	}
	
	public void setUserAccessToken(String accessToken) {
		this.userAccessToken = accessToken;
	}
	
	@Override
	public String getUserRefreshToken() {
		return userRefreshToken;
	}
	public void setUserRefreshToken(String refreshToken) {
		this.userRefreshToken = refreshToken;
	}
	
	@Override
	public String getDataPathId() {
		return dataPathId;
	}
	
	public void setDataPathId(String path){
		this.dataPathId = path;
	}
	
	@Override
	public Gender getUserGender() {
		return gender;
	}
	
	public void setUserGender(Gender gender) {
		this.gender = gender;
	}
	
	@Override
	public String getUserFirstName() {
		return userFirstName;
	}
	
	public void setUserFirstName(String userFirstName) {
		this.userFirstName = userFirstName;
	}
	
	@Override
	public String getUserLastName() {
		return userLastName;
	}
	
	public void setUserLastName(String lastName) {
		this.userLastName = lastName;
	}

	@Override
	public Long getUserAccessTokenExpiration() {
		return userAccessTokenExpires;
	}
	
	public void setUserAccessTokenExpiration(Long expiration) {
		this.userAccessTokenExpires = expiration;
	}

    @Override
    public String getAdvertisingName() {
        return advertisingName;
    }

    public void setAdvertisingName(String name) {
        advertisingName = name;
    }

    @Override
	public EntityRef<UserLink> getRef() {
		return null;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order of these writes is the parcel format. A new field must be written and read at the
	 * same position in both this method and the Parcel constructor, or every later field is read
	 * from the wrong bytes.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.clientId);
		dest.writeString(this.client_access_token);
		dest.writeString(this.userId);
		dest.writeString(this.userName);
		dest.writeString(this.userFirstName);
		dest.writeString(this.userLastName);
		// Null becomes -1, so a real value of -1 cannot be told apart from an absent one: a height
		// of -1.0 is read back as null.
		dest.writeDouble(this.userHeight != null ? this.userHeight : -1);
		dest.writeDouble(this.userWeight != null ? this.userWeight : -1);
		dest.writeString(this.userBirthDate);
		dest.writeString(this.userAccessToken);
		dest.writeLong(this.userAccessTokenExpires != null ? this.userAccessTokenExpires : -1L);
		dest.writeString(this.userRefreshToken);
		dest.writeString(this.dataPathId);
		// writeValue records the value's type along with it, so gender may be null; readValue
		// needs Gender's class loader to rebuild it.
		dest.writeValue(this.gender);
        dest.writeString(this.advertisingName);
	}

	protected UserLinkImpl(Parcel in) {
		this.clientId = in.readString();
		this.client_access_token = in.readString();
		this.userId = in.readString();
		this.userName = in.readString();
		this.userFirstName = in.readString();
		this.userLastName = in.readString();
		Double tempDouble = in.readDouble();
		this.userHeight = tempDouble == -1 ? null : tempDouble;
		tempDouble = in.readDouble();
		this.userWeight =  tempDouble == -1 ? null : tempDouble ;
		this.userBirthDate = in.readString();
		this.userAccessToken = in.readString();
		Long tempLong = in.readLong();
		// Same -1 convention as the doubles: an expiration of -1L is restored as null.
		this.userAccessTokenExpires = tempLong == -1L ? null : tempLong;
		this.userRefreshToken = in.readString();
		this.dataPathId = in.readString();
		this.gender = (Gender) in.readValue(Gender.class.getClassLoader());
        this.advertisingName = in.readString();
	}

	/**
	 * Android uses this to rebuild instances from a Parcel; newArray only allocates an empty array
	 * of the requested size.
	 */
	public static final Parcelable.Creator<UserLinkImpl> CREATOR = new Parcelable.Creator<UserLinkImpl>() {
		@Override
		public UserLinkImpl createFromParcel(Parcel source) {
			return new UserLinkImpl(source);
		}

		@Override
		public UserLinkImpl[] newArray(int size) {
			return new UserLinkImpl[size];
		}
	};
}
