/*
 * Gson fills these three fields from an answer's result object; T is the output type fixed by each
 * response subclass.
 */
package com.velvadex.android.dal.api3;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "result" object of an API 3.1 answer: the status, the output and any error messages.
 */
@Deprecated
public class Result31<T> {
	/**
	 * Boxed, so a status missing from the answer stays null instead of reading as 0.
	 */
	@SerializedName("status")
	protected Integer status;

	@SerializedName("output")
	protected T output;

	@SerializedName("errors")
	protected List<String> errors;
}
