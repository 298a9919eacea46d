package com.ua.dalnelia;

/**
 * Used for pairing an action code with a domain for maximum coverage.
 */
public class DeviceActionItem {
    private String domain;
    private int code;

    /**
     * Create a DeviceActionItem with both domain and action code. The domain and action code together represent
     * a single action that can be taken on a Device.
     *
     * @param domain domain of the device
     * @param code code unique to the domain
     */
    public DeviceActionItem(String domain, int code) throws DeviceActionItemException {
        // Only null is rejected; an empty domain is accepted here and reported by isValid()
        // instead.
        if (domain == null) {
            throw new DeviceActionItemException("Domain not specified");
        } else {
            this.domain = domain;
            this.code = code;
        }
    }

    /**
     * Checks if the specified object this DeviceActionItem are of the domain and code.
     *
     * @param another other object to compare code and domain with
     * @return true if the domain and code is the same
     */
    @Override
    public boolean equals(Object another) {
        // Consistent with hashCode, since both use only domain and code.
        return (another instanceof DeviceActionItem)
                && ((DeviceActionItem) another).getDomain().equals(domain)
                && this.getCode() == ((DeviceActionItem) another).getCode();
    }

    @Override
    public int hashCode() {
        // For example, domain hash 10 and code 2 give (10 + 91) * 13 + 2 = 1315. Overflow just
        // wraps around.
        int hashCode;
        hashCode = domain.hashCode();
        hashCode += 91;
        hashCode *= 13;
        hashCode += code;

        return hashCode;
    }

    /**
     * Get the action domain associated with this {@link DeviceActionItem}.
     *
     * @return action domain as a String
     */
    public String getDomain() {
        return domain;
    }

    /**
     * Get the action code associated with this {@link DeviceActionItem}.
     *
     * @return action code
     */
    public int getCode() {
        return code;
    }

    /**
     * Returns true if the domain of this is valid, otherwise returns false.
     *
     * @return true is the domain of this is valid, otherwise returns false
     */
    public boolean isValid() {
        return domain != null && !domain.isEmpty();
    }
}
