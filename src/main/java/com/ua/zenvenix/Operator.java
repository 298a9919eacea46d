package com.ua.zenvenix;

/**
 * Represents which operator should be used to control the fields of interest.
 */
public enum Operator {
    /**
     * Filter for values less than or equal to filter.
     */
    LESS_THAN_EQUAL("lte"),
    /**
     * Filter for values greater than or equal to filter.
     */
    GREATER_THAN_EQUAL("gte"),
    /**
     * Filter for values less than filter.
     */
    LESS_THAN("lt"),
    /**
     * Filter for values greater than filter.
     */
    GREATER_THAN("gt"),
    /**
     * Represents any value exactly equivalent to the filter.
     */
    EQUAL("e");

    /**
     * Holds the short form sent as the filter operator, such as "lte".
     */
    String operator;

    /**
     * Constructor
     * @param op The operator string representation
     */
    Operator(String op) {
        operator = op;
    }

    /**
     * Return a string representation of this operator.
     * @return String representation of this operator
     */
    @Override
    public String toString() {
        // Returns the short form rather than the constant name, which fromString depends on.
        return operator;
    }

    /**
     * Creates an enum object from a string representation of an operator, or returns null
     * if the passed string has no enum value.
     *
     * @param operator The operator as a string.
     * @return The enum object, or null if not found.
     */
    public static Operator fromString(String operator) {
        // Matches the short form case-sensitively, e.g. "gte" gives GREATER_THAN_EQUAL; an unknown
        // string or null returns null.
        for (Operator op : Operator.values())
            if (op.toString().equals(operator))
                return op;
        return null;
    }
}
