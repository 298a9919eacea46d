/*
 * Parcelable bundle of a post's text, photo URIs and FeedSettings, so it can be written to and
 * restored from a Parcel. writeToParcel and the private Parcel constructor must handle the three
 * fields in the same order.
 */
package com.velvadex.android.activity.feed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.velvadex.android.dal.settings.feed.FeedSettings;

import java.util.ArrayList;

public class CreatePostData implements Parcelable
{

	protected String post;
    protected ArrayList<Uri> photoUris = new ArrayList<>();
    protected FeedSettings feedSettings;

    public CreatePostData()
	{
	}

	private CreatePostData(Parcel in)
	{
        post = in.readString();
        // readList appends into the list created by the field initializer, which has already run.
        in.readList(photoUris, null);
        feedSettings = (FeedSettings)in.readSerializable();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
        dest.writeString(post);
        dest.writeList(photoUris);
        // FeedSettings goes through Java serialization, so it must be Serializable.
        dest.writeSerializable(feedSettings);
	}

	public static final Creator<CreatePostData> CREATOR = new Creator<CreatePostData>()
	{
		@Override
		public CreatePostData createFromParcel(Parcel source)
		{
			return new CreatePostData(source);
		}

		@Override
		public CreatePostData[] newArray(int size)
		{
			return new CreatePostData[size];
		}
	};
}
