/*
 * fromResponseValue maps only the four response values it checks, so it never returns
 * WRITE_FAILED.
 */
package com.ua.dalnelia.ble.feature.running.model;

/**
 * Result of an SC control point request, from the response value of the indication (see
 * {@link RscResponseVal}), or TIMEOUT / WRITE_FAILED when no response came.
 */
public enum RSCError {
    SUCCESS,
    OP_CODE_NOT_SUPPORTED,
    INVALID_PARAMETER,
    OPERATION_FAILED,
    WRITE_FAILED,
    UNKNOWN;

    /**
     * @param responseValue response value byte of an SC control point indication
     * @return matching error, UNKNOWN for reserved or unknown values
     */
    public static RSCError fromResponseValue(int responseValue) {
        // Each branch compares against the value held by RscResponseVal, so the numeric codes are
        // kept in one place.
        if (responseValue == RscResponseVal.SUCCESS.getValue()) {
            return SUCCESS;
        } else if (responseValue == RscResponseVal.OP_CODE_NOT_SUPPORTED.getValue()) {
            return OP_CODE_NOT_SUPPORTED;
        } else if (responseValue == RscResponseVal.INVALID_PARAM.getValue()) {
            return INVALID_PARAMETER;
        } else if (responseValue == RscResponseVal.OP_FAILED.getValue()) {
            return OPERATION_FAILED;
        }
        // Any value not matched above falls through to here, including negative ones.
        return UNKNOWN;
    }
}
