/*
 * Server request whose 2xx response body is parsed into EmptyResponse31, with all HTTP handling
 * inherited from ServerRequest.
 */
package com.velvadex.android.dal.api3;

import com.velvadex.android.dal.ServerRequest;

import java.io.InputStream;

import javax.inject.Inject;

public class EmptyRequest31 extends ServerRequest<EmptyResponse31> {

	@Inject public EmptyRequest31()
	{
		
	}
	
	@Override
	public EmptyResponse31 parseResponse(InputStream input)
	{
		return EmptyResponse31.parseData(input);
	}
	
	
}
