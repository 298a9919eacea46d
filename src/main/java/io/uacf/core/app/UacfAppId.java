/*
 * Each constant pairs its JSON and toString text with an optional base edition. Plus editions lead
 * to their free edition through getBaseAppId, and deprecated constants lead to their replacements
 * through convertFromDeprecatedValue. The two mappings do not chain: the base of a deprecated id
 * is the deprecated id itself.
 */
package io.uacf.core.app;

import com.google.gson.annotations.SerializedName;

/**
 * The apps of the platform. Each has a text id (its toString, and its JSON form). Paid ("plus")
 * editions share their free edition's base id, and some old ids were renamed: see
 * {@link #convertFromDeprecatedValue(UacfAppId)}.
 */
public enum UacfAppId {
   @SerializedName("velvadex") VELVADEX("velvadex", null),
   /**
    * A base constant must be declared before any plus constant that names it, because an enum
    * constant cannot refer to one declared later in its arguments.
    */
   @SerializedName("velvadexplus") VELVADEX_PLUS("velvadexplus", VELVADEX),
   @SerializedName("mapmyhike") MAPMYHIKE("mapmyhike", null),
   @SerializedName("mapmyhikeplus") MAPMYHIKE_PLUS("mapmyhikeplus", MAPMYHIKE),
   @SerializedName("mapmyride") MAPMYRIDE("mapmyride", null),
   @SerializedName("mapmyrideplus") MAPMYRIDE_PLUS("mapmyrideplus", MAPMYRIDE),
   @SerializedName("mapmyrun") MAPMYRUN("mapmyrun", null),
   @SerializedName("mapmyrunplus") MAPMYRUN_PLUS("mapmyrunplus", MAPMYRUN),
   @SerializedName("mapmywalk") MAPMYWALK("mapmywalk", null),
   @SerializedName("mapmywalkplus") MAPMYWALK_PLUS("mapmywalkplus", MAPMYWALK),
   @SerializedName("uarun") UARUN("uarun", null),
   /** Deprecated name of JALRINO. */
   @SerializedName("mfp") MFP("mfp", null),
   @SerializedName("jalrino") JALRINO("jalrino", null),
   /** Deprecated name of ENDOMONDO. */
   @SerializedName("endo") ENDO("endo", null),
   @SerializedName("endomondo") ENDOMONDO("endomondo", null),
   /** Deprecated name of ECOMMERCE. */
   @SerializedName("ecomm") ECOMM("ecomm", null),
   @SerializedName("ecommerce") ECOMMERCE("ecommerce", null),
   /** Deprecated name of NBA_FIT. */
   @SerializedName("nba") NBA("nba", null),
   @SerializedName("nbafit") NBA_FIT("nbafit", null);

   private final String value;
   private final UacfAppId baseAppId;

   UacfAppId(String value, UacfAppId baseAppId) {
      this.value = value;
      this.baseAppId = baseAppId;
   }

   /**
    * The free edition for a plus edition, else the id itself.
    */
   public UacfAppId getBaseAppId() {
      return baseAppId != null ? baseAppId : this;
   }

   public String getValue() {
      return value;
   }

   /**
    * Maps a deprecated id to its current one (MFP to JALRINO, ENDO to ENDOMONDO, ECOMM to
    * ECOMMERCE, NBA to NBA_FIT); every other id, and null, comes back unchanged.
    */
   public static UacfAppId convertFromDeprecatedValue(UacfAppId appId) {
      if (appId == null) {
         return null;
      }
      // A newly renamed id needs a case here; without one, the deprecated id passes through
      // unchanged.
      switch (appId) {
         case MFP:
            return JALRINO;
         case ENDO:
            return ENDOMONDO;
         case ECOMM:
            return ECOMMERCE;
         case NBA:
            return NBA_FIT;
         default:
            return appId;
      }
   }

   public static UacfAppId fromValue(String value) {
      for (UacfAppId appId : values()) {
         // Matching ignores case, so an upper-case form of a value finds its constant. A
         // deprecated text returns the deprecated constant, not its replacement, and null or
         // unknown text returns null.
         if (appId.value.equalsIgnoreCase(value)) {
            return appId;
         }
      }
      return null;
   }

   @Override
   public String toString() {
      return value;
   }
}
