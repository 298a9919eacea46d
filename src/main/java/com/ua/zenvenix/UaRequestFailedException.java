package com.ua.zenvenix;

/**
 * Represents any exception where the network request fails but a response is returned.
 * This can be used when getting an unexpected return from the UA service.
 */
public class UaRequestFailedException extends UaException {
    
    private int responseCode;
    private String responseBody;

    /**
     * The exception code is derived from the HTTP status; the raw status and body are kept for
     * callers.
     */
    public UaRequestFailedException(int responseCode, String responseBody) {
        super(getCodeFromResponseCode(responseCode));
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    /**
     * With this constructor the response code stays 0 and the body stays null.
     */
    public UaRequestFailedException(Code code) {
        super(code);
    }
    
    @Override
    public String toString() {
        return super.toString() + " responseCode=" + responseCode + " responseBody=" + responseBody;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getResponseBody() {
        return responseBody;
    }
    
    /**
     * Gets the exception code associated with the given HTTP response code. 
     * 
     * @param responseCode HTTP response code
     * 
     * @return The Code representation of the response code.
     */
    public static UaException.Code getCodeFromResponseCode(int responseCode) {
        UaException.Code code;
        // Specific 4xx codes come first; other 4xx become CLIENT_ERROR and 5xx become
        // SERVER_ERROR. Everything else, such as 302 or 0, becomes NETWORK.
        switch (responseCode) {
        case 400:
            code = UaException.Code.BAD_REQUEST;
            break;
        case 401:
            code = UaException.Code.NOT_AUTHENTICATED;
            break;
        case 403:
            code = UaException.Code.FORBIDDEN;
            break;
        case 404:
            code = UaException.Code.NOT_FOUND;
            break;
        case 409:
            code = UaException.Code.CONFLICT;
            break;
        default:
            if (responseCode >= 400 && responseCode <= 499)
                code = UaException.Code.CLIENT_ERROR;
            else if (responseCode >= 500 && responseCode <= 599)
                code = UaException.Code.SERVER_ERROR;
            else
                code = UaException.Code.NETWORK;
            break;
        }
        return code;
    }

}
