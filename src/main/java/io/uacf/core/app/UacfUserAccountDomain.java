/*
 * Without @SerializedName, the JSON text is the constant name, so renaming a constant changes it.
 */
package io.uacf.core.app;

/**
 * The account systems a user can come from. Written to JSON by name, e.g. "MMF".
 */
public enum UacfUserAccountDomain {
   UACF,
   MMF,
   MFP,
   ENDO,
   ECOMM
}
