/*
 * Reads an API 3.1 answer whose output is ignored, using Response31's shared fromJson with this
 * class as the target.
 */
package com.velvadex.android.dal.api3;

import java.io.InputStream;
import java.util.List;

/**
 * An API 3.1 answer whose output is of no interest: only its status and errors are read.
 */
@Deprecated
public class EmptyResponse31 extends Response31<List<Void>> {

	public static EmptyResponse31 parseData(InputStream input) {
		return fromJson(input, EmptyResponse31.class);
	}
}
