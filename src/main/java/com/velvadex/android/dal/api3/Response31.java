package com.velvadex.android.dal.api3;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.dal.GsonFactory;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class is used as a generic Response wrapper.
 *
 * Example Response:
 * {
 *   "_links": {...},
 *   "result": {
 *     "status": 200,
 *     "output": {
 *       "id": "7",
 *       "__type":"cpc:apiCompany",
 *       ...
 *     }
 *   }
 * }
 *
 *
 * @param <T> - The expected class inside the output object.
 */
@Deprecated
public class Response31<T>
{
	@SerializedName("result")
	protected Result31<T> result = new Result31<T>();

	/**
	 * Marshal a JSON object into a generic class type.
	 *
	 * @param input - Object to be marshaled.
	 * @param classOfResult - Class of the object being constructed.
	 *
	 * @return instance of the classOfResult where result.output contains the
	 * 				marshaled object.
	 */
	public static <T extends Response31<?>> T fromJson(InputStream input, Class<T> classOfResult)
	{
		BufferedInputStream bufIs = null;
		// Gson returns null for an empty stream, so callers can get null. Non-syntax exceptions
		// from Gson propagate.
		T result = null;
		try {
			if(input instanceof BufferedInputStream) {
				bufIs = (BufferedInputStream)input;
			}
			else {
				bufIs = new BufferedInputStream(input);
				// Wrapping guarantees mark/reset support for the error fallback.
				input = bufIs;
			}

			// The mark limit is 1 MiB (1024 * 1024). If the first parse reads past it, reset
			// throws and the result gets status -1 with that message.
			bufIs.mark(1048576);
			Reader reader = new InputStreamReader(bufIs, "UTF-8");

			Gson gson = GsonFactory.getInstance();
			result = gson.fromJson(reader, classOfResult);

		}
		catch (JsonSyntaxException e) {
			MmfLogger.warn("Failed to parse response as Response31, trying Response31_Error next. " + e.getMessage());
			try {
				// The fallback needs a no-arg constructor on classOfResult; without one a
				// RuntimeException is thrown.
				Constructor<T> constructor = classOfResult.getDeclaredConstructor();
				constructor.setAccessible(true);
				result = constructor.newInstance();

				// Parse the response as an error.
				bufIs.reset();
				Reader reader = new InputStreamReader(bufIs, "UTF-8");

				Gson gson = GsonFactory.getInstance();
				Response31_Errors errorResult = gson.fromJson(reader, Response31_Errors.class);

				// On an error body, output is cleared and status and errors come from the error
				// shape.
				result.result.output = null;
				result.result.status = errorResult.result.status;
				result.result.errors = errorResult.result.errors;
			}
			catch (InstantiationException e1) {
				MmfLogger.error("Parsing Error Failed", e1);
				if(result != null) {
					result.setResultStatus(-1);
					result.setError(e1.getMessage());
				}
			}
			catch (IllegalAccessException e2) {
				MmfLogger.error("Parsing Error Failed", e2);
				if(result != null) {
					result.setResultStatus(-1);
					result.setError(e2.getMessage());
				}
			}
			catch (IOException e3) {
				MmfLogger.error("Parsing Error Failed", e3);
				if(result != null) {
					result.setResultStatus(-1);
					result.setError(e3.getMessage());
				}
			}

			catch(NoSuchMethodException e4) {
				throw new RuntimeException(classOfResult.getSimpleName() + " needs a default constructor with no arguements.",e4);
			}
			catch(IllegalArgumentException e5) {
				throw new RuntimeException(classOfResult.getSimpleName() + " needs a default constructor with no arguements.",e5);
			}
			catch(InvocationTargetException e6) {
				throw new RuntimeException("Unable to invoke the default constructor from " + classOfResult.getSimpleName() + " with no arguements.",e6);
			}

			// This ensures we don't override an error and lose a status code.
			if (result != null && result.getResultStatus() == null) {
				result.setResultStatus(-1);
				result.setError("Object Parsing Error: " + e.getMessage());
			}
		}
		catch (UnsupportedEncodingException ex) {
			// Java guarantees UTF-8 support, so this is not expected to be reached.
			throw new RuntimeException(ex);
		}
		finally {
			// bufIs wraps or is the caller's stream, so the caller's input is closed too.
			if (bufIs != null){
				try {
					bufIs.close();
				} catch (Exception e) {
					// ignore this exception
				}
			}
		}

		return result;
	}

	/**
	 * Retrieve the internal object from the JSON response.
	 *
	 * @return Internal JSON Object as Java Class.
	 */
	public T getData(){
		return result.output;
	}

	/**
	 * Retrieve the list of errors from the JSON response.
	 *
	 * @return Internal JSON errors as a List
	 */
	public List<String> getErrors() {
		return result.errors;
	}
	
	/**
	 * Sets the error for the result thus creating/setting the error list with
	 * the desired error message.
	 *
	 * @param error - the error message
	 */
	protected void setError(String error) {
		// Replaces any existing error list with a single message.
		result.errors = new ArrayList<String>(1);
		result.errors.add(error);
	}

	/**
	 * Retrieve the status of the internal JSON object.
	 *
	 * @return - the JSON object status
	 */
	public Integer getResultStatus(){
		return result.status;
	}

	/**
	 * Sets the result status
	 * @param status
	 */
	protected void setResultStatus(Integer status){
		result.status = status;
	}

	/**
	 * Write this Response31 object to a file in JSON format.
	 *
	 * @param filepath - Path to save the file
	 *
	 * @return true if successfully wrote the file to the filepath given.
	 */
	public boolean writeFile(String filepath) {
		BufferedWriter writer = null;
		
		try {
			// Uses a default Gson, not GsonFactory's instance.
			Gson gson = new Gson();							// Get our Gson.
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(filepath),"UTF-8"));
			gson.toJson(this, writer);						// Write to a file.
		}
		catch (IOException e) {
			MmfLogger.warn("Could not save file " + filepath, e);
			return false;
		}
		finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
					// ignore close exception
				}
			}
		}
		
		return true;
	}

	/**
	 * Errors returned in the JSON response
	 */
	private static class Response31_Errors {
		/**
		 * Used only by fromJson's fallback to read status and errors when the output does not
		 * match T.
		 */
		@SerializedName("result")
		public Result31_Errors result;
		
		/**
		 * Sub-class of errors
		 */
		private static class Result31_Errors extends Result31<List<Void>> {}
	}
}
