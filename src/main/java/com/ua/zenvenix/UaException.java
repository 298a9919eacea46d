package com.ua.zenvenix;

import android.os.Build;
import android.os.NetworkOnMainThreadException;

import com.google.gson.JsonParseException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Base class of all UA internal exceptions.
 * 
 */
public class UaException extends Exception {

    /**
     * Always set by each constructor; UNKNOWN unless a code is given.
     */
    private final Code code;
    
    public enum Code {
        /**
         * Represents an error of unknown origin.
         */
        UNKNOWN,
        /**
         * Represents an error that is associated with the network connectivity.
         */
        NETWORK, 
        /**
         * Represents an error that may be due to developer programming error.
         */
        CLIENT_ERROR,
        /**
         * Represents a 400 HTTP error that means there is something wrong with the request.
         */
        BAD_REQUEST,
        /**
         * Represents a 409 HTTP error that means there is a conflict with the request.
         */
        CONFLICT,
        /**
         * Represents a 404 HTTP error that means the item was not found.
         */
        NOT_FOUND,
        /**
         * Represents a 403 HTTP error that means the calling user has insufficient permissions
         * to the resource.
         */
        FORBIDDEN,
        /**
         * Request not authenticated. 
         * Represents a 401 HTTP status codes at the end of the request.
         * This indicates that the user credentials are wrong and that we need to go put 
         * up the login screen and re-authenticate.
         */
        NOT_AUTHENTICATED,
        /**
         * Represents any 5xx HTTP status codes at the end of the request.
         * This suggests the UA service has encountered an internal server error.
         */
        SERVER_ERROR,
        /**
         * Represents a connectivity problem with the UA endpoint.
         * Either there was a lost of connection or the UA endpoint was returning garbage data.
         */
        TRANSIT_ERROR,
        /**
         * Represents a specific network exception that the device is not connected to the network.
         */
        NOT_CONNECTED,
        /**
         * Represents a error that the requested feature is not enabled for this environment or user.
         */
        FEATURE_NOT_ENABLED,
        /**
         * Represents when a request has been canceled by the client.
         */
        CLIENT_CANCELED;
    };

    /**
     * Constructor.
     * 
     * @param message The message aiding in the debugging of this exception. May be {@code null}.
     */
    public UaException(String message) {
        super(message);
        this.code = Code.UNKNOWN;
    }

    /**
     * Constructor. 
     * 
     * @param message The message aiding in the debugging of this exception. May be {@code null}.
     * @param cause The root cause of this exception or {@code null} if it doesn't exist.
     */
    public UaException(String message, Throwable cause) {
        // The message gets the names of every cause in the chain, e.g. "x caused by IOException
        // caused by EOFException".
        super(appendCause(message, cause), cause);
        this.code = Code.UNKNOWN;
    }
    
    /**
     * Constructor.
     * 
     * @param code The code representing the exception that best describes this type of error.
     * @param message The message aiding in the debugging of this exception.
     * @param cause The root cause of this exception.
     */
    public UaException(Code code, String message, Throwable cause) {
        super(appendCause(message, cause), cause);
        this.code = code;
    }
    
    /**
     * Constructor
     */
    public UaException(){
        super(Code.UNKNOWN.toString());
        this.code = Code.UNKNOWN;
    }
    
    /**
     * Constructor that wraps exception.
     * 
     * @param cause The root cause of this exception.
     */
    public UaException(Throwable cause){
        super(appendCause(Code.UNKNOWN.toString(), cause), cause);
        this.code = Code.UNKNOWN;
    }
    
    /**
     * Creates a new instance of this exception with the correct code set.
     * 
     * @param code The code that best represents this type of exception.
     */
    public UaException(Code code){
        super(code.toString());
        this.code = code;
    }
    
    /**
     * Constructor
     * 
     * @param code The code that best represents this type of exception.
     * @param cause The root cause of this exception.
     */
    public UaException(Code code, Throwable cause) {
        super(appendCause(code.toString(), cause), cause);
        this.code = code;
    }
    
    /**
     * Gets the code representing this exception.
     * @return The code representing this exception.
     */
    public Code getCode(){
        return code;
    }
    
    /**
     * Wraps the given exception with a UaException of the correct code.
     * 
     * @param ex The exception to wrap.
     * @return The wrapped exception.
     */
    public static UaException createUaExceptionWrapper(Throwable ex){
        // The order of checks matters: SocketTimeoutException is an IOException, so it must come
        // before the IOException branch.
        if(ex instanceof UaException){
            return (UaException) ex;
        }
        else if(ex instanceof JsonParseException){
            // A parse error that wraps another exception is classified by its cause, so a wrapped
            // IOException still becomes a network failure.
            if (ex.getCause() != null) {
                return createUaExceptionWrapper(ex.getCause());
            }
            else {
                return new UaException(ex);
            }
        }
        else if(ex instanceof SocketTimeoutException){
            return new UaNetworkFailedException(Code.TRANSIT_ERROR, ex);
        }
        else if(ex instanceof InterruptedException){
        	return new UaNetworkFailedException(Code.CLIENT_CANCELED, ex);
        }
        else if(ex instanceof IOException){
            return new UaNetworkFailedException(Code.TRANSIT_ERROR, ex);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && 
                ex instanceof NetworkOnMainThreadException){
            return new UaException(Code.CLIENT_ERROR, "Must not call on main thread.", ex);
        }
        else{
            // Unrecognized exceptions are unwrapped down the cause chain until a known type or the
            // root is reached; the root is then wrapped as UNKNOWN.
            if (ex.getCause() != null) {
                return createUaExceptionWrapper(ex.getCause());
            }
            else {
                return new UaException(ex);
            }
        }
    }

    /**
     * Appends the cause to the message.
     * 
     * @param message The message to send to the user in regards to where this exception occurred.
     * @param cause The cause of this exception occurring.
     * @return The appended message and cause for the Exception.
     */
    protected static String appendCause(String message, Throwable cause){
    	// A null message becomes "null" and a null cause adds " caused by null", so the text
    	// always names a cause.
    	StringBuilder answer = new StringBuilder();
		if (message != null) {
        	answer.append(message);
        }
        else {
        	answer.append("null");
        }
        if (cause != null) {
        	Throwable ex=cause;
        	// Loops until getCause() returns null; a cause chain that points back to itself would
        	// never end this loop.
        	while (ex != null) {
        		answer.append(" caused by ").append(ex.getClass().getSimpleName());
        		ex = ex.getCause();
        	}
        }
        else {
        	answer.append(" caused by null");
        }
        return answer.toString();
    }
}
